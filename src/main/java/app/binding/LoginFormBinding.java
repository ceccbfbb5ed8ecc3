/*
 * Abstract binding that exposes a login form's views as final fields. The constructor sets each of
 * them once from views a subclass has mapped. inflate creates the binding from
 * activity_email_verify.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.xcomplus.vpn.R;

public abstract class LoginFormBinding extends ViewDataBinding {
	
  @NonNull
  public final Button submitButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView messageText;

  /** The e-mail field again, under the name the error dialog's glue focuses. */
  public final EditText verificationInput;

  public static final int layoutFlag = 0;

  /**
   * mailid goes to both inputField and verificationInput; btnlogin, devicesList, linerlogin and
   * spamtxt go to submitButton, frameContainer, formLayout and messageText.
   */
  public LoginFormBinding(@Nullable Object bindingComponent, @NonNull View root, @NonNull Button btnlogin, @NonNull FrameLayout devicesList, @NonNull LinearLayout linerlogin, @Nullable EditText mailid, @NonNull TextView spamtxt) {
	super(root, 0, bindingComponent);
	this.submitButton = btnlogin;
	this.frameContainer = devicesList;
	this.formLayout = linerlogin;
	this.inputField = mailid;
	this.verificationInput = mailid;
	this.messageText = spamtxt;
  }

  /** Inflates activity_email_verify and binds it through the app's mapper. */
  public static LoginFormBinding inflate(LayoutInflater inflater) {
    // A null parent with attach set to false leaves the root detached, for the caller to place.
    return DataBindingUtil.inflate(inflater, R.layout.activity_email_verify, null, false);
  }
}
