package com.xcomplus.vpn.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.binding.BindingViews;
import com.hbb20.CountryCodePicker;
import com.xcomplus.vpn.R;

/** Holds the views of the billing address sheet (fragment_address_dialog). */
public final class FragmentAddressDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText address;

  public final Button btnNext;

  public final EditText city;

  public final CountryCodePicker countryCodePicker;

  public final EditText name;

  public final EditText postalCode;

  private FragmentAddressDialogBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.address = BindingViews.require(rootView, R.id.address);
    this.btnNext = BindingViews.require(rootView, R.id.btn_next);
    this.city = BindingViews.require(rootView, R.id.city);
    this.countryCodePicker = BindingViews.require(rootView, R.id.countryCodePicker);
    this.name = BindingViews.require(rootView, R.id.name);
    this.postalCode = BindingViews.require(rootView, R.id.postal_code);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAddressDialogBinding bind(View rootView) {
    return new FragmentAddressDialogBinding((LinearLayout) rootView);
  }
}
