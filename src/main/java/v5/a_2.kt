package v5

import com.airbnb.mvrx.MavericksState as y0_2

class a_2 : (y0_2) -> Any {

	companion object {
		/**
		 * A singleton instance.
		 */
		@JvmField
		val d = a_2()
	}

	/**
	 * Returns the state unchanged; reuse the shared d rather than allocating.
	 */
	override fun invoke(value: y0_2): Any = value
}
