package app.tickets

/** Base of the help and message screens. */
abstract class BaseToolbarActivity : BaseListActivity()
