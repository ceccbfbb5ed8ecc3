/*
 * Binds a support form whose RelativeLayout root holds a subject text, two auto-complete fields, a
 * text input layout, a comment field, an error text and a submit button. The constructor maps nine
 * slots, casts them, tags the root with the binding, sets the dirty flag and requests a rebind.
 * executeBindings only clears the flag. That flag is the one mutable field, and it is always
 * accessed under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;
import com.xcomplus.vpn.R;

public final class SupportFormBinding extends SimpleBinding {
	 /**
	  * Set to 1 by the constructor; nonzero means bindings are pending.
	  */
	 public long mDirtyFlags = -1L;

	public SupportFormBinding(DataBindingComponent bindingComponent,View view) {
		super(bindingComponent, view);
		// viewIdIndex is declared further down, but its static block runs when the class is
		// initialized, before any constructor, so the table is already filled here. Nine slots:
		// the root at 0 plus ids 1 to 8.
		final Object[] bindings = mapBindings(view, 9, viewIdIndex);
		// The views are only cast, which checks the layout's view types.
		final EditText comments = (EditText) bindings[6];
		final RelativeLayout relinearregister = (RelativeLayout) bindings[0];
		final LinearLayout linerregister = (LinearLayout) bindings[1];
		final AutoCompleteTextView reason = (AutoCompleteTextView) bindings[5];
		final TextView spamtxt = (TextView) bindings[7];
		final TextView subject = (TextView) bindings[2];
		final Button submit = (Button) bindings[8];
		final TextInputLayout textinput = (TextInputLayout) bindings[4];
		final AutoCompleteTextView topics = (AutoCompleteTextView) bindings[3];
		relinearregister.setTag(null);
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
			this.mDirtyFlags = 0;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return this.mDirtyFlags != 0;
		}
	}


	/**
	 * Eight ids at slots 1 to 8; slot 0 is the root.
	 */
	public static final SparseIntArray viewIdIndex;
	static {
		viewIdIndex = new SparseIntArray();
		viewIdIndex. put(R.id.linerregister, 1);
		viewIdIndex. put(R.id.subject, 2);
		viewIdIndex. put(R.id.topics, 3);
		viewIdIndex. put(R.id.textinput, 4);
		viewIdIndex. put(R.id.reason, 5);
		viewIdIndex. put(R.id.comments,6);
		viewIdIndex. put(R.id.spamtxt, 7);
		viewIdIndex. put(R.id.submit, 8);
	}
}
