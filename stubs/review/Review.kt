// Stand-in for Play Core's internal review manager (the served library keeps it private): its handler and the receiver that completes the flow.
package review

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import playtasks.PlayTaskSource

class ReviewManagerImpl(@JvmField val handler: Any)

class ReviewResultReceiver(handler: Handler, private val source: PlayTaskSource<Any?>) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        source.setResult(null)
    }
}
