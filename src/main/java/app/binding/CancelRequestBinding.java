/*
 * Binds a layout with a RelativeLayout root. The public constructor maps the views, and the
 * private one registers the binding on the root and schedules a rebind; mDirtyFlags is the only
 * state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xcomplus.vpn.R;

public final class CancelRequestBinding extends SimpleBinding {
    // Binding index of each view id in the layout
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        viewIds.put(R.id.linerregister, 1);
        viewIds.put(R.id.reason, 2);
        viewIds.put(R.id.comments, 3);
        viewIds.put(R.id.requestCancel, 4);
    }

    public CancelRequestBinding(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills a 5-slot array, one more than the largest index 4 in viewIds; slot 0 is
      // not listed there, yet the next step casts it to RelativeLayout.
      this(bindingComponent, root, ViewDataBinding.mapBindings(root, 5, viewIds));
    }

    private CancelRequestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root);
      ((RelativeLayout) bindings[0]).setTag(null);
      // Storing the binding on the root under R.id.dataBinding lets it be looked up from that view
      // later.
      root.setTag(R.id.dataBinding, this);
      // Mark everything dirty and schedule a rebind
      synchronized(this) {
          mDirtyFlags = 1;
      }
      requestRebind();
    }

    @Override
    public final void executeBindings() {
      // Locking on this, as the constructor and hasPendingBindings also do, keeps the 64-bit flag
      // from being read half-written across threads, which a plain long write does not guarantee.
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
