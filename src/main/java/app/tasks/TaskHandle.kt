package app.tasks

/** A handle on a background task; the refund screen makes one with none and keeps it not. */
class TaskHandle(val task: Any?)
