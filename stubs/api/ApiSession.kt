// Stand-in for a remote-config client's request session (not served): runs a request on an executor.
package api

import java.util.concurrent.Executor

/** A request the session runs. */
open class ApiRequest

interface ApiSession {
    fun execute(request: ApiRequest, executor: Executor): Any?
}
