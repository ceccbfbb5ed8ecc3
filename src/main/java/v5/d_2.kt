package v5

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.airbnb.mvrx.MavericksState

class d_2(
	val d: Flow<*>,
	j1: MutableState<(MavericksState) -> Any?>
): Flow<Any?> {

	val e: State<(MavericksState) -> Any?> = j1

	override suspend fun collect(collector: FlowCollector<Any?>) {
		// Every collect starts a new collection of d.
		d
			.collect(
				a<Any?>(
					collector,
					e
				)
			)
	}

	// Emits each upstream state mapped through the current mapper.
	class a<T> (
		val d: FlowCollector<Any?>,
		val e: State<(MavericksState) -> Any?>
	): FlowCollector<Any?> {

		override suspend fun emit(value: Any?) {
			// A null or non-MavericksState element makes the cast throw, which ends collection.
			d.emit(e.value(value as MavericksState))
		}
	}
}
