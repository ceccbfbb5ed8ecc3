/*
 * Key listener that, like LocationsKeyListener, returns false for every key, so the view and any
 * other handlers still receive the event.
 */
package app.locations;

import android.view.KeyEvent;
import android.view.View;

import com.valtavo.newvpn.ui.location.LocationsFragment;

import java.util.Objects;

public final class LocationsKeyListenerAlt implements View.OnKeyListener {
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        final int state = LocationsFragment.DEFAULT_INDEX;
        Objects.toString(keyEvent);
        return false;
    }
}
