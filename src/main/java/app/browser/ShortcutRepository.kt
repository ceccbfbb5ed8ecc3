package app.browser

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData

/** The signed-in user's details for the shortcut request, and its answer in result. */
class ShortcutRepository(val context: Context) {
    lateinit var preferences: SharedPreferences
    var username = ""
    var password = ""
    var emailId = ""
    val result = MutableLiveData<BaseResponse?>()
}
