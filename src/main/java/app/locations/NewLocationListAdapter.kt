/*
 * Feeds an expandable list where each group is a ServersData country entry and each child is one
 * of its regions. Selection marks depend on the last country, region code and category read from
 * preferences when the adapter is built. They are compared against currentCategory, so a check
 * mark shows only in the category where the choice was made. Child rows ping the region's first
 * server on a background thread, cache the result on that server, and set the signal icon on the
 * main thread. When onlyDefault is set, group rows show a premium badge in place of the country
 * and region matching.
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
import app.model.ServersData
import app.network.PrefUtils
import app.ping.ServerParser
import com.hbb20.CountryCodePicker
import com.valtavo.newvpn.ui.location.NewLocationsFragment
import com.xcomplus.vpn.R
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewLocationListAdapter(
    var data: ArrayList<ServersData>,
    context: FragmentContextWrapper,
    fragment: NewLocationsFragment,
    var onlyDefault: Boolean,
    val currentCategory: String
) : BaseExpandableListAdapter() {

    val context: Context = context

    /**
     * These three values are snapshots taken at construction. This class never rereads them from
     * preferences; a missing value falls back to "00" or "All".
     */
    var country = PrefUtils.getPrefString(context, "pref_last_selelcted_country")?: "00"
    var lastSelectedRegion = PrefUtils.getPrefString(context, "selected_region_code")?:"00"
    var category = PrefUtils.getPrefString(context, "pref_last_selelcted_category")?:"All"

    init {
        println("category   $category\n\n\n\n $currentCategory")
    }

    override fun getChild(parentPosition: Int, childPosition: Int): Any {
        return data[parentPosition].regions[childPosition]
    }

    /**
     * Every id is 0 and hasStableIds returns false, so the list cannot track rows by id.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return 0
    }

    override fun getChildView(
        parentPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        // A new view is inflated on every call and convertView is never reused, so each drawn
        // child row also starts its own ping job.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.server_list_child_item, parent, false)

        val region = data[parentPosition].regions[childPosition]

        val serverName = view.findViewById<TextView>(R.id.serverName)

        serverName.text = region.displayName
        val speedValue = view.findViewById<TextView>(R.id.speed_value)
        val speedLevel = view.findViewById<ImageView>(R.id.speed_level)
        val selectedImageView= view.findViewById<ImageView>(im.crisp.client.R.id.selected)

        val serversCountTextView = view.findViewById<TextView>(R.id.serversCount)
        serversCountTextView.text  = "${region.count} Servers"

        // The ping runs off the main thread in an ad hoc IO scope. When the first server has no
        // IP, the job returns early and the row keeps its inflated icon and text.
        CoroutineScope(Dispatchers.IO).launch {
            // The ping result is cached on the first server of the region
            val pref = region!!.servers[0]!!.pingResponse ?: run {
                val response =
                    region!!.servers[0]!!.serverIp?.let { ServerParser.ping(it) } ?: return@launch
                region!!.servers[0]!!.pingResponse = response
                return@run response
            }

            withContext(Dispatchers.Main) {
                val speed = pref!!.pingTime

                // Example: a pingTime of 120 gives the full signal, 280 medium and 350 low. A
                // value of 0, negatives and anything above 400 fall to the single-bar icon.
                val image: Drawable? = when (speed) {
                    in 1..150 -> ContextCompat.getDrawable(context, R.drawable.ic_signal_full)
                    in 151..300 -> ContextCompat.getDrawable(context, R.drawable.ic_signal_medium)
                    in 301..400 -> ContextCompat.getDrawable(context,R.drawable.ic_signal_low)
                    else -> ContextCompat.getDrawable(context, R.drawable.ic_signal_1)
                }
                speedLevel.setImageDrawable(image)
                println(pref.pingData.trim())
                // Ping text under six characters after trimming is shown trimmed with a leading
                // tab. Longer text is shown untrimmed.
                if (pref.pingData.trim().length < 6)
                    speedValue.setText("\t"+pref.pingData.trim())
                else
                    speedValue.setText(pref.pingData)
            }
        }
        println("Region Id ${region.regionId}   $lastSelectedRegion")
        // A child is checked only when its regionId equals the saved region and the saved category
        // equals this adapter's category. Otherwise its visibility is left as inflated.
        if (region.regionId.equals(lastSelectedRegion)){
            if (category==currentCategory){
                selectedImageView.visibility=View.VISIBLE
                selectedImageView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_check_mark)
                )
            }
        }




        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return data[groupPosition].regions.count()
    }

    override fun getGroup(positon: Int): Any {
        return data[positon]
    }

    override fun getGroupCount(): Int {
        return data.count()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return 0
    }

    override fun getGroupView(
        positon: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        val view = LayoutInflater.from(context)
            .inflate(R.layout.server_list_parent_item, parent, false)

        val countryName = view.findViewById<TextView>(R.id.country_name)
        val serverCount = view.findViewById<TextView>(R.id.location_count)
        val flag = view.findViewById<CircleImageView>(R.id.flag)
        val defaultIcon = view.findViewById<ImageView>(R.id.default_icon)
        val selectedImageView= view.findViewById<ImageView>(im.crisp.client.R.id.selected)

        val serverData = data[positon]

        // Example: one region gives "1 Location", three give "3 Locations".
        val numberOfServers =  getChildrenCount(positon)
        serverCount.text = "$numberOfServers ${if (numberOfServers==1) "Location" else "Locations" }"


        // With onlyDefault, every group gets the premium badge and the country and region matching
        // in the else branch is skipped.
        if (onlyDefault){
            selectedImageView.visibility=View.VISIBLE
            selectedImageView.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_premium_drawable)
            )
        }else{
            // A group is checked only if its code is the saved country, one of its regions is the
            // saved region, and the categories match. A matching country whose regions miss the
            // saved one is hidden explicitly.
            if (serverData.code.equals(country)){
                var isRegionSelected= false;
                for (region in serverData.regions){
                   if ( region.regionId == this.lastSelectedRegion){
                       isRegionSelected=true
                       break
                   }
                }
                if (isRegionSelected){

                    if (category==currentCategory){
                        println("updating selection")
                        selectedImageView.setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.ic_check_mark)
                        )
                        selectedImageView.visibility=View.VISIBLE
                    }
                }else{
                    selectedImageView.visibility=View.GONE
                }
            }else{
                selectedImageView.visibility=View.GONE

            }
        }


        // The first group, when its code is "00", is the fast-server entry. useFastServer is
        // called each time this row is drawn, and the row shows the default icon instead of a
        // flag.
        if (positon==0 && serverData.code.equals("00")){
            serverData.useFastServer()
            countryName.text = serverData.country
            defaultIcon.visibility = View.VISIBLE
            flag.visibility = View.GONE

            // Under onlyDefault, the badge set above is replaced by the check mark when the
            // categories match, or cleared to no image when they differ.
            if (category==currentCategory){
                if (onlyDefault){
                    selectedImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_mark))
                }
            }else{
                if (onlyDefault){
                    selectedImageView.setImageDrawable(null)
                }
            }
        } else {
            defaultIcon.visibility = View.GONE
            flag.visibility = View.VISIBLE
            countryName.text = serverData.country

            // A CountryCodePicker is built per row only to obtain the flag drawable for the
            // country code. Any failure is printed and the flag view keeps its inflated state.
            try {
                val ccp_flag = CountryCodePicker(context)
                serverData.code?.let { ccp_flag.setCountryForNameCode(it) }
                flag.setImageDrawable(ccp_flag.imageViewFlag.drawable)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
