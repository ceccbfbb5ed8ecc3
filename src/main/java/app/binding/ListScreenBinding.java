/*
 * Plain view binding holding a constraint root, a title text and a recycler view, all handed in by
 * the caller rather than looked up.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {

  public final ConstraintLayout rootLayout;

  public final TextView titleView;

  public final RecyclerView recyclerView;

  public ListScreenBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleView, @NonNull RecyclerView recyclerView) {
	this.rootLayout = rootLayout;
	this.titleView = titleView;
	this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
	// Returns the layout given to the constructor; no view is created or searched for here.
	return rootLayout;
  }
}
