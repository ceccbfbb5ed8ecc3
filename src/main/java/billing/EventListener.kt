package billing

/** Told when a session it watches starts, stops, resets or is released. */
interface EventListener {
    fun onReleased()
    fun onStarted()
    fun onStopped()
    fun onReset()
}
