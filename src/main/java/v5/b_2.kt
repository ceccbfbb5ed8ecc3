package v5

import g0.a3_2
import g0.j1_2
import u5.y0_2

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
