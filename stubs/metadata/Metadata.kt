// Stand-in for a media library's metadata types (not served in this shape).
package metadata

import android.os.Parcel
import android.os.Parcelable

class Metadata(val entries: List<Any>) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(entries)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Metadata> {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): Metadata =
                Metadata(source.readArrayList(Metadata::class.java.classLoader) as List<Any>)

            override fun newArray(size: Int): Array<Metadata?> = arrayOfNulls(size)
        }
    }
}

class TagDecoder {
    fun interface FramePredicate {
        fun evaluate(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean
    }
}
