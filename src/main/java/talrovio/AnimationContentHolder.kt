package talrovio

/**
 * Single shared holder; the wrapper is built once, when the object first loads.
 */
object AnimationContentHolder {

    // Composable lambda instance wrapping the empty content
    @JvmField
    val contentLambda: androidx.compose.runtime.internal.ComposableLambda = androidx.compose.runtime.internal.composableLambdaInstance(-2143581737, false, ContentLambda.instance)
}
