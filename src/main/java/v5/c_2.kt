package v5

import com.airbnb.mvrx.MavericksState as y0_2
import kotlin.reflect.KProperty1 as i_2

class c_2(
	val d: i_2<Any, Any>
): (y0_2) -> Any {

	/**
	 * Passes the state straight to d.get, with no conversion or null check here.
	 */
	override fun invoke(value: y0_2): Any =
		d.get(value)
}
