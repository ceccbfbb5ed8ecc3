/*
 * Binds one ticket row. The LinearLayout root holds a table with the subject, a status button, a
 * notes card, status, id and time texts, and two inner layouts. The constructor maps eleven slots
 * and casts each view. It then tags the root with the binding, marks the binding dirty and
 * requests a rebind. executeBindings only clears the flag, and hasPendingBindings reports whether
 * it is nonzero; both take the instance lock. No view content is set in this class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.xcomplus.vpn.R;

public final class TicketItemBinding extends SimpleBinding {
    /**
     * Ten ids at slots 1 to 10; with the root at 0, that makes the eleven slots mapped in the
     * constructor.
     */
    public static final SparseIntArray viewIdIndex;
    /**
     * Set to 1 by the constructor; nonzero means bindings are pending.
     */
    public long mDirtyFlags = -1L;

    public TicketItemBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view);
        // Eleven slots: the root at 0 plus the ten ids in viewIdIndex.
        final Object[] bindings = mapBindings(view, 11, viewIdIndex);
        // The views are only cast, which checks the layout's view types.
        final TextView createTime = (TextView) bindings[8];
        final CardView notesCard = (CardView) bindings[4];
        final LinearLayout referenceLayout = (LinearLayout) bindings[9];
        final TextView status = (TextView) bindings[6];
        final TextView subject = (TextView) bindings[2];
        final TextView ticketId = (TextView) bindings[7];
        final TableLayout ticketItem = (TableLayout) bindings[1];
        final LinearLayout transactionLayout = (LinearLayout) bindings[5];
        final TextView updatedTime = (TextView) bindings[10];
        final Button viewStatus = (Button) bindings[3];
        // Slot 0 is the root, cast to LinearLayout, while slot 1 is the inner TableLayout.
        final LinearLayout linerconnecting = (LinearLayout) bindings[0];
        linerconnecting.setTag(null);
        // Stores the binding under the dataBinding key, so it can be fetched again from the root
        // view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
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
        viewIdIndex. put(R.id.ticketItem, 1);
        viewIdIndex. put(R.id.subject, 2);
        viewIdIndex. put(R.id.viewStatus, 3);
        viewIdIndex. put(R.id.notesCard, 4);
        viewIdIndex. put(R.id.transactionLayout, 5);
        viewIdIndex. put(R.id.status, 6);
        viewIdIndex. put(R.id.ticketId, 7);
        viewIdIndex. put(R.id.createTime, 8);
        viewIdIndex. put(R.id.referenceLayout, 9);
        viewIdIndex. put(R.id.updatedTime,10);
    }
}
