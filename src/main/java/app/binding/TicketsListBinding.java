/*
 * Binds a layout with a LinearLayout root and one mapped id, ticketsList. The constructor
 * registers the binding on the root and schedules a rebind, and mDirtyFlags, guarded by this
 * object's lock, is the only state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xcomplus.vpn.R;

public final class TicketsListBinding extends SimpleBinding {
  // Binding index of each view id in the layout
  public static final SparseIntArray viewIds = new SparseIntArray();
  public long mDirtyFlags = -1L;

  static {
    viewIds.put(R.id.ticketsList, 1);
  }

  public TicketsListBinding(DataBindingComponent bindingComponent, View root) {
    // Two slots: slot 1 for ticketsList and slot 0 for the LinearLayout cast below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(root, 2, viewIds));
  }

  private TicketsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Mark everything dirty and schedule a rebind
    synchronized(this) {
        // Set before requestRebind, so hasPendingBindings already returns true once the rebind is
        // scheduled, until executeBindings sets it to 0.
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // executeBindings() only clears the flags.
        mDirtyFlags = 0;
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
