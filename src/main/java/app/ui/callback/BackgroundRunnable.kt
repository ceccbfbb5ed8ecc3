/*
 * Runs one of several unrelated jobs on whatever thread executes it, with the integer `kind`
 * choosing the job and `taskRunner` cast to the type that job needs. Kinds 0 to 3 upload packet
 * logs, run a critical section through a guard, mark a stream open and arm its idle timer, or hand
 * a view to `InformationZoneView`. Any other kind enters a focus-polling loop on a TV activity.
 * The casts happen only inside `run`, so pairing a kind with the wrong object fails with a
 * ClassCastException on the executing thread, not when the runnable is built.
 */
package app.ui.callback

import android.content.res.Resources
import android.view.View
import com.stripe.android.stripe3ds2.views.InformationZoneView
import com.valtavo.newvpn.VPN.log.PacketLogHelper
import com.valtavo.newvpn.ui.tv.TVMainActivity
import common.Logger2
import remote.AbstractStream
import remote.StreamState

class BackgroundRunnable(val taskRunner: Any, val kind:Int): Runnable {

    override fun run() {

        when(kind){
            3->{
             val runner = taskRunner as PacketLogHelper
                runner.uploadLogs("main")
            }
            0-> {
               val  runner = taskRunner as RemoteRecord
                // `ResultListener` with code 0 implements the critical section by scheduling every
                // active context of this same `RemoteRecord`. The guard decides how that section
                // is run.
                runner.guard.runCriticalSection(ResultListener(runner, 0))
            }
            1-> {
                val stream = taskRunner as AbstractStream.StreamObserver
                run(stream)
            }
            2->{
                InformationZoneView.a(taskRunner as View)
            }
            else ->{
                // Every kind outside 0 to 3 lands here, so this call blocks its thread until the
                // thread is interrupted.
                run(taskRunner as TVMainActivity)
            }
        }

    }
    private fun run(runner: TVMainActivity) {

        // Starting at -1 makes the first focused view count as a change. A view with no id also
        // reports -1 (`View.NO_ID`), so focus moving to such a view is never treated as new.
        var previousFocusId = -1
        // This loop runs until the thread is interrupted and blocks the thread that runs it, polling focus every 100 ms.
        while (!Thread.currentThread().isInterrupted) {
            val view = runner.currentFocus
            if (view != null && view.id != previousFocusId) {
                previousFocusId = view.id

                // Kaynağın adını al (yoksa ID değerini kullan)
                val resourceName = try {
                    runner.getResources().getResourceEntryName(view.id)
                } catch (e: Resources.NotFoundException) {
                    view.id.toString() // Kaynak ismi bulunamazsa sadece ID'yi kullan
                }

                view.javaClass.toString()


            }

            try {
                Thread.sleep(100) // Döngüyü yavaşlatmak için bekleme
            } catch (e: InterruptedException) {
                e.printStackTrace()
                Thread.currentThread().interrupt()
            }
        }

    }

    private fun run(runner: AbstractStream.StreamObserver) {
        val stream = runner.`this$0`
        // The identity hash is logged in hex so two open streams of the same class can be told
        // apart in the log.
        Logger2.log(1, stream.javaClass.simpleName, "(%x) Stream is open", System.identityHashCode(stream))
        // The state is set to Open before `onOpen` runs, so listener code that reads the state
        // already sees the stream as open.
        stream.state = StreamState.Open
        stream.listener.onOpen()
        // Start the idle timer only if none is scheduled yet
        if (stream.idleTimer == null) {
            val idleCallback = androidx.activity.b_2(stream, 8)
            val delay = AbstractStream.IDLE_TIMEOUT_MS
            // Storing the returned handle in `idleTimer` is what makes the null check above skip a
            // second schedule when the stream opens again.
            stream.idleTimer = stream.workerQueue.enqueueAfterDelay(stream.idleTimerId, delay, idleCallback)
        }
    }


}
