/*
 * Abstract binding that exposes a title text, a toolbar and a recycler view as final fields, set
 * once from views a subclass has found. inflate creates the binding from
 * fragment_transaction_history_dialog, with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xcomplus.vpn.R;

public abstract class ToolbarListBinding extends ViewDataBinding {
	
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  public static final int layoutFlag = 0;

  /**
   * The parameter order is title, toolbar, list, and subclasses must pass their views in that
   * order.
   */
  public ToolbarListBinding(@Nullable Object bindingComponent, @NonNull View root, @NonNull TextView titleText, @NonNull Toolbar toolbar, @NonNull RecyclerView listView) {
	super(root, 0, bindingComponent);
	this.titleText = titleText;
	this.toolbar = toolbar;
	this.listView = listView;
  }

  /** Inflates fragment_transaction_history_dialog and binds it through the app's mapper. */
  public static ToolbarListBinding inflate(LayoutInflater inflater) {
    // A null parent with attach set to false leaves the root detached, for the caller to place.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_history_dialog, null, false);
  }
}
