/*
 * Runnable that stores an id and two untyped slots and, when run, performs the action the id
 * selects, casting the slots to the types that action needs. The actions include rethrowing a
 * stored fragment violation, adding a runnable to a pausable queue and then draining it,
 * scheduling a profile write on the main looper, and passing a message to an error listener.
 */
package app.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.profileinstaller.ProfileInstallerInitializer
import eg.m
import fl.j0_2
import java.util.Random
import t9.p_2

// Runnable whose id selects which deferred action runs on obj1/obj2
class DeferredTask : java.lang.Runnable {
    @JvmField
    val id: Int
    @JvmField
    val obj1: Any?
    @JvmField
    val obj2: Any?

    constructor(listener: qe.c_2.a_2, message: String?) : this(5, message, listener)

    constructor(
        id: Int,
        obj1: Any?,
        obj2: Any?
    ) : super() {
        this.obj1 = obj1
        this.obj2 = obj2
        this.id = id
    }

    override fun run() {
        when (id) {
            0 -> {
                // Throws the violation stored in obj2 on whatever thread runs this task.
                throw obj2 as FragmentViolation
            }

            1 -> {
                val queue = obj1 as androidx.lifecycle.PausableQueue
                val runnable = obj2 as Runnable
                // A rejected offer becomes an exception instead of dropping the runnable; drainQueue() runs
                // only after a successful enqueue.
                if (!queue.queue.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables".toString())
                }
                queue.drainQueue()
            }

            2 -> {
                val context = obj2 as Context
                // On API 28 and later an async handler is used, so its messages are not held back
                // by synchronization barriers.
                val handler =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Handler.createAsync(
                        Looper.getMainLooper()
                    ) else Handler(Looper.getMainLooper())
                // Math.max(1000, 1) is 1000, so the delay below falls between 5000 and 5999
                // milliseconds.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(androidx.activity.ProfileWriteTask(context, 2), (delay + 5000).toLong())
            }

            3 -> {
                val holder = obj1 as v7.l_2.a_2
                val error = obj2 as Exception
                holder.b.r(error)
            }

            4 -> {
                val holder = obj1 as p_2.a_2
                val error = obj2 as Exception
                holder.b.h(error)
            }

            5 -> {
                (obj2 as qe.c_2.a_2).onError(obj1 as String?)
            }

            6 -> {
                val owner = obj1 as uf.l_2
                val value = obj2 as j0_2
                val task = o7.e(4, owner, value)
                owner.b.c(task)
            }

            7 -> {
                val owner = obj1 as vf.l_2
                val runnable = obj2 as Runnable
                runnable.run()
                owner.e.release()
            }

            else -> {
                val intent = obj2 as Intent
                m.a(intent)
            }
        }
    }
}
