/*
 * Abstract data-binding base that keeps six views of one layout (an image, a frame and four text
 * views) as public final fields, each set once in the constructor; subclasses choose which mapped
 * view fills each field and pass them up.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BannerBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final FrameLayout contentFrame;


  public final TextView firstText;


  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  public BannerBinding(Object bindingComponent, View root,
     ImageView iconImage, FrameLayout contentFrame,TextView firstText,TextView secondText,TextView thirdText,
                             TextView fourthText) {
    super(root, rootIndex, bindingComponent);
    this.iconImage = iconImage;
    this.contentFrame = contentFrame;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;

  }
  /**
   * Static, so the constructor can read it inside its super call even though it is declared below
   * it.
   */
  public static final int rootIndex=0;

}
