package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xcomplus.vpn.R;

/** Holds the views of the connection info sheet with its feedback form (connection_info). */
public final class ConnectionInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout adFrame;

  /** The same frame as adFrame: the sheet has one ad slot, which each newly loaded ad fills. */
  public final FrameLayout adContainer;

  public final CheckBox checkBox1;

  public final CheckBox checkBox2;

  public final CheckBox checkBox3;

  public final ImageView close;

  public final TextView connectionDeuration;

  public final EditText comments;

  public final LinearLayout commentsLayout;

  /** The rating's feedback options, shown once a rating is picked. */
  public final LinearLayout feedbackContainer;

  public final RadioGroup satisfRadioGroup;

  public final Button submitButton;

  private ConnectionInfoBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.adFrame = BindingViews.require(rootView, R.id.ad_frame);
    this.adContainer = adFrame;
    this.checkBox1 = BindingViews.require(rootView, R.id.check_box1);
    this.checkBox2 = BindingViews.require(rootView, R.id.check_box2);
    this.checkBox3 = BindingViews.require(rootView, R.id.check_box3);
    this.close = BindingViews.require(rootView, R.id.close);
    this.connectionDeuration = BindingViews.require(rootView, R.id.connection_deuration);
    this.comments = BindingViews.require(rootView, R.id.comments);
    this.commentsLayout = BindingViews.require(rootView, R.id.comments_layout);
    this.feedbackContainer = BindingViews.require(rootView, R.id.feedback_container);
    this.satisfRadioGroup = BindingViews.require(rootView, R.id.satisf_radio_group);
    this.submitButton = BindingViews.require(rootView, R.id.submit_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ConnectionInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connection_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConnectionInfoBinding bind(View rootView) {
    return new ConnectionInfoBinding((LinearLayout) rootView);
  }
}
