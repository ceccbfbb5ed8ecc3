/*
 * Maps a 21-slot layout onto VpnMainBaseBinding, passing null for locationLayout and menuIcon. It
 * checks one included layout, clears two tags, registers itself on the root and schedules a
 * rebind; mDirtyFlags, guarded by this object's lock, tracks whether that rebind is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.razorpay.R;

public final class VpnPremiumBinding extends VpnMainBaseBinding {


    // Binding index of each view id in the layout
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // title is resolved through the com.razorpay R class; purchase_premium and the other ids
        // come from com.xcomplus.vpn.R.
        viewIds.put(R.id.title, 3);
        viewIds.put(com.xcomplus.vpn.R.id.purchase_premium, 4);
        viewIds.put(com.xcomplus.vpn.R.id.menu, 5);
        viewIds.put(com.xcomplus.vpn.R.id.location_layout, 6);
        viewIds.put(com.xcomplus.vpn.R.id.flag_icon, 7);
        viewIds.put(com.xcomplus.vpn.R.id.country_name, 8);
        viewIds.put(com.xcomplus.vpn.R.id.connection_layout, 9);
        viewIds.put(com.xcomplus.vpn.R.id.pulsator, 10);
        viewIds.put(com.xcomplus.vpn.R.id.circle_dots, 11);
        viewIds.put(com.xcomplus.vpn.R.id.outer_layout, 12);
        viewIds.put(com.xcomplus.vpn.R.id.connect, 13);
        viewIds.put(com.xcomplus.vpn.R.id.connect_icon, 14);
        viewIds.put(com.xcomplus.vpn.R.id.protocolLayout, 15);
        viewIds.put(com.xcomplus.vpn.R.id.segmented_control, 16);
        viewIds.put(com.xcomplus.vpn.R.id.status_indicator, 17);
        viewIds.put(com.xcomplus.vpn.R.id.status, 18);
        viewIds.put(com.xcomplus.vpn.R.id.Timer, 19);
        viewIds.put(com.xcomplus.vpn.R.id.speed_info_layout, 20);
    }
    public long mDirtyFlags = -1L;

    public VpnPremiumBinding(DataBindingComponent bindingComponent, View root) {
        // 21 slots, one more than the largest index 20. Slots 0, 1 and 2 are not in viewIds; the
        // constructor reads a LinearLayout at 0, a LinearLayout at 1 and an included layout at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 21, viewIds));
    }

    private VpnPremiumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By position, speedInfoLayout is slot 1 and statusIndicatorLayout slot 4, the
        // purchase_premium view, so statusIndicatorLayout on this binding refers to that view.
        // locationLayout and menuIcon are null, and the other fields match their ids; for example,
        // timerView is slot 19.
        super(bindingComponent, root,(android.widget.Chronometer) bindings[19]
                ,(android.widget.LinearLayout) bindings[11]
                ,(android.widget.LinearLayout) bindings[13]
                ,(android.widget.ImageView) bindings[14]
                ,(android.widget.LinearLayout) bindings[9]
                ,(android.widget.TextView) bindings[8]
                ,(android.widget.ImageView) bindings[7],
                null
                ,(android.widget.LinearLayout) bindings[12]
                ,(android.widget.LinearLayout) bindings[1]
                ,(android.widget.LinearLayout) bindings[15]
                ,(pl.bclogic.pulsator4droid.library.PulsatorLayout) bindings[10]
                ,(android.widget.LinearLayout) bindings[4]
                ,null
                ,(com.valtavo.newvpn.ui.utils.SegmentedControl) bindings[16]
                , (android.widget.TextView) bindings[18]);
        ((LinearLayout) bindings[0]).setTag(null);
        // The included layout must contain its required views
        if (bindings[2] != null) {
            PremiumViewChecker.checkRequiredViews((View) bindings[2]);
        }
        // Clears the tag of slot 1. Slots 1 and 0 are the only views whose tags this constructor
        // resets.
        this.speedInfoLayout.setTag(null);
        root.setTag(com.xcomplus.vpn.R.id.dataBinding, this);
        // Mark everything dirty and schedule a rebind
        synchronized(this) {
            // Nonzero marks pending work: 1 here, so hasPendingBindings returns true until
            // executeBindings sets the flag back to 0.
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
