package app.browser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.locations.SearchKeyListener
import com.xcomplus.vpn.R

/** The browser's home page: a search field and the shortcuts the backend lists. */
class HomeFragment2 : Fragment() {
    var linkListener: LinkSelectedListener? = null
    private val viewCache = mutableMapOf<Int, View?>()

    fun interface ShortcutChangeListener {
        fun onShortcutChanged(link: String)
    }

    /** A typed query or a chosen shortcut goes to the browser as a link. */
    val onShortcutChangeListener = ShortcutChangeListener { linkListener?.onLinkSelected(it) }

    fun findCachedViewById(id: Int): View? = viewCache.getOrPut(id) { view?.findViewById(id) ?: return null }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_browser_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<EditText>(R.id.searchQuery).setOnKeyListener(SearchKeyListener(this, 1))
        val model = ViewModelProvider(requireActivity()).get(MainViewModel2::class.java)
        model.shortcutRepository.result.observe(viewLifecycleOwner, app.ui.listeners2.FragmentCallback(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }
}
