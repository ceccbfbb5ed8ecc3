// Stand-in for a task library's executor (not served under this name): Providers makes one of kind 0 and calls nothing on it.
package tasks

class TaskExecutor(@JvmField val kind: Int)
