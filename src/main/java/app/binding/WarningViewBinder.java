/*
 * Checks that a warning layout holds three required child views and throws if one is absent,
 * naming the first absent id in the order action, image, text.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xcomplus.vpn.R;

import androidx.viewbinding.ViewBindings;
import viewbinding.ViewBinder;

public final class WarningViewBinder implements ViewBinder {

  /**
   * @param rootView with {@link android.widget.LinearLayout}
  */
  public static void requireWarningViews(View rootView) {
    int missingId;
    // Each step stores the id it is about to check in missingId, so breaking out of the labeled
    // block leaves the throw below with the id that failed. For example, if only warning_text is
    // absent, missingId is R.id.warning_text.
    missingId: {
      missingId = R.id.warning_action;
      TextView warningAction = (TextView) ViewBindings.findChildViewById(R.id.warning_action, rootView);
      if (warningAction == null) {
        break missingId;
      }
      missingId = R.id.warning_image;
      ImageView warningImage = (ImageView) ViewBindings.findChildViewById(R.id.warning_image, rootView);
      if (warningImage == null) {
        break missingId;
      }
      missingId = R.id.warning_text;
      TextView warningText = (TextView) ViewBindings.findChildViewById(R.id.warning_text, rootView);
      if (warningText == null) {
        break missingId;
      }
      // Even when all three children exist, rootView must be a LinearLayout or this cast throws
      // ClassCastException; a child of the wrong type likewise fails at its own cast above.
      LinearLayout rootView1 = (LinearLayout) rootView;
      return;
    }
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
