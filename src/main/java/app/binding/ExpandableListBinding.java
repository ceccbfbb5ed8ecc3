package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The three LinearLayouts share one type, so a subclass that passes them out of order still
 * compiles and binds the wrong view.
 */
public abstract class ExpandableListBinding  extends ViewDataBinding {
  public final ExpandableListView expandableList;

  public final LinearLayout firstContainer;

  public final EditText inputField;

  public final LinearLayout secondContainer;

  public final LinearLayout thirdContainer;

  public ExpandableListBinding(Object bindingComponent, View root,
    ExpandableListView expandableList, LinearLayout firstContainer,EditText inputField,LinearLayout secondContainer,LinearLayout thirdContainer
  ) {
    // rootIndex is a compile-time constant, readable here although it is declared below.
    super(root, rootIndex, bindingComponent);
    this.expandableList = expandableList;
    this.firstContainer = firstContainer;
    this.inputField = inputField;
    this.secondContainer = secondContainer;
    this.thirdContainer = thirdContainer;

  }
  public static final int rootIndex=0;

}
