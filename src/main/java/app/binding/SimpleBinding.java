/*
 * Abstract base for bindings that declare no view fields of their own; it only hands the root and
 * the component up to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleBinding extends ViewDataBinding {

  public SimpleBinding(@Nullable Object bindingComponent, @NonNull View root) {
	super(root, 0, bindingComponent);
	}
}
