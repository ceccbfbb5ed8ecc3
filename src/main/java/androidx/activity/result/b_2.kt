package androidx.activity.result

/** Told the result of a launched activity (the shrunk form of a result callback). */
fun interface b_2<T> {
    fun b(o: T)
}
