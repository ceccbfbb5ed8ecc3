/*
 * Concrete binding for the e-mail login layout. The public constructor maps nine view slots from
 * the root. The private one passes five of them up to LoginFormBinding's fields and casts the
 * rest. It then tags the root with the binding, marks it dirty and requests a rebind, after which
 * executeBindings only clears the flag again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.valtavo.newvpn.ui.utils.GoogleSignInButton;
import com.xcomplus.vpn.R;

public final class LoginBinding extends LoginFormBinding {

  /**
   * Ids of the views at slots 1 to 8; slot 0 is the root, which makes the nine slots mapped below.
   */
  public static final SparseIntArray viewIdIndex;
  static {
	viewIdIndex = new SparseIntArray();
	viewIdIndex. put(R.id.devicesList, 1);
	viewIdIndex. put(R.id.linerlogin, 2);
	viewIdIndex. put(R.id.version, 3);
	viewIdIndex. put(R.id.mailid, 4);
	viewIdIndex. put(R.id.spamtxt, 5);
	viewIdIndex. put(R.id.btnlogin, 6);
	viewIdIndex. put(R.id.sign_in_button, 7);
	viewIdIndex. put(R.id.acceptPolicy, 8);
  }

  /**
   * Starts at -1 and is set to 1 in the constructor; any nonzero value means bindings are pending.
   */
  public long dirtyFlags = -1L;

  public LoginBinding(DataBindingComponent bindingComponent,View view) {
	// Maps the views first and forwards them, because a this(...) call must come first and the
	// array has to reach the super call.
	this(bindingComponent, view, mapBindings(view, 9, viewIdIndex));
  }

  // Receives the views mapped from the layout.
  private LoginBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
	// Slots 6, 1, 2, 4 and 5 become submitButton, frameContainer, formLayout, inputField and
	// messageText.
	super(bindingComponent, view, (Button) bindings[6], (FrameLayout) bindings[1], (LinearLayout) bindings[2], (EditText) bindings[4], (TextView) bindings[5]);
	// The views are only cast, which checks the layout's view types.
	final TextView acceptPolicy = (TextView) bindings[8];
	final GoogleSignInButton sign_in_button = (GoogleSignInButton) bindings[7];
	final TextView version = (TextView) bindings[3];
	final LinearLayout rootLayout = (LinearLayout) bindings[0];
	rootLayout.setTag(null);
	// Stores the binding under the dataBinding key, so it can be fetched again from the root view.
	view.setTag(R.id.dataBinding, this);
	synchronized (this) {
	  this.dirtyFlags = 1L;
	}
	requestRebind();
  }

  @Override
  public final void executeBindings() {
	// Sets no view values; it only clears the flag, so hasPendingBindings reports false afterward.
	synchronized(this) {
	  this.dirtyFlags = 0;
	}
  }

  @Override
  public final boolean hasPendingBindings() {
	synchronized(this) {
	  return this.dirtyFlags != 0;
	}
  }

}
