// Stand-in for a report library's JSON encoder (not served in this shape): the glue only loads it before it reads a report.
package encoding

class JsonWriter
