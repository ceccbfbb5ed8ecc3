/*
 * Abstract binding that exposes two text views as final fields, set once from views a subclass has
 * mapped. inflate builds the binding from layout_premium_info, with the parent and attach flag
 * chosen by the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xcomplus.vpn.R;

public abstract class TwoTextBinding extends ViewDataBinding {
	
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public static final int layoutFlag = 0;

  /**
   * The view passed as description is stored as titleText, and the one passed as planName as
   * subtitleText.
   */
  public TwoTextBinding(@Nullable Object bindingComponent, @NonNull View root,  @NonNull TextView description, @NonNull TextView planName) {
	super(root, 0, bindingComponent);
	this.titleText = description;
	this.subtitleText = planName;

  }

  /** Inflates layout_premium_info and binds it through the app's mapper. */
  public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // Unlike the other inflate methods, this one takes the parent and attach flag from the caller.
    // With attachToRoot true, the root is added to that parent during inflation.
    return DataBindingUtil.inflate(inflater, R.layout.layout_premium_info, root, attachToRoot);
  }
}
