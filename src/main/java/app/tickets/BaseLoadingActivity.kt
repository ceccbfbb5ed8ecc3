package app.tickets

/** Base of the new-ticket screen. */
abstract class BaseLoadingActivity : BaseListActivity()
