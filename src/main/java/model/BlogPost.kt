package model

import time.TimeValue

/** A post of the message board's blog, as read from the document store. */
class BlogPost(@JvmField var id: Int) {
    var title: String? = null
    var desc: String? = null
    var blogUrl: String? = null
    var image: String? = null
    var time: TimeValue? = null
    var timestamp: Long? = null
}
