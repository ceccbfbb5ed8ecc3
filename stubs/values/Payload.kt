// Stand-in for a library's payload value (not served in this shape): what a value callback is handed.
package values

class Payload
