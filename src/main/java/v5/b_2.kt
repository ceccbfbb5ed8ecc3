package v5

import androidx.compose.runtime.State as a3_2
import androidx.compose.runtime.MutableState as j1_2
import com.airbnb.mvrx.MavericksState as y0_2

class b_2(
	j1: j1_2<(y0_2) -> Any?>
): (y0_2) -> Any? {

	val d: a3_2<(y0_2) -> Any?> = j1

	/**
	 * Reads d.value on every call instead of caching the mapper.
	 */
	override fun invoke(value: y0_2): Any? =
		d.value(value)
}
