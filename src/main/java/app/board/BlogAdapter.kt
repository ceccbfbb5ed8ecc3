/*
 * Binds a list of Post items into RecyclerView rows showing the title, the description, a
 * formatted timestamp and a banner image loaded with Glide. Each row's click goes to
 * ItemClickListener with kind 0 and this adapter as the target. That listener reads the adapter's
 * context to open the post's blog URL.
 */
package app.board

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.BlogItemBinding
import app.model.Post
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.xcomplus.vpn.R
import java.text.SimpleDateFormat
import java.util.Date

class BlogAdapter(val context: Context, val notifications: List<Post>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class BlogViewHolder(val binding: BlogItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = BlogItemBinding.inflate(layoutInflater, parent, false)
        return BlogViewHolder(binding)
    }

    override fun getItemCount(): Int = notifications.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = notifications[position]
        (holder as BlogViewHolder).binding.apply {
            blogTitle.text = item.title
            blogMessage.text = item.desc

            // The date text starts as the current time and is overwritten only when the post has a
            // time. For example, 5 seconds and 250000000 nanos give 5000 + 250 = 5250 ms.
            val sdf = SimpleDateFormat("MMM dd, yyyy HH:mm ")
            val currentDate = sdf.format(System.currentTimeMillis())
            date.text = currentDate
            item.time?.let {
                val mMilisec = it.seconds * 1000 + it.nanos / 1000000
                val Date = sdf.format(Date(mMilisec))
                date.text = Date
            }
            // Shows the progress drawable while the image loads and the banner mipmap if the load
            // fails.
            val options = RequestOptions()
                .placeholder(R.drawable.progress_animation)
                .error(R.mipmap.ic_banner)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)


            Glide.with(context).load(item.image).apply(options).into(blogBanner)
            root.setOnClickListener(ItemClickListener(0,this@BlogAdapter,item))
        }
    }
}
