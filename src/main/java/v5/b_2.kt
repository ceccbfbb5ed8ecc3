/*
 * Selector that reads the mapping function from Compose state on every call, so later calls follow
 * updates to that state.
 */
package v5

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import com.airbnb.mvrx.MavericksState

class b_2(
	j1: MutableState<(MavericksState) -> Any?>
): (MavericksState) -> Any? {

	val d: State<(MavericksState) -> Any?> = j1

	override fun invoke(value: MavericksState): Any? =
		d.value(value)
}
