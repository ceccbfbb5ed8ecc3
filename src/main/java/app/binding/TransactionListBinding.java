/*
 * Concrete binding for a transaction list layout with a LinearLayout root. The public constructor
 * maps four slots, and the private one passes three of them up to ToolbarListBinding. It then tags
 * the root with the binding, sets the dirty flag and requests a rebind, and executeBindings clears
 * the flag under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.xcomplus.vpn.R;

public final class TransactionListBinding extends ToolbarListBinding {

  /**
   * Three ids at slots 1 to 3; with the root at 0, that makes four slots.
   */
  public static final SparseIntArray viewIdIndex;
  static {
	viewIdIndex = new SparseIntArray();
	viewIdIndex. put(R.id.my_toolbar, 1);
	viewIdIndex. put(R.id.transactionList, 2);
	viewIdIndex. put(R.id.empty_view, 3);
  }

  /**
   * Set to 1 by the constructor; nonzero means bindings are pending.
   */
  public long dirtyFlags = -1L;



  public TransactionListBinding(DataBindingComponent bindingComponent,View view) {
	// Maps first, because the this(...) call must come first and the array must reach the super
	// call.
	this(bindingComponent, view, mapBindings(view, 4, viewIdIndex));
  }

  // Receives the views mapped from the layout.
  private TransactionListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
	// Slot 3 (empty_view) becomes titleText, slot 1 becomes the toolbar and slot 2
	// (transactionList) becomes listView.
	super(bindingComponent, view, (TextView) bindings[3], (Toolbar) bindings[1], (RecyclerView) bindings[2]);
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
