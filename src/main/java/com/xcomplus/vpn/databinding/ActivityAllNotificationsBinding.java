package com.xcomplus.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.BindingViews;
import com.xcomplus.vpn.R;

/** Holds the views of the notification list (activity_all_notifications). */
public final class ActivityAllNotificationsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView notificationList;

  private ActivityAllNotificationsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.notificationList = BindingViews.require(rootView, R.id.notification_list);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAllNotificationsBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_all_notifications, null, false));
  }

  public static ActivityAllNotificationsBinding bind(View rootView) {
    return new ActivityAllNotificationsBinding((LinearLayout) rootView);
  }
}
