// Stand-in for a remote-config client (not served): the executor its requests run on.
package remote

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class RemoteClient(val executor: Executor = Executors.newSingleThreadExecutor())
