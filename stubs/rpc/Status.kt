// Stand-in for an RPC library's status exceptions (not served in this shape).
package rpc

class Status(val code: Int, val description: String?)

class StatusException(val status: Status) : Exception(status.description)

class StatusRuntimeException(val status: Status) : RuntimeException(status.description)
