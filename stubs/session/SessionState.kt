// Stand-in for a session library's state holder (not served in this shape): the single state object.
package session

object SessionState
