/*
 * Key listener for the new locations screen that reads the fragment's zeroValue field and the
 * event's action, then returns false, so no key event is consumed.
 */
package app.locations;

import android.view.KeyEvent;
import android.view.View;

import com.valtavo.newvpn.ui.location.NewLocationsFragment;

import java.util.Objects;

public final class NewLocationsActionKeyListener implements View.OnKeyListener {
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        final int state = NewLocationsFragment.zeroValue;
        Objects.toString(keyEvent);
        final int action = keyEvent.getAction();
        return false;
    }
}
