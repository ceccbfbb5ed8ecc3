/*
 * Shows a themed dialog with a title, an optional description and icon, and as many labelled
 * buttons as the layout's button container can hold. Callers set content through the
 * three-argument constructor and addButton before calling show. onViewCreated then fills the
 * inflated layout from those fields and parses the title and description as HTML. The background
 * color comes from the fragment's theme, and each shown button sends its click to a
 * ChatOrButtonClickListener built with its ButtonEntry and this fragment.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.callbacks.DialogClickListener
import app.ui.listeners.ChatOrButtonClickListener
import com.valtavo.newvpn.VPNApplication
import com.xcomplus.vpn.R

class LeanbackDialogFragment() : DialogFragment() {

    /**
     * Content is kept only in fields; an instance made with the no-argument constructor has an
     * empty title and description and no icon.
     */
    constructor(title: String, description: String, icon: Drawable?) : this() {
        this.title = title
        this.description = description
        this.icon = icon
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var title: String = ""
    private var description: String = ""
    private var icon: Drawable? = null
    private val entries: MutableMap<String, Any> = mutableMapOf()
    /**
     * Returned by getTheme and also used in onViewCreated to resolve the background color.
     */
    private val theme: Int = R.style.TransparentDialogAnim
    private val buttons = mutableListOf<ButtonEntry>()
    val cancelable = true
    /** A button closes the dialog after its listener has run, as an alert dialog's buttons do. */
    var dismissOnClick = true
    /**
     * Fixed at true, so formatText always parses HTML.
     */
    private val useHtml = true

    override fun getTheme() = theme
    class ButtonEntry(
        val label: String,
        val listener: DialogInterface.OnClickListener?,
    )

    /**
     * Entries keep insertion order, and that order maps them to the container's children by index.
     */
    fun addButton(label: String, listener: DialogInterface.OnClickListener) {
        buttons.add(
            ButtonEntry(
                label,
                listener
            )
        )
    }

    /**
     * On API 24 and up, HTML is parsed in legacy mode, and older versions use the one-argument
     * fromHtml. For example, "<b>Hi</b>" becomes "Hi" with a bold span.
     */
    fun formatText(text: String): Spanned {
        return if (useHtml) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(text)
            }
        } else {
            SpannableString(text)
        }
    }

    fun show(manager: FragmentManager) {
        // Passes a null tag, so the fragment cannot be found later with findFragmentByTag.
        super.show(manager, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_leanback_dialog, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        entries.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment has no dialog, for example when it is added as an ordinary
        // fragment.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val container: View = view.findViewById(R.id.dialog_container)
        // Resolving colorBackground through the application context wrapped in this fragment's
        // theme makes the container color follow that theme instead of the hosting activity's
        // theme.
        val contextThemeWrapper: Context = ContextThemeWrapper(
            VPNApplication.instance,
            theme
        )
        val resolvedTheme = contextThemeWrapper.theme
        val background = TypedValue()
        resolvedTheme.resolveAttribute(android.R.attr.colorBackground, background, true)
        container.setBackgroundColor(background.data)

        val titleView = view.findViewById<TextView>(R.id.dialog_title)
        val descriptionView = view.findViewById<TextView>(R.id.dialog_description)
        val iconView = view.findViewById<ImageView>(R.id.dialog_icon)
        val buttonView = view.findViewById<TextView>(R.id.dialog_button_first)
        // Gives the first button initial focus, so key navigation starts there.
        if (buttonView != null) {
            buttonView.requestFocus()
        }

        // If this view is also the container's first child, the loop below replaces this listener.
        if (buttonView != null) {
            buttonView.setOnClickListener(
                DialogClickListener(
                    this,
                    5,
                )
            )
        }
        titleView?.text = formatText(title)
        descriptionView?.text = formatText(description)

        val drawable = icon
        iconView?.setImageDrawable(drawable)

        descriptionView?.isVisible = description.isNotEmpty()
        iconView?.isVisible = drawable != null

        val buttonContainer: ViewGroup? = view.findViewById<ViewGroup>(R.id.dialog_button_container)
        if (buttonContainer != null) {
            var buttonCount = buttons.size
            // For example, three entries and two child views show only the first two entries, and
            // the third is ignored.
            if (buttonCount > buttonContainer.childCount) {  // Prevent from overflow
                buttonCount = buttonContainer.childCount
            }

            for (index in 0 until buttonCount) {
                val buttonEntry = buttons[index]
                val childAt = buttonContainer.getChildAt(index)
                    ?: throw IndexOutOfBoundsException(
                        "Index: " + index + ", Size: " + buttonContainer.childCount
                    )
                // Every child that is used must be a TextView, or the cast throws.
                val button: TextView = childAt as TextView
                button.text = buttonEntry.label
                // Children past buttonCount keep whatever visibility the layout gives them.
                button.isVisible = true

                button.setOnClickListener(
                    ChatOrButtonClickListener(
                        1,
                        buttonEntry,
                        this
                    )
                )
            }
        }
    }
}
