/*
 * Plain view binding holding a constraint root and a WebView, both passed in by the caller;
 * getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {

  public final ConstraintLayout rootLayout;

  public final WebView webView;
  public WebViewBinding(@NonNull ConstraintLayout rootLayout, @NonNull WebView webView) {
	this.rootLayout = rootLayout;
	this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
	return rootLayout;
  }

}
