// Stand-in for a media library's DRM parts (not served in this shape): the init data a format carries and a session reference; nothing is decrypted here.
package drm

import android.os.Parcel
import android.os.Parcelable

class DrmInitData(@JvmField val schemeType: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(schemeType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DrmInitData> {
            override fun createFromParcel(source: Parcel): DrmInitData = DrmInitData(source.readString())

            override fun newArray(size: Int): Array<DrmInitData?> = arrayOfNulls(size)
        }
    }
}

class DrmSessionManager {
    fun interface DrmSessionReference {
        fun release()
    }
}
