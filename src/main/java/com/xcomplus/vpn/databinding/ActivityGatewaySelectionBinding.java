package com.xcomplus.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.binding.BindingViews;
import com.xcomplus.vpn.R;

/** Holds the views of the payment method screen (activity_gateway_selection). */
public final class ActivityGatewaySelectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView cardOption;

  public final TextView gatewayText;

  public final TextView gpayOption;

  public final EditText inputField;

  public final Button payButton;

  public final TextView stripeOption;

  public final TextView titleView;

  public final TextView tvAmount;

  private ActivityGatewaySelectionBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.cardOption = BindingViews.require(rootView, R.id.card_option);
    this.gatewayText = BindingViews.require(rootView, R.id.gateway_text);
    this.gpayOption = BindingViews.require(rootView, R.id.gpay_option);
    this.inputField = BindingViews.require(rootView, R.id.input_field);
    this.payButton = BindingViews.require(rootView, R.id.pay_button);
    this.stripeOption = BindingViews.require(rootView, R.id.stripe_option);
    this.titleView = BindingViews.require(rootView, R.id.title_view);
    this.tvAmount = BindingViews.require(rootView, R.id.tv_amount);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityGatewaySelectionBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_gateway_selection, null, false));
  }

  public static ActivityGatewaySelectionBinding bind(View rootView) {
    return new ActivityGatewaySelectionBinding((LinearLayout) rootView);
  }
}
