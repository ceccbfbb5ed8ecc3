// Stand-in for a UI toolkit's animation values (not served in this shape): a vector of floats and an animation over such vectors.
package animation

class AnimationVector(@JvmField val values: FloatArray)

interface VectorizedAnimation {
    /** Nanoseconds the animation takes from initialValue to targetValue. */
    fun durationNanos(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long

    /** The value playTimeNanos into the animation. */
    fun evaluate(playTimeNanos: Long, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector
}
