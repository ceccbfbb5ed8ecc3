package listscreen

/** Base of the transaction history screen: view models from the activity component. */
abstract class BaseListActivity : app.tickets.BaseListActivity()
