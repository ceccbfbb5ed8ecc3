/*
 * Maps a 23-slot layout onto the sixteen view fields of VpnMainBaseBinding, checks two included
 * layouts, clears the tags of three views, registers itself on the root and schedules a rebind.
 * mDirtyFlags, guarded by this object's lock, is its only state; executeBindings clears it and
 * sets nothing on the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.razorpay.R;

public final class VpnConnectedBinding extends VpnMainBaseBinding {


    // Binding index of each view id in the layout
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // R here is the class imported from com.razorpay, so title is resolved there, while every
        // other id comes from com.xcomplus.vpn.R.
        viewIds.put(R.id.title, 5);
        viewIds.put(com.xcomplus.vpn.R.id.menu, 6);
        viewIds.put(com.xcomplus.vpn.R.id.readStatus, 7);
        viewIds.put(com.xcomplus.vpn.R.id.location_layout, 8);
        viewIds.put(com.xcomplus.vpn.R.id.flag_icon, 9);
        viewIds.put(com.xcomplus.vpn.R.id.country_name, 10);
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
        viewIds.put(com.xcomplus.vpn.R.id.speed_info_layout, 22);
    }
    public long mDirtyFlags = -1L;

    public VpnConnectedBinding(DataBindingComponent bindingComponent, View root) {
        // 23 slots, one more than the largest index 22. Slots 0 to 4 are not in viewIds, and the
        // constructor expects LinearLayouts at 0, 1 and 2 and included layouts at 3 and 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 23, viewIds));
    }

    private VpnConnectedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Fields are filled by position: locationLayout gets slot 0, statusIndicatorLayout slot 1,
        // speedInfoLayout slot 2, and menuIcon slot 7, the view mapped from readStatus. The rest
        // match their ids; for example, timerView is slot 21 (Timer) and countryNameText slot 10.
        super(bindingComponent, root,(android.widget.Chronometer) bindings[21]
                ,(android.widget.LinearLayout) bindings[13]
                ,(android.widget.LinearLayout) bindings[15]
                ,(android.widget.ImageView) bindings[16]
                ,(android.widget.LinearLayout) bindings[11]
                ,(android.widget.TextView) bindings[10]
                ,(android.widget.ImageView) bindings[9],
                (android.widget.LinearLayout) bindings[0]
                ,(android.widget.LinearLayout) bindings[14]
                ,(android.widget.LinearLayout) bindings[2]
                ,(android.widget.LinearLayout) bindings[17]
                ,(pl.bclogic.pulsator4droid.library.PulsatorLayout) bindings[12]
                ,(android.widget.LinearLayout) bindings[1]
                ,(android.widget.ImageView) bindings[7]
                ,(com.valtavo.newvpn.ui.utils.SegmentedControl) bindings[18]
                , (android.widget.TextView) bindings[20]);
        this.locationLayout.setTag(null);
        // Included layouts: the first is only type-checked, the second must contain its views
        if (bindings[3] != null) {
            // A non-null slot 3 that is not a LinearLayout throws ClassCastException at this cast;
            // a null slot skips the check entirely.
            LinearLayout v= (LinearLayout) bindings[3];
        }
        if (bindings[4] != null) {
            PremiumViewChecker.checkRequiredViews((View) bindings[4]);
        }
        this.speedInfoLayout.setTag(null);
        this.statusIndicatorLayout.setTag(null);
        // The binding is stored on the root under the dataBinding id so it can later be found from
        // that view.
        root.setTag(com.xcomplus.vpn.R.id.dataBinding, this);
        // Mark everything dirty and schedule a rebind
        synchronized(this) {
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
