package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xcomplus.vpn.R;

/**
 * Binds fragment_locations: the server list with its search field, and the content, loading, error
 * and upgrade-warning parts around it.
 */
public class FragmentLocationsBinding extends ExpandableListBinding {
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.vpn_content_layout, 1);
        viewIds.put(R.id.search, 2);
        viewIds.put(R.id.all_servers, 3);
        viewIds.put(R.id.error_layout, 4);
        viewIds.put(R.id.all_servers_warning, 5);
        viewIds.put(R.id.swiperefresh, 6);
        viewIds.put(R.id.loader, 7);
        viewIds.put(R.id.server_req_error, 8);
    }

    public long mDirtyFlags = -1L;

    public FragmentLocationsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 9, viewIds));
    }

    protected FragmentLocationsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ExpandableListView) bindings[3], (LinearLayout) bindings[1],
                (EditText) bindings[2], (LinearLayout) bindings[4], (LinearLayout) bindings[5],
                (SwipeRefreshLayout) bindings[6], (LinearLayout) bindings[1], (ProgressBar) bindings[7],
                (LinearLayout) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
}
