/*
 * Binds a layout with a LinearLayout root to the six views of BannerBinding. The public
 * constructor maps 15 slots, and the private one hands six of them to the base class, registers
 * the binding on the root and schedules a rebind. mDirtyFlags, guarded by this object's lock, is
 * the only state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xcomplus.vpn.R;

public final class OtpVerifyBinding extends BannerBinding{


  // Binding index of each view id in the layout
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.devicesList, 1);
    viewIds.put(R.id.otpVerifyView, 2);
    viewIds.put(R.id.backarrowlinear, 3);
    viewIds.put(R.id.backarrow, 4);
    viewIds.put(R.id.linearotppinview, 5);
    viewIds.put(R.id.tittle, 6);
    viewIds.put(R.id.smstxt, 7);
    viewIds.put(R.id.pinview, 8);
    viewIds.put(R.id.timer, 9);
    viewIds.put(R.id.resendOtp, 10);
    viewIds.put(R.id.linearcongratz, 11);
    viewIds.put(R.id.img_done, 12);
    viewIds.put(R.id.img_congratz, 13);
    viewIds.put(R.id.btn_get_started, 14);
  }
  public long mDirtyFlags = -1L;

  public OtpVerifyBinding(DataBindingComponent bindingComponent, View root) {
    // 15 slots, one more than the largest index 14 in viewIds; slot 0 is not listed there and must
    // hold a LinearLayout, because the constructor casts it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(root, 15, viewIds));
  }

  private OtpVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Base fields get slots by position, not by name: iconImage is slot 4 (backarrow),
    // contentFrame slot 1 (devicesList), firstText slot 10 (resendOtp), secondText 7 (smstxt),
    // thirdText 9 (timer) and fourthText 6 (tittle). A view of another type at any of these ids
    // throws ClassCastException here.
    super(bindingComponent, root,(android.widget.ImageView) bindings[4],
            (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            ,(android.widget.TextView) bindings[6]);
    ((LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Mark everything dirty and schedule a rebind
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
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
