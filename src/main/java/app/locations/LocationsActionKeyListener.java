/*
 * Key listener that reads the locations fragment's default index and the event's action, then
 * returns false, so no key event is consumed and each one passes on to other handlers.
 */
package app.locations;

import android.view.KeyEvent;
import android.view.View;

import com.valtavo.newvpn.ui.location.LocationsFragment;

import java.util.Objects;

public final class LocationsActionKeyListener implements View.OnKeyListener {
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        final int state = LocationsFragment.DEFAULT_INDEX;
        Objects.toString(keyEvent);
        final int action = keyEvent.getAction();
        return false;
    }
}
