// Stand-in for a crash report's thread entry (not served; crash reporting): the thread's name, importance and stack frames.
package report

class ThreadReport(@JvmField val name: String, @JvmField val importance: Int, @JvmField val frames: ReadOnlyList)
