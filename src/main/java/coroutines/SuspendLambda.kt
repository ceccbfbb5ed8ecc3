package coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

// Base class for suspend lambdas that run with their completion's context
abstract class SuspendLambda constructor(arity: Int, completion: Continuation<Any?>?) : ContinuationImpl(completion), FunctionBase<Any?> {

    override val arity: Int = arity

    /**
     * Creates an unbound lambda with no completion; its context is then null, so reading context
     * throws.
     */
    public constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
