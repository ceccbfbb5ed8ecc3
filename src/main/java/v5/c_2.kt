/*
 * Selector that reads the property d from each state passed in.
 */
package v5

import com.airbnb.mvrx.MavericksState
import kotlin.reflect.KProperty1

class c_2(
	val d: KProperty1<Any, Any>
): (MavericksState) -> Any {

	override fun invoke(value: MavericksState): Any =
		d.get(value)
}
