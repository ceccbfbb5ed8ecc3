package app.model

import rd.DateTime

/**
 * Every field is nullable and defaults to null, including time and timestamp.
 */
data class Posts(
    @lg.b_2("title") var title : String? = null,
    @lg.b_2("desc") var desc : String? = null,
    @lg.b_2("image") var image : String? = null,
    @lg.b_2("blogUrl") var blogUrl : String? = null,
    @lg.b_2("time") var time : DateTime?  = null,
    @lg.b_2("timestamp") var timestamp : Long?  = null,
    @lg.b_2("active") var active : Boolean?  = null
)
