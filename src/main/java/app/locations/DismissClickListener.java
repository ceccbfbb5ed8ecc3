/*
 * Dialog button handler that dismisses the dialog for one of two callers, chosen by the kind fixed
 * at construction, whichever button was pressed.
 */
package app.locations;

import android.content.DialogInterface;

import com.valtavo.newvpn.ui.location.LocationsFragment;
import com.valtavo.newvpn.ui.tv.TVMainActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Kinds 0 and 1 both read their screen's constant and dismiss the dialog; any other kind
        // leaves the dialog open.
        switch (this.kind) {
            case 0: {
                final int state = LocationsFragment.DEFAULT_INDEX;
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                final int state = TVMainActivity.INITIAL_CODE;
                dialogInterface.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
