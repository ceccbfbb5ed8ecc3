/*
 * Checks that a root view holds the four child views a premium layout needs, and throws if one is
 * absent. Each check sets requiredId before it searches, so breaking out of the labeled block
 * reports the id that failed. When all four are found, the method returns early and skips the
 * throw. The checks run in a fixed order, so only the first missing view is reported.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.xcomplus.vpn.R;

public final class PremiumViewChecker {
  public static void checkRequiredViews(@NonNull View rootView) {
	int requiredId =0;
	missingId: {
	  requiredId = R.id.premiumAction;
	  // findChildViewById searches the root's descendants, not the root itself.
	  final ImageView premiumAction = (ImageView) ViewBindings.findChildViewById(R.id.premiumAction, rootView);
	  if (premiumAction == null) {
	    break missingId;
	  }

	  requiredId = R.id.premiumICon;
	  final ImageView premiumICon = (ImageView) ViewBindings.findChildViewById(R.id.premiumICon, rootView);
	  if (premiumICon == null) {
	    break missingId;
	  }

	  // The root itself must be a LinearLayout; any other type fails here with a
	  // ClassCastException rather than the missing-view error.
	  final LinearLayout planlayout = (LinearLayout) rootView;

	  requiredId = R.id.premium_message;
	  final TextView premiumMessage = (TextView) ViewBindings.findChildViewById(R.id.premium_message, rootView);
	  if (premiumMessage == null) {
	    break missingId;
	  }

	  requiredId = R.id.premium_title;
	  final TextView premiumTitle = (TextView) ViewBindings.findChildViewById(R.id.premium_title, rootView);
	  if (premiumTitle == null) {
	    break missingId;
	  }

	  return;
	}
	// getResourceName gives the full package:type/name form; for a missing premium_title, for
	// example, the message ends with that id's name.
	String missingId = rootView.getResources().getResourceName(requiredId);
	throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
