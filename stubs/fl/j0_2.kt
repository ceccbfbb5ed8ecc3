// Stand-in for a library's queued value (not served in this shape); the glue only hands it on.
package fl

class j0_2(@JvmField val value: Any?)
