// Stand-in for Play Core's internal tasks (the served library keeps them private): a task completed once, with listeners run on completion.
package playtasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

fun interface OnPlayTaskCompleteListener {
    fun onComplete(p0: PlayTask<*>)
}

class CompleteListenerEntry(val executor: Executor, val listener: OnPlayTaskCompleteListener)

class ListenerQueue {
    private val entries = ArrayList<CompleteListenerEntry>()

    @Synchronized
    fun add(entry: CompleteListenerEntry) {
        entries.add(entry)
    }

    fun flush(task: PlayTask<*>) {
        val pending = synchronized(this) { ArrayList(entries).also { entries.clear() } }
        for (e in pending) e.executor.execute { e.listener.onComplete(task) }
    }
}

class PlayTask<T> {
    @JvmField val lock = Any()
    @JvmField var complete = false
    @JvmField var result: T? = null
    @JvmField var exception: Exception? = null
    @JvmField val listenerQueue = ListenerQueue()

    fun isSuccessful(): Boolean = synchronized(lock) { complete && exception == null }
    fun getResult(): T? = synchronized(lock) { result }
    fun getException(): Exception? = synchronized(lock) { exception }

    fun flushIfComplete() {
        if (synchronized(lock) { complete }) listenerQueue.flush(this)
    }
}

class PlayTaskSource<T> {
    @JvmField val task = PlayTask<T>()

    fun setResult(value: T?) {
        synchronized(task.lock) {
            check(!task.complete) { "Task is already complete" }
            task.complete = true
            task.result = value
        }
        task.listenerQueue.flush(task)
    }
}

object PlayExecutors {
    @JvmField
    val mainThread: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}
