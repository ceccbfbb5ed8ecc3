/*
 * Identity selector: returns the Mavericks state it receives, shared through the static instance
 * d.
 */
package v5

import com.airbnb.mvrx.MavericksState

class a_2 : (MavericksState) -> Any {

	companion object {
		/**
		 * A singleton instance.
		 */
		@JvmField
		val d = a_2()
	}

	override fun invoke(value: MavericksState): Any = value
}
