package com.xcomplus.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.BindingViews;
import com.xcomplus.vpn.R;

/** Holds the views of the message board (activity_message_board). */
public final class ActivityMessageBoardBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView messageList;

  public final RecyclerView notificationList;

  public final TextView viewAll;

  private ActivityMessageBoardBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.messageList = BindingViews.require(rootView, R.id.message_list);
    this.notificationList = BindingViews.require(rootView, R.id.notification_list);
    this.viewAll = BindingViews.require(rootView, R.id.view_all);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMessageBoardBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_message_board, null, false));
  }

  public static ActivityMessageBoardBinding bind(View rootView) {
    return new ActivityMessageBoardBinding((LinearLayout) rootView);
  }
}
