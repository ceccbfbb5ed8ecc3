/*
 * Concrete binding for a registration layout. The public constructor maps nine slots from the
 * root. The private one passes the button, country picker, toolbar, phone field and error text up
 * to CountryFormBinding, and only casts the name and address fields. It then tags the root, marks
 * the binding dirty and requests a rebind. executeBindings just clears the flag, under the
 * instance lock like every other access.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.hbb20.CountryCodePicker;
import com.xcomplus.vpn.R;

public final class RegisterBinding extends CountryFormBinding {
  /**
   * Eight ids at slots 1 to 8; with the root at slot 0, that makes the nine slots mapped below.
   */
  public static final SparseIntArray viewIdIndex;
static {
	viewIdIndex = new SparseIntArray();
	viewIdIndex. put(R.id.my_toolbar, 1);
	viewIdIndex. put(R.id.linerregister, 2);
	viewIdIndex. put(R.id.name, 3);
	viewIdIndex. put(R.id.address, 4);
	viewIdIndex. put(R.id.countryCodePicker, 5);
	viewIdIndex. put(R.id.phNumber, 6);
	viewIdIndex. put(R.id.spamtxt, 7);
	viewIdIndex. put(R.id.btnnext, 8);
  }
 /**
  * Set to 1 by the constructor; nonzero means bindings are pending.
  */
 public long mDirtyFlags = -1L;

  public RegisterBinding(DataBindingComponent bindingComponent,View view) {
	// Maps first, because the this(...) call must come first and the array must reach the super
	// call.
	this(bindingComponent, view, mapBindings(view, 9, viewIdIndex));
  }

  // Receives the views mapped from the layout.
  private RegisterBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
	// Slots 8, 5, 1, 6 and 7 become nextButton, countryPicker, toolbar, phoneInput and errorText.
	super(bindingComponent, view, (Button) bindings[8], (CountryCodePicker) bindings[5], (Toolbar) bindings[1], (EditText) bindings[6], (TextView) bindings[7]);
	// The views are only cast, which checks the layout's view types.
	final EditText address = (EditText) bindings[4];
	final LinearLayout linerregister = (LinearLayout) bindings[2];
	final EditText name = (EditText) bindings[3];
	final LinearLayout rootLayout = (LinearLayout) bindings[0];
	rootLayout.setTag(null);
	// Stores the binding under the dataBinding key, so it can be fetched again from the root view.
	view.setTag(R.id.dataBinding, this);
	synchronized (this) {
	  this.mDirtyFlags = 1L;
	}
	// Asks the base class to schedule a pass that reaches executeBindings.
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
}
