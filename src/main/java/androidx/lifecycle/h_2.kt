/*
 * Resumes CoroutineLiveData.clearSource as a continuation. invokeSuspend keeps the incoming result
 * in d, marks f, and then calls clearSource again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

// Continuation that resumes CoroutineLiveData.clearSource with the stored result.
@DebugMetadata(c = "androidx.lifecycle.CoroutineLiveData", f = "CoroutineLiveData.kt", l = [236], m = "clearSource\$lifecycle_livedata_ktx_release")
class h_2(
    @JvmField val e: CoroutineLiveData<Any?>,
    completion: Continuation<in h_2>
) : ContinuationImpl(completion as Continuation<Any?>) {
    @JvmField
    var d: Any? = null

    @JvmField
    var f = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.d = result.value
        // OR with Int.MIN_VALUE sets only the sign bit and leaves the low bits intact, so f = 2
        // becomes 0x80000002.
        this.f = this.f or Int.MIN_VALUE
        // Yields clearSource's value directly, or COROUTINE_SUSPENDED if clearSource suspends
        // again.
        return e::clearSource.startCoroutineUninterceptedOrReturn(this)
    }
}
