// Stand-in for a shrinker's executor (not in the served profileinstaller): runs each task on the calling thread.
package androidx.profileinstaller

import java.util.concurrent.Executor

class e(@JvmField val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
