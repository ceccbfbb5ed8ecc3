/*
 * A radio button whose XML-inflation constructor takes its default styling from the
 * segmentedControlButtonStyle theme attribute.
 */
package com.valtavo.newvpn.ui.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import com.xcomplus.vpn.R

class SegmentedControlButton : RadioButton {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, R.attr.segmentedControlButtonStyle)
}
