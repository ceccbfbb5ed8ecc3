/*
 * Routes a row click by kind. Kind 0 expects a BlogAdapter target and a Post payload, and starts
 * BlogsViewActivity with the post's blogUrl under "data". Any other kind passes the target,
 * payload and view to d_2.f, and a wrong type throws ClassCastException.
 */
package app.board

import android.content.Intent
import android.view.View
import app.model.Post
import com.valtavo.newvpn.ui.message.BlogsViewActivity
import im.crisp.client.internal.u.d_2

class ItemClickListener(val kind: Int, val target: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind){
            0 -> {
                val item = payload as Post
                val adapter = target as BlogAdapter
                val intent = Intent(adapter.context, BlogsViewActivity::class.java)
                intent.putExtra("data",item.blogUrl)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                adapter.context.startActivity(intent)
            }
            else ->{
                d_2.f(target as d_2, payload as String, v)
            }
        }
    }
}
