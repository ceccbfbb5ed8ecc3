/*
 * Abstract binding that exposes five views of a phone-entry form as public final fields: a next
 * button, a country code picker, a toolbar, a phone field and an error text. Subclasses find the
 * views and pass them up, and the constructor stores them once. inflate builds the concrete
 * binding from activity_mobile_verify.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;

import com.xcomplus.vpn.R;

public abstract class CountryFormBinding extends ViewDataBinding {
	
  @NonNull
  public final Button nextButton;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextView errorText;

  public static final int layoutFlag = 0;

  /**
   * Each argument lands in a field with a new name: btnnext becomes nextButton, myToolbar becomes
   * toolbar and spamtxt becomes errorText.
   */
  public CountryFormBinding(@Nullable Object bindingComponent, @NonNull View root, @NonNull Button btnnext, @NonNull CountryCodePicker countryCodePicker, @NonNull Toolbar myToolbar, @NonNull EditText phNumber, @NonNull TextView spamtxt) {
	super(root, 0, bindingComponent);
	this.nextButton = btnnext;
	this.countryPicker = countryCodePicker;
	this.toolbar = myToolbar;
	this.phoneInput = phNumber;
	this.errorText = spamtxt;
  }

  /** Inflates activity_mobile_verify and binds it through the app's mapper. */
  public static CountryFormBinding inflate(LayoutInflater inflater) {
    // With a null parent and attach set to false, the returned root is not added to any view
    // group.
    return DataBindingUtil.inflate(inflater, R.layout.activity_mobile_verify, null, false);
  }
}
