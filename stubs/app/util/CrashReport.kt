// Stand-in for a crash reporter's saved report (not served; Crashlytics): its id and file.
package app.util

import java.io.File

class CrashReport(private val identifier: String, private val file: File) {
    fun getIdentifier(): String = identifier
    fun getFile(): File = file
}
