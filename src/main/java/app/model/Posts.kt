/*
 * Gson-mapped post entry that keeps a Firebase Timestamp, imported as DateTime, alongside a
 * separate Long timestamp field.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.google.firebase.Timestamp as DateTime

data class Posts(
    @SerializedName("title") var title : String? = null,
    @SerializedName("desc") var desc : String? = null,
    @SerializedName("image") var image : String? = null,
    @SerializedName("blogUrl") var blogUrl : String? = null,
    @SerializedName("time") var time : DateTime?  = null,
    @SerializedName("timestamp") var timestamp : Long?  = null,
    @SerializedName("active") var active : Boolean?  = null
)
/**
 * Lets callers write Post for the same Posts type.
 */
typealias Post = Posts
