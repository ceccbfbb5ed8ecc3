/*
 * Helpers that convert sizes between dp, px and sp through a Density, read an animation's final
 * value, build strings, register algorithms and turn small integer codes into names. The functions
 * share no state, and each name mapper returns "null" for codes it does not know.
 */
package app.layout

import androidx.compose.ui.platform.a0_2

import animation.AnimationVector
import animation.VectorizedAnimation

import crypto.ObjectIdentifier

import dimension.Logger2

import geometry.Size

import java.util.HashMap

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

import registry.Provider

import sizes.SizeFactory

import unit.Density
import unit.DpSize
import unit.TextUnit
import unit.TextUnitType

/**
 * Using the animation's own duration as the play time gives the value where the animation settles.
 */
fun animateValue(
    animation: VectorizedAnimation,
    initialValue: AnimationVector,
    targetValue: AnimationVector,
    initialVelocity: AnimationVector,
): AnimationVector = animation.evaluate(
    animation.durationNanos(initialValue, targetValue, initialVelocity),
    initialValue,
    targetValue,
    initialVelocity,
)

fun dpToIntPx(
    dimen: Float,
    density: Density,
): Int {
    val result = density.toPx(dimen)
    // isInfinite is true for both signs, so negative infinity also becomes Int.MAX_VALUE.
    return if (result.isInfinite()) Int.MAX_VALUE else a0_2.u0(result)
}

fun toPxOffset(
    dpOffset: Long,
    density: Density,
): Long = if (dpOffset != Size.UNSPECIFIED) {
    // Width and height each go through density.toDp and are packed back into one Long.
    Logger2.pack(density.toDp(Size.width(dpOffset)), density.toDp(Size.height(dpOffset)))
} else DpSize.UNSPECIFIED

/**
 * Converts a value in sp units to pixels, scaled by the font scale and the density.
 * Fails with an [IllegalStateException] for any unit other than sp.
 */
fun spToPx(sp: Long, density: Density): Float {
    // 0x100000000L is the type tag of sp values
    check(TextUnitType.matches(TextUnit.type(sp), 0x100000000L)) { "Only Sp can convert to Px" }
    // For example, 2 sp with fontScale 1.5 and density 2 gives 6 px.
    return TextUnit.value(sp) * density.fontScale() * density.getDensity()
}

fun toPxSize(
    dpSize: Long,
    density: Density,
): Long = if (dpSize != DpSize.UNSPECIFIED) {
    // Size.UNSPECIFIED is returned without conversion when the input is DpSize.UNSPECIFIED.
    SizeFactory.create(density.toPx(DpSize.width(dpSize)), density.toPx(DpSize.height(dpSize)))
} else Size.UNSPECIFIED

/**
 * The parts join in parameter order, so ("a", "b", "c", "d") gives "abcd".
 */
fun concatStrings(
    string: String,
    part: String,
    postfix: String,
    prefix: String,
): String = StringBuilder(string).append(part).append(postfix).append(prefix).toString()

fun appendIntAndString(
    stringBuilder: StringBuilder,
    int: Int,
    section: String,
): String = stringBuilder.append(int).append(section).toString()

fun registerAlgorithm(
    builder1: StringBuilder,
    oid: String,
    provider: ConfigurableProvider,
    algorithm: String,
    pgma: ObjectIdentifier,
): StringBuilder = builder1.append(oid).run {
    // The name passed on is all of builder1's text once oid is appended, and builder1 keeps that
    // text; the caller gets a new empty builder.
    provider.addAlgorithm(algorithm, pgma, toString())
    StringBuilder()
}

fun singletonMap(
    key: Class<*>,
    value: Provider,
): HashMap<Class<*>, Provider> = hashMapOf(key to value)

fun ObjectIdentifier.writeStrings(
    string: String,
    part: String,
    postfix: String,
    prefix: String,
) {
    add(string)
    add(part)
    add(postfix)
    add(prefix)
}

fun Any?.throwNullPointer(
    int: Int,
    section: Int,
    length: Int,
) {
    // This throws on every call and reads none of its arguments.
    throw NullPointerException()
}

/**
 * Codes outside 1..5 give the text "null", because null.toString() returns that string.
 */
fun registrationStateToString(state: Int): String = when (state) {
    1 -> "ATTEMPT_MIGRATION"
    2 -> "NOT_GENERATED"
    3 -> "UNREGISTERED"
    4 -> "REGISTERED"
    5 -> "REGISTER_ERROR"
    else -> null.toString()
}

fun measurePassToString(int: Int) = when (int) {
    1 -> "Measuring"
    2 -> "LookaheadMeasuring"
    3 -> "LayingOut"
    4 -> "LookaheadLayingOut"
    5 -> "Idle"
    else -> null.toString()
}

/**
 * Code 4 gives "NULL", which differs from the result for an unknown code only in letter case.
 */
fun layerTypeToString(int: Int): String = when (int) {
    1 -> "PRE_COMP"
    2 -> "SOLID"
    3 -> "IMAGE"
    4 -> "NULL"
    5 -> "SHAPE"
    6 -> "TEXT"
    7 -> "UNKNOWN"
    else -> null.toString()
}
