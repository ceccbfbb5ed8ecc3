/*
 * Binds a subscription layout whose LinearLayout root holds a close icon, a progress bar, a grid
 * of amounts, plan text views and a subscribe button. The constructor calls super first, because
 * no view is passed up. It then maps fourteen slots and casts each one, which fails at once if the
 * layout's view types differ. After that it tags the root with the binding, sets the dirty flag
 * and requests a rebind. executeBindings only clears that flag, and hasPendingBindings reads it,
 * both under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.xcomplus.vpn.R;

public final class SubscriptionPlanBinding extends BaseBinding {
    /**
     * Thirteen ids at slots 1 to 13; slot 0 is kept for the root.
     */
    public static final SparseIntArray viewIdIndex;
 /**
  * Set to 1 by the constructor; nonzero means a rebind is pending.
  */
 public long mDirtyFlags = -1L;

    public SubscriptionPlanBinding(DataBindingComponent bindingComponent,View view) {
        super(bindingComponent, view);
        // Fourteen slots: the root at 0 plus the thirteen ids in viewIdIndex.
        final Object[] bindings = mapBindings(view, 14, viewIdIndex);
        // The views are only cast, which checks the layout's view types.
        final TextView adInfo = (TextView) bindings[6];
        final GridView amountList = (GridView) bindings[3];
        final TextView bandwidth = (TextView) bindings[8];
        final ImageView close = (ImageView) bindings[1];
        final TextView description = (TextView) bindings[4];
        final TextView disclaimerText = (TextView) bindings[12];
        final LinearLayout relinearlayout = (LinearLayout) bindings[0];
        final TextView maxDevicesAllowed = (TextView) bindings[7];
        final TextView offerInfo = (TextView) bindings[5];
        final TextView onlineTime = (TextView) bindings[9];
        final ProgressBar progress = (ProgressBar) bindings[2];
        final TextView servers = (TextView) bindings[11];
        final TextView speed = (TextView) bindings[10];
        final Button subscribe = (Button) bindings[13];
        relinearlayout.setTag(null);
        // Stores the binding under the dataBinding key, so it can be fetched again from the root
        // view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Writes no views; it only clears the flag, so hasPendingBindings turns false.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }
    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex. put(R.id.close, 1);
        viewIdIndex. put(R.id.progress, 2);
        viewIdIndex. put(R.id.amountList, 3);
        viewIdIndex. put(R.id.description, 4);
        viewIdIndex. put(R.id.offerInfo, 5);
        viewIdIndex. put(R.id.adInfo, 6);
        viewIdIndex. put(R.id.max_devices_allowed,7);
        viewIdIndex. put(R.id.bandwidth, 8);
        viewIdIndex. put(R.id.online_time, 9);
        viewIdIndex. put(R.id.speed, 10);
        viewIdIndex. put(R.id.servers, 11);
        viewIdIndex. put(R.id.disclaimerText, 12);
        viewIdIndex. put(R.id.subscribe, 13);
    }
}
