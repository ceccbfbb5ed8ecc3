// Stand-in for a library's guarded worker (not served in this shape): e is the permit it releases after a run.
package vf

import java.util.concurrent.Semaphore

class l_2(@JvmField val e: Semaphore)
