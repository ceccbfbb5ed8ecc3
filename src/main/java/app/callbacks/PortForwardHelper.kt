package app.callbacks

import app.tickets.BaseListActivity

/** Base of the refund screen: its view model comes from the activity component's factory. */
abstract class PortForwardHelper : BaseListActivity()
