// Stand-in for an analytics event bridge (not served; Firebase analytics connector): hands bundles to its receiver.
package eventbridge

class BundleForwarder(@JvmField val receiver: eventlog.BundleReceiver)
