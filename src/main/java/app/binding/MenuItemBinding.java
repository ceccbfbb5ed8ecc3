/*
 * Holds twelve views of a menu row in final fields: a constraint root plus a button, icons,
 * dividers and layouts. The constructor receives every view, and none is looked up or inflated
 * here. getRoot returns the root layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MenuItemBinding implements ViewBinding {
	
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final ImageView badgeView;

  /**
   * Both dividers are typed as plain View, so any view kind fits these fields.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView endIconView;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View topDivider;
  /**
   * The parameter order differs from the field order. After the root come title, arrow, content,
   * badge, bottom divider, top divider, button, extra layout, end icon, footer and icon, and
   * callers must pass the views in exactly that order.
   */
  public MenuItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleView, @NonNull ImageView arrowView, @NonNull LinearLayout contentLayout, @NonNull ImageView badgeView, @NonNull View bottomDivider, @NonNull View topDivider, @NonNull AppCompatButton actionButton, @NonNull LinearLayout extraLayout, @NonNull ImageView endIconView, @NonNull LinearLayout footerLayout, @NonNull ImageView iconView) {
	this.rootLayout = rootLayout;
	this.actionButton = actionButton;
	this.arrowView = arrowView;
	this.badgeView = badgeView;
	this.bottomDivider = bottomDivider;
	this.contentLayout = contentLayout;
	this.endIconView = endIconView;
	this.extraLayout = extraLayout;
	this.footerLayout = footerLayout;
	this.iconView = iconView;
	this.titleView = titleView;
	this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
	// Returns the constraint root passed in; no new view is made.
	return rootLayout;
  }

}
