/*
 * Maps a 22-slot layout onto VpnMainBaseBinding's sixteen view fields, leaving menuIcon null. It
 * checks two included layouts, clears the tags of three views, registers itself on the root and
 * schedules a rebind. mDirtyFlags, under this object's lock, is the only state, and
 * executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.razorpay.R;

public final class VpnDisconnectedBinding extends VpnMainBaseBinding {


    // Binding index of each view id in the layout
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // title is resolved through the com.razorpay R class imported above; every other id here
        // comes from com.xcomplus.vpn.R.
        viewIds.put(R.id.title, 5);
        viewIds.put(com.xcomplus.vpn.R.id.menu, 6);
        viewIds.put(com.xcomplus.vpn.R.id.location_layout, 7);
        viewIds.put(com.xcomplus.vpn.R.id.flag_icon, 8);
        viewIds.put(com.xcomplus.vpn.R.id.country_name, 9);
        viewIds.put(com.xcomplus.vpn.R.id.speed_info_layout, 10);
        viewIds.put(com.xcomplus.vpn.R.id.connection_layout, 11);
        viewIds.put(com.xcomplus.vpn.R.id.pulsator, 12);
        viewIds.put(com.xcomplus.vpn.R.id.circle_dots, 13);
        viewIds.put(com.xcomplus.vpn.R.id.outer_layout, 14);
        viewIds.put(com.xcomplus.vpn.R.id.connect, 15);
        viewIds.put(com.xcomplus.vpn.R.id.connect_icon, 16);
        viewIds.put(com.xcomplus.vpn.R.id.protocolLayout, 17);
        viewIds.put(com.xcomplus.vpn.R.id.segmented_control, 18);
        viewIds.put(com.xcomplus.vpn.R.id.status_indicator, 19);
        viewIds.put(com.xcomplus.vpn.R.id.status, 20);
        viewIds.put(com.xcomplus.vpn.R.id.Timer, 21);
    }
    public long mDirtyFlags = -1L;

    public VpnDisconnectedBinding(DataBindingComponent bindingComponent, View root) {
        // 22 slots, one more than the largest index 21. Slots 0 to 4 are not in viewIds; the
        // constructor casts 0, 1 and 2 to LinearLayout and treats 3 and 4 as included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 22, viewIds));
    }

    private VpnDisconnectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By position, locationLayout gets slot 0, statusIndicatorLayout slot 1 and
        // speedInfoLayout slot 2, while here countryNameText is slot 9 and flagIcon slot 8.
        // menuIcon is passed null, so code shared with the other main-screen bindings must check
        // it before use.
        super(bindingComponent, root,(android.widget.Chronometer) bindings[21]
                ,(android.widget.LinearLayout) bindings[13]
                ,(android.widget.LinearLayout) bindings[15]
                ,(android.widget.ImageView) bindings[16]
                ,(android.widget.LinearLayout) bindings[11]
                ,(android.widget.TextView) bindings[9]
                ,(android.widget.ImageView) bindings[8],
                (android.widget.LinearLayout) bindings[0]
                ,(android.widget.LinearLayout) bindings[14]
                ,(android.widget.LinearLayout) bindings[2]
                ,(android.widget.LinearLayout) bindings[17]
                ,(pl.bclogic.pulsator4droid.library.PulsatorLayout) bindings[12]
                ,(android.widget.LinearLayout) bindings[1]
                ,null
                ,(com.valtavo.newvpn.ui.utils.SegmentedControl) bindings[18]
                , (android.widget.TextView) bindings[20]);
        this.locationLayout.setTag(null);
        // Included layouts: the first is only type-checked, the second must contain its views
        if (bindings[3] != null) {
            LinearLayout v= (LinearLayout) bindings[3];
        }
        if (bindings[4] != null) {
            PremiumViewChecker.checkRequiredViews((View) bindings[4]);
        }
        // This is slot 2, the view passed as speedInfoLayout, not the view at index 10 that is
        // mapped from speed_info_layout.
        this.speedInfoLayout.setTag(null);
        this.statusIndicatorLayout.setTag(null);
        root.setTag(com.xcomplus.vpn.R.id.dataBinding, this);
        // Mark everything dirty and schedule a rebind
        synchronized(this) {
            // Set to 1 before requestRebind, so hasPendingBindings reports true until
            // executeBindings has run.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // executeBindings() only clears the flags.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
