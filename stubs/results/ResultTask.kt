// Stand-in for a task library's failure listener (not served in this shape): the Play tasks failure listener under this name.
package results

import com.google.android.gms.tasks.OnFailureListener

class ResultTask {
    fun interface FailureListener : OnFailureListener
}
