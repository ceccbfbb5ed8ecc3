package app.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.xcomplus.vpn.R

/** The open tabs as a grid: a tap selects a tab, its close button closes it, "+" opens a new one. */
class TabsFragment : Fragment() {
    var listener: TabActionListener? = null
    lateinit var mainViewModel: MainViewModel2
    private val viewCache = mutableMapOf<Int, View?>()

    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById(id) ?: return null }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_tabs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel2::class.java)
        view.findViewById<View>(R.id.newTab).setOnClickListener(app.callbacks.ClickDispatcher(this, 9))
        mainViewModel.tabs.observe(viewLifecycleOwner, androidx.lifecycle.k_2(this, 9))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
