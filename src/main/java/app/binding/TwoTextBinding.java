package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Base that holds two text views.
 */
public abstract class TwoTextBinding extends ViewDataBinding {
	
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public static final int layoutFlag = 0;

  /**
   * titleText keeps the description view and subtitleText keeps the planName view.
   */
  public TwoTextBinding(@Nullable Object bindingComponent, @NonNull View root,  @NonNull TextView description, @NonNull TextView planName) {
	super(root, 0, bindingComponent);
	this.titleText = description;
	this.subtitleText = planName;

  }

}
