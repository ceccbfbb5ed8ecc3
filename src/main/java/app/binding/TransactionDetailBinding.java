/*
 * Binds a transaction detail card. Its CardView root holds table rows, an amount and other texts,
 * a copy button, a notes card, and layouts for the transaction and reference ids. The constructor
 * maps fourteen slots, casts each view, tags the root with the binding, sets the dirty flag and
 * requests a rebind. executeBindings only clears that flag. Every read or write of the flag takes
 * the instance lock, and no view content is set in this class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.xcomplus.vpn.R;

public final class TransactionDetailBinding extends SimpleBinding {

    /**
     * Thirteen ids at slots 1 to 13; slot 0 is kept for the root.
     */
    public static final SparseIntArray viewIdIndex;
    /**
     * Set to 1 by the constructor; nonzero means a rebind is pending.
     */
    public long mDirtyFlags = -1L;

    public TransactionDetailBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        // Fourteen slots: the root at 0 plus the thirteen ids in viewIdIndex.
        final Object[] bindings = mapBindings(view, 14, viewIdIndex);
        // The views are only cast, which checks the layout's view types.
        final TextView amount = (TextView) bindings[5];
        final TableRow callerName = (TableRow) bindings[2];
        final TableRow callerName1 = (TableRow) bindings[3];
        final TableRow callerRow = (TableRow) bindings[1];
        // Slot 0 is the root, so the root must be a CardView; this is the view whose tag is
        // cleared below.
        final CardView callerRow1 = (CardView) bindings[0];
        final Button copyID = (Button) bindings[6];
        final TextView date = (TextView) bindings[8];
        final CardView notesCard = (CardView) bindings[9];
        final TextView referenceId = (TextView) bindings[13];
        final LinearLayout referenceLayout = (LinearLayout) bindings[12];
        final TextView remarks = (TextView) bindings[7];
        final TextView transacationDetail = (TextView) bindings[4];
        final TextView transactionId = (TextView) bindings[11];
        final LinearLayout transactionLayout = (LinearLayout) bindings[10];
        callerRow1.setTag(null);
        // Stores the binding under the dataBinding key, so it can be fetched again from the root
        // view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Asks the base class to schedule a pass that reaches executeBindings, which clears the
        // flag set just above.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Writes no views; it only resets the flag, so hasPendingBindings turns false.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }
    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex. put(R.id.callerRow, 1);
        viewIdIndex. put(R.id.callerName, 2);
        viewIdIndex. put(R.id.callerName1, 3);
        viewIdIndex. put(R.id.transacationDetail, 4);
        viewIdIndex. put(R.id.amount, 5);
        viewIdIndex. put(R.id.copyID, 6);
        viewIdIndex. put(R.id.remarks, 7);
        viewIdIndex. put(R.id.date, 8);
        viewIdIndex. put(R.id.notesCard, 9);
        viewIdIndex. put(R.id.transactionLayout, 10);
        viewIdIndex. put(R.id.transactionId, 11);
        viewIdIndex. put(R.id.referenceLayout, 12);
        viewIdIndex. put(R.id.referenceId,13);
    }
}
