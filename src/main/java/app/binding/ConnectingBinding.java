/*
 * Binds a layout whose root is a LinearLayout holding a close image, text views and three buttons.
 * mapBindings finds all of them in one pass, guided by the static id-to-slot table. The
 * constructor casts each view, registers the binding on the root, marks it dirty and requests a
 * rebind. executeBindings then only clears the dirty flag, so no view value is set here. That flag
 * is the only mutable state, and every read or write of it holds the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.xcomplus.vpn.R;

public final class ConnectingBinding extends SimpleBinding {
    /**
     * Gives each view id its slot in the array returned by mapBindings; slot 0 is kept for the
     * root.
     */
    public static final SparseIntArray viewIdIndex;
     /**
      * Nonzero means bindings are pending; the constructor replaces this initial -1 with 1 before
      * it asks for a rebind.
      */
     public long mDirtyFlags = -1L;

    public ConnectingBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        // Eight slots: the root at 0 plus the seven ids in viewIdIndex at 1 to 7.
        final Object[] bindings = mapBindings(view, 8, viewIdIndex);
        // The views are only cast, which checks the layout's view types.
        final ImageView close = (ImageView) bindings[1];
        final MaterialButton createTickets = (MaterialButton) bindings[6];
        final TextView description = (TextView) bindings[3];
        final TextView distext = (TextView) bindings[2];
        final LinearLayout linerconnecting = (LinearLayout) bindings[0];
        final Button subscribe = (Button) bindings[7];
        final TextView textconnecting = (TextView) bindings[4];
        final MaterialButton viewTickets = (MaterialButton) bindings[5];
        linerconnecting.setTag(null);
        // Stores the binding under the dataBinding key, so it can be fetched again from the root
        // view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Asks the base class to schedule a pass that reaches executeBindings, which clears the
        // flag set just above.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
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
        viewIdIndex. put(R.id.distext, 2);
        viewIdIndex. put(R.id.description, 3);
        viewIdIndex. put(R.id.textconnecting, 4);
        viewIdIndex. put(R.id.viewTickets, 5);
        viewIdIndex. put(R.id.createTickets, 6);
        viewIdIndex. put(R.id.subscribe,7);
    }
}
