/*
 * Gives a restricted-suspension continuation a fixed arity as a function object. With no
 * completion, toString renders the lambda through Reflection; otherwise it uses the continuation's
 * own text.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

// Base class for suspend lambdas with restricted suspension
abstract class LambdaImpl(
    arity: Int,
    completion: Continuation<Any?>?
) : RestrictedContinuationImpl(completion), FunctionBase<Any?> {

    final override val arity: Int = arity

    final override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
}
