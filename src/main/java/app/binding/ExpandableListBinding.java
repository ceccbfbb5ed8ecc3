/*
 * Abstract data-binding holder for a list screen with an input field and several containers. The
 * short constructor fills only the first five views and leaves the six state views null, while the
 * long one fills all eleven; inflate builds an instance from the fragment_locations layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xcomplus.vpn.R;

public abstract class ExpandableListBinding  extends ViewDataBinding {
  public final ExpandableListView expandableList;

  public final LinearLayout firstContainer;

  public final EditText inputField;

  public final LinearLayout secondContainer;

  public final LinearLayout thirdContainer;

  public final SwipeRefreshLayout swiperefresh;
  public final LinearLayout vpnContentLayout;
  public final ProgressBar loader;
  public final LinearLayout errorLayout;
  public final LinearLayout allServersWarning;
  public final TextView serverReqError;

  public ExpandableListBinding(Object bindingComponent, View root,
    ExpandableListView expandableList, LinearLayout firstContainer,EditText inputField,LinearLayout secondContainer,LinearLayout thirdContainer
  ) {
    super(root, rootIndex, bindingComponent);
    this.expandableList = expandableList;
    this.firstContainer = firstContainer;
    this.inputField = inputField;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    // Through this constructor swiperefresh, vpnContentLayout, loader, errorLayout,
    // allServersWarning and serverReqError stay null, so code that reads them must check for null
    // or build the binding with the long constructor.
    this.swiperefresh = null;
    this.vpnContentLayout = null;
    this.loader = null;
    this.errorLayout = null;
    this.allServersWarning = null;
    this.serverReqError = null;
  }

  /** With the views of the list screen's states: content, loading, error and the upgrade warning. */
  public ExpandableListBinding(Object bindingComponent, View root, ExpandableListView expandableList,
      LinearLayout firstContainer, EditText inputField, LinearLayout secondContainer, LinearLayout thirdContainer,
      SwipeRefreshLayout swiperefresh, LinearLayout vpnContentLayout, ProgressBar loader, LinearLayout errorLayout,
      LinearLayout allServersWarning, TextView serverReqError) {
    // Every argument is stored exactly as given, so a null view passed in stays null in its field.
    super(root, rootIndex, bindingComponent);
    this.expandableList = expandableList;
    this.firstContainer = firstContainer;
    this.inputField = inputField;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;
    this.swiperefresh = swiperefresh;
    this.vpnContentLayout = vpnContentLayout;
    this.loader = loader;
    this.errorLayout = errorLayout;
    this.allServersWarning = allServersWarning;
    this.serverReqError = serverReqError;
  }
  public static final int rootIndex=0;

  /** Inflates fragment_locations and binds it through the app's mapper. */
  public static ExpandableListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil picks the binding class for this layout id, and the result is returned as
    // ExpandableListBinding, so a layout whose binding is another type fails here with
    // ClassCastException. With attachToRoot true the inflated view is added to root; with false,
    // root only supplies its layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_locations, root, attachToRoot);
  }
}
