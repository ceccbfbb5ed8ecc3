/*
 * Task completion listener that starts the activity held in the shared Ref, then finishes every
 * activity with the current task affinity. It runs whether the task succeeded or failed. The Ref
 * is read at completion time, so it sees the intent as set by then.
 */
package app.ui.listeners

import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.valtavo.newvpn.ui.account.AccountFragment
import kotlin.jvm.internal.Ref

class RestartAppOnCompleteListener(
    private val fragment: AccountFragment,
    private val intent: Ref.ObjectRef<Intent?>
) : OnCompleteListener<Void?> {
    override fun onComplete(task: Task<Void?>) {
        fragment.startActivity(intent.element)
        fragment.activity!!.finishAffinity()
    }
}
