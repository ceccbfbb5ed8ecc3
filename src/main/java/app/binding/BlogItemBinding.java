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

/** Holds the views of one message board post (blog_item). */
public final class BlogItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView blogBanner;

  public final TextView blogMessage;

  public final TextView blogTitle;

  public final TextView date;

  private BlogItemBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.blogBanner = BindingViews.require(rootView, R.id.blog_banner);
    this.blogMessage = BindingViews.require(rootView, R.id.blog_message);
    this.blogTitle = BindingViews.require(rootView, R.id.blog_title);
    this.date = BindingViews.require(rootView, R.id.date);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BlogItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.blog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlogItemBinding bind(View rootView) {
    return new BlogItemBinding((LinearLayout) rootView);
  }
}
