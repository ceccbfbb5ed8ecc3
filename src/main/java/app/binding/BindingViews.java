package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Lookups for the view bindings: each required view must be below the root, as the binding's
 * generated checks demand.
 */
public final class BindingViews {
  private BindingViews() {
  }

  /** The view with this id below rootView; throws NullPointerException naming a missing one. */
  public static <T extends View> T require(View rootView, int id) {
    T view = ViewBindings.findChildViewById(id, rootView);
    if (view == null) {
      String name = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return view;
  }
}
