/*
 * Dialog button handler that reads the new locations fragment's zeroValue field and dismisses the
 * dialog, whichever button was pressed.
 */
package app.locations;

import android.content.DialogInterface;

import com.valtavo.newvpn.ui.location.NewLocationsFragment;

public final class NewLocationsDismissListener implements DialogInterface.OnClickListener {
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final int state = NewLocationsFragment.zeroValue;
        dialogInterface.dismiss();
    }
}
