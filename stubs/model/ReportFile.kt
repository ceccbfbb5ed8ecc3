// Stand-in for a crash report's file entry (not served; crash reporting): a file name and its contents.
package model

class ReportFile(@JvmField val filename: String, @JvmField val contents: ByteArray)
