/*
 * Binds a form layout with a LinearLayout root. The public constructor maps nine slots, and the
 * private one passes five of those views to CountryFormBinding, registers itself on the root and
 * schedules a rebind; mDirtyFlags, under this object's lock, records whether that rebind is still
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xcomplus.vpn.R;

public final class RegisterBinding2 extends CountryFormBinding {
  // Binding index of each view id in the layout
  public static final SparseIntArray viewIds;
  static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.my_toolbar, 1);
        viewIds.put(R.id.linerregister, 2);
        viewIds.put(R.id.name, 3);
        viewIds.put(R.id.address, 4);
        viewIds.put(R.id.countryCodePicker, 5);
        viewIds.put(R.id.phNumber, 6);
        viewIds.put(R.id.spamtxt, 7);
        viewIds.put(R.id.btnnext, 8);
    }
  public long mDirtyFlags = -1L;

  public RegisterBinding2(DataBindingComponent bindingComponent, View root) {
    // Nine slots: indices 1 to 8 come from viewIds, plus slot 0, which is cast to LinearLayout
    // below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(root, 9, viewIds));
  }

  private RegisterBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Views go up in this order, with their slots: btnnext button (8), country code picker (5),
    // toolbar (1), phNumber field (6) and spamtxt text (7).
    super(bindingComponent, root
        , (android.widget.Button) bindings[8]
        , (com.hbb20.CountryCodePicker) bindings[5]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.EditText) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Mark everything dirty and schedule a rebind
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // The flag is set to 1 before this call, so hasPendingBindings already returns true while the
    // rebind is waiting to run.
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // executeBindings() only clears the dirty flags and sets nothing on the views.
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
