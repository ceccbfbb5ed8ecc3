/*
 * Runs injection once, when the activity first receives a context; the injected flag is set before
 * injecting, so later context-available events skip it.
 */
package app.premium;

import android.content.Context;

import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {
  public final BaseActivity activity;

  public ActivityContextListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    BaseActivity injectedActivity = activity;
    if (!injectedActivity.injected) {
      injectedActivity.injected = true;
      // The generated component is expected to implement ActivityInjector; otherwise this cast
      // throws.
      ActivityInjector injector = (ActivityInjector) injectedActivity.generatedComponent();
      // the cast checks the concrete activity type
      GatewaySelectionActivity gatewayActivity = (GatewaySelectionActivity) injectedActivity;
      injector.inject();
    }
  }
}
