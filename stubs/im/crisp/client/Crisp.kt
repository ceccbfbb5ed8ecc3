// Stand-in for the Crisp chat SDK (not served): keeps the configured site and user e-mail; the chat screen has no chat server behind it.
package im.crisp.client

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.TextView

object Crisp {
    @JvmStatic
    var websiteId: String? = null
        private set

    @JvmStatic
    var userEmail: String? = null
        private set

    @JvmStatic
    fun configure(context: Context, websiteId: String) {
        this.websiteId = websiteId
    }

    /** Returns false for a value that is not an e-mail address, which is then not kept. */
    @JvmStatic
    fun setUserEmail(email: String?): Boolean {
        if (email == null || !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) return false
        userEmail = email
        return true
    }
}

/** The chat screen: it tells who would be chatting; no messages can be sent without the chat service. */
class ChatActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = "Chat unavailable" + (Crisp.userEmail?.let { " ($it)" } ?: "")
        })
    }
}
