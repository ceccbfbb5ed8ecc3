// Stand-in for a document store's timestamp (not served; Firestore): seconds and nanoseconds since the epoch.
package time

class TimeValue(@JvmField val seconds: Long, @JvmField val nanoseconds: Int)
