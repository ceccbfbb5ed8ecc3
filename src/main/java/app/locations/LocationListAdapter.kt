/*
 * Feeds an expandable list in which each group is a ServerData entry and each child is one of its
 * servers. Group rows show a location count, a flag or default icon, and either a premium marker
 * or a selection check. Child rows show a server name, a check for the stored ip, and a ping-based
 * signal icon and text. The ping is fetched off the main thread and cached on the server entry.
 * The stored country and ip are read once at construction. The premium field can be changed from
 * outside, followed by notifyDataSetChanged, to switch how group rows are drawn.
 */
package app.locations

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model.ServerData
import app.network.PrefUtils
import app.ping.ServerParser
import com.hbb20.CountryCodePicker
import com.valtavo.newvpn.ui.location.LocationsFragment
import com.xcomplus.vpn.R
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationListAdapter(
    var data: ArrayList<ServerData>,
    contextWrapper: FragmentContextWrapper,
    fragment: LocationsFragment,
    premium: Boolean
) : BaseExpandableListAdapter() {

    private val context: Context = contextWrapper
    /**
     * This is public so another class can set it and then call notifyDataSetChanged. When it is
     * true, every group row shows the premium marker instead of a selection check.
     */
    var premium = true
    lateinit var country: String
    lateinit var lastSelectedIp: String

    /**
     * The stored country and ip are read only here, so later preference changes do not move the
     * check marks unless these fields are reassigned. With no stored ip, the first server of the
     * first group is used. That requires data to have a first group whose first server has a
     * non-null ip; otherwise this throws.
     */
    init {
        this.premium = premium
       
        country =PrefUtils.getPrefString(context, "pref_last_selelcted_country")
            ?: "00"
        lastSelectedIp=PrefUtils.getPrefString(context,"pref_last_selelcted_ip")?:data[0].servers[0].ip!!
    }

    override fun getChild(parentPosition: Int, childPosition: Int): Any {
        return data[parentPosition].servers[childPosition]
    }

    /**
     * Ids are always 0 and hasStableIds returns false, so the list does not track rows by id.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = 0

    override fun getChildView(
        parentPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val inflater = LayoutInflater.from(context)
        // A fresh row is inflated on every call, and convertView is not used.
        val child = inflater.inflate(R.layout.server_list_child_item, parent, false)
        val serverData = data[parentPosition].servers[childPosition]

        val name = child.findViewById<TextView>(R.id.serverName)
        val speedTextTv = child.findViewById<TextView>(R.id.speed_value)
        val speedLevelImg = child.findViewById<ImageView>(R.id.speed_level)
        val selectedIcon = child.findViewById<ImageView>(R.id.selected)
        name.text = serverData.displayName

        // The ping runs on the IO dispatcher, and its result is applied to this row's views on the
        // main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // The ping result is cached on the server entry after the first lookup
            val pingData = serverData.pingResponse ?: run {
                // A server without an ip is not pinged and its row shows no speed.
                val ping = serverData.ip?.let { ServerParser.ping(it) } ?: return@launch
                serverData.pingResponse = ping
                ping
            }

            withContext(Dispatchers.Main) {
                var pingImageDrawable: Drawable? = null
                // Buckets the ping time. For example, 120 gives the full icon, 220 medium and 350
                // low, while 0, negative values or anything above 400 fall to the last icon.
                when (pingData.pingTime) {
                    in 1..150 -> pingImageDrawable =
                        ContextCompat.getDrawable(context, R.drawable.ic_signal_full)

                    in 151..300 -> pingImageDrawable =
                        ContextCompat.getDrawable(context, R.drawable.ic_signal_medium)

                    in 301..400 -> pingImageDrawable =
                        ContextCompat.getDrawable(context, R.drawable.ic_signal_low)

                    else -> pingImageDrawable = ContextCompat.getDrawable(context, R.drawable.ic_signal_1)
                }
                speedLevelImg.setImageDrawable(pingImageDrawable)
                System.out.println(pingData.pingData.trim())
                // A trimmed value shorter than 6 characters, such as a 4-character reading, gets a
                // leading tab. Longer values are shown untrimmed.
                if (pingData.pingData.trim().length < 6)
                    speedTextTv.text = "\t" + pingData.pingData.trim()
                else
                speedTextTv.text = pingData.pingData
            }
        }

        // equals with ignoreCase false is a case-sensitive match. A server with a null ip never
        // matches, because lastSelectedIp is non-null.
        if (serverData.ip.equals(lastSelectedIp, false)) {
            selectedIcon.visibility = View.VISIBLE
            selectedIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_mark))
        }
        return child
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return data[groupPosition].servers.size
    }

    override fun getGroup(positon: Int): Any {
        return data[positon]
    }

    override fun getGroupCount(): Int {
        return data.size
    }

    override fun getGroupId(groupPosition: Int): Long = 0

    override fun getGroupView(
        positon: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val inflater = LayoutInflater.from(context)
        val group =
            inflater.inflate(R.layout.server_list_parent_item, parent, false)

        val title = group.findViewById<TextView>(R.id.country_name)
        val subTitle = group.findViewById<TextView>(R.id.location_count)
        val dp = group.findViewById<CircleImageView>(R.id.flag)
        val dpDefault = group.findViewById<ImageView>(R.id.default_icon)
        val selectedIcon = group.findViewById<ImageView>(R.id.selected)

        val serverData = data[positon]
        val servers = getChildrenCount(positon)
        // For example, 1 gives "1 Location" and 3 gives "3 Locations".
        subTitle.text = "$servers ${if (servers == 1) "Location" else "Locations"}"
        if (premium) {
            selectedIcon.visibility = View.VISIBLE
            selectedIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_premium_drawable
                )
            )
        } else {
            // Parent is by default don't have selected icon unless anyone of the child is selected
            var isSelected = false
            // The check appears only when the group's code equals the stored country and one of
            // its servers has the stored ip. The same ip listed under another country is therefore
            // not marked.
            if (serverData.code.equals(country, false)) {
                for (server in serverData.servers) {
                    if (server.ip.equals(lastSelectedIp, false)
                    ) {
                        isSelected = true
                        selectedIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_check_mark
                            )
                        )
                        selectedIcon.visibility = View.VISIBLE
                        break
                    }
                }
            }

            if (!isSelected) selectedIcon.visibility = View.GONE
        }
        // The first group, when coded "00", has selectFastServer called on every bind and shows
        // the default icon instead of a flag. In premium mode its premium marker is replaced by a
        // check mark.
        if (positon == 0 && serverData.code.equals("00", false)) {
            serverData.selectFastServer()
            title.text = serverData.country
            dpDefault.visibility = View.VISIBLE
            dp.visibility = View.GONE
            if (premium) {
                selectedIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_check_mark
                    )
                )
            }
        } else {
            dpDefault.visibility = View.GONE
            dp.visibility = View.VISIBLE
            title.text = serverData.country

            // A CountryCodePicker is created on each bind only to get the flag drawable for the
            // group's code. If this throws, the exception is printed and no flag is set.
            try {
                val ccp = CountryCodePicker(context)
                serverData.code?.let {
                    ccp.setCountryForNameCode(it)
                }
                dp.setImageDrawable(ccp.imageViewFlag.drawable)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return group
    }

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true
}
