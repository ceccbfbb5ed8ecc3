package v5

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.airbnb.mvrx.MavericksState
import kotlin.reflect.KProperty1

class e(
	val d: Flow<*>,
	val e: KProperty1<Any, Any?>
) : Flow<Any?> {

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

	// Emits the property value read from each upstream state.
	class a<T> (
		val d: FlowCollector<Any?>,
		val e: KProperty1<Any, Any?>
	): FlowCollector<Any?> {

		override suspend fun emit(value: Any?) {
			// A null or non-MavericksState element makes the cast throw, which ends collection.
			d.emit(e.get(value as MavericksState))
		}
	}
}
