// Stand-in for leanback-tab's tab row (not served): Material's TabLayout, which the screens use as such.
package androidx.leanback.tab

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

open class LeanbackTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs)
