package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xcomplus.vpn.R;

/** Holds the views of one notification row (message_item). */
public final class MessageItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView date;

  public final View divider;

  public final TextView notificationMessage;

  public final TextView notificationTitle;

  public final ImageView readStatus;

  private MessageItemBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.date = BindingViews.require(rootView, R.id.date);
    this.divider = BindingViews.require(rootView, R.id.divider);
    this.notificationMessage = BindingViews.require(rootView, R.id.notification_message);
    this.notificationTitle = BindingViews.require(rootView, R.id.notification_title);
    this.readStatus = BindingViews.require(rootView, R.id.readStatus);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MessageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageItemBinding bind(View rootView) {
    return new MessageItemBinding((LinearLayout) rootView);
  }
}
