// Stand-in for a usage reporter of a component registry (not served; Firebase heartbeats): what it was built from.
package reporting

import android.content.Context

interface ReportSource

class ReportService(val context: Context, val key: String, val source: Any, val platformInfo: Any)
