/*
 * Key listener for the new locations screen that returns false for every key event, leaving each
 * key to the view's default handling.
 */
package app.locations;

import android.view.KeyEvent;
import android.view.View;

import com.valtavo.newvpn.ui.location.NewLocationsFragment;

import java.util.Objects;

public final class NewLocationsKeyListener implements View.OnKeyListener {
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        final int state = NewLocationsFragment.zeroValue;
        Objects.toString(keyEvent);
        return false;
    }
}
