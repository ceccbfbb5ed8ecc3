/*
 * When a help topic is picked, this records the topic's id on the activity. It then fills the
 * reason view with that topic's subtitle entries, so the reasons offered follow the latest pick.
 */
package app.tickets

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.valtavo.newvpn.ui.tickets.HelpRequestActivity
import com.xcomplus.vpn.R

import app.model.HelpTopic

import java.util.ArrayList

 class TopicSelectedListener(
     val activity: HelpRequestActivity,
     val data: ArrayList<HelpTopic>,
     val topicView: AutoCompleteTextView
 ):AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // The id must be non-null or the !! throws. Position indexes data directly, so data must
        // be in the same order as the list shown.
        activity.ticketId = data[position].id!!
        val adapter =  ArrayAdapter<String>(activity,R.layout.drop_down_menu_item, data!![position].subtitle)
        topicView.setAdapter(adapter)

    }

}
