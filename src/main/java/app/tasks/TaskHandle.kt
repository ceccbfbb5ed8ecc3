package app.tasks

/** A handle on a background task; the refund screen makes one for no task and does not keep it. */
class TaskHandle(task: Any?)
