/*
 * Concrete TwoTextBinding for a layout whose LinearLayout root holds a close icon, plan text views
 * and a subscribe button. The public constructor maps twelve slots. The private one passes the
 * views at slots 4 and 2 up to TwoTextBinding and casts the rest. It then tags the root, sets the
 * dirty flag and requests a rebind, and executeBindings only clears that flag, so no text is
 * written here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.xcomplus.vpn.R;

public final class PlanInfoBinding extends TwoTextBinding {
    /**
     * Eleven ids at slots 1 to 11; with the root at 0, that makes the twelve slots mapped.
     */
    public static final SparseIntArray viewIdIndex;
 /**
  * Set to 1 by the constructor; nonzero means a rebind is pending. It is read and written only
  * under the instance lock.
  */
 public long mDirtyFlags = -1L;

    public PlanInfoBinding(DataBindingComponent bindingComponent, View view) {
        // Maps first, because the this(...) call must come first and the array has to be passed on
        // to the super call.
        this(bindingComponent, view, mapBindings(view, 12, viewIdIndex));
    }

    // Receives the views mapped from the layout.
    private PlanInfoBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 4 (description) becomes titleText and slot 2 (plan_name) becomes subtitleText in
        // the base class.
        super(bindingComponent, view, (TextView) bindings[4], (TextView) bindings[2]);
        // The views are only cast, which checks the layout's view types.
        final TextView amount = (TextView) bindings[3];
        final TextView bandwidth = (TextView) bindings[8];
        final ImageView close = (ImageView) bindings[1];
        final TextView daysLeft = (TextView) bindings[6];
        final TextView disclaimerText = (TextView) bindings[10];
        final TextView expiryDate = (TextView) bindings[5];
        final TextView maxDevicesAllowed = (TextView) bindings[7];
        final LinearLayout relinearlayout = (LinearLayout) bindings[0];
        final TextView servers = (TextView) bindings[9];
        final Button subscribe = (Button) bindings[11];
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
        synchronized(this) {
            // Writes no views; it only resets the flag, so hasPendingBindings turns false.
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
        viewIdIndex. put(R.id.plan_name, 2);
        viewIdIndex. put(R.id.amount, 3);
        viewIdIndex. put(R.id.description, 4);
        viewIdIndex. put(R.id.expiryDate, 5);
        viewIdIndex. put(R.id.days_left, 6);
        viewIdIndex. put(R.id.max_devices_allowed, 7);
        viewIdIndex. put(R.id.bandwidth, 8);
        viewIdIndex. put(R.id.servers, 9);
        viewIdIndex. put(R.id.disclaimerText, 10);
        viewIdIndex. put(R.id.subscribe, 11);
    }
}
