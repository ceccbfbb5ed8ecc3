package v5

import androidx.compose.runtime.State as a3_2
import androidx.compose.runtime.MutableState as j1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.airbnb.mvrx.MavericksState as y0_2

class d_2(
	val d: Flow<*>,
	j1: j1_2<(y0_2) -> Any?>
): Flow<Any?> {

	val e: a3_2<(y0_2) -> Any?> = j1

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
		val e: a3_2<(y0_2) -> Any?>
	): FlowCollector<Any?> {

		override suspend fun emit(value: Any?) {
			// A null or non-y0_2 element makes the cast throw, which ends collection.
			d.emit(e.value(value as y0_2))
		}
	}
}
