// Stand-in for a crash reporter's JSON form (not served in this shape): writes a report's fields as one JSON object.
package serialization

import android.util.JsonReader
import java.io.Writer
import org.json.JSONObject
import reports.ReportData

object ReportJson {
    fun interface JsonTypeAdapter<T> {
        fun readFromJson(reader: JsonReader): T
    }

    fun interface Encoder {
        fun encode(writer: Writer, report: ReportData)
    }

    @JvmField
    val encoder = Encoder { writer, report -> writer.write(JSONObject(report.fields).toString()) }
}
