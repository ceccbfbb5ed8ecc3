package androidx.profileinstaller

import java.util.concurrent.Executor

/** The glue's executor: runs each task on the calling thread, whatever its kind. */
class CallingThreadExecutor(@JvmField val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
