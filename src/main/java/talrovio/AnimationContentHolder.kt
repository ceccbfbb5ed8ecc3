package talrovio

/**
 * Single shared holder; the wrapper is built once, when the object first loads.
 */
object AnimationContentHolder {

    // Composable lambda instance wrapping the empty content
    @JvmField
    val contentLambda: n0.a_2 = e0.a_2.w(-2143581737, ContentLambda.instance, false)
}
