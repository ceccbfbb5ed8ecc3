/*
 * Holds sixteen views of a connect screen (timer, location, connect button, status, protocol and
 * speed views) as public final fields assigned once in the constructor. Subclasses decide which
 * mapped slot fills each field, and some pass null for fields their layout lacks.
 */
package app.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valtavo.newvpn.ui.utils.SegmentedControl;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public abstract class VpnMainBaseBinding extends ViewDataBinding {
  public final Chronometer timerView;
  public final LinearLayout locationLayout;

  public final LinearLayout connectionLayout;
  public final ImageView flagIcon;

  public final LinearLayout outerLayout;

  public final TextView countryNameText;

  public final ImageView menuIcon;

  public final LinearLayout protocolLayout;
  public final LinearLayout circleDotsLayout;

  public final LinearLayout speedInfoLayout;

  public final LinearLayout connectLayout;

  public final PulsatorLayout pulsatorView;

  public final LinearLayout statusIndicatorLayout;
  public final ImageView connectIcon;

  public final SegmentedControl segmentedControl;

  public final TextView statusText;


  /**
   * Parameter order differs from field order: after bindingComponent and root come timer, circle
   * dots, connect layout, connect icon, connection layout, country name, flag, location, outer,
   * speed info, protocol, pulsator, status indicator, menu icon, segmented control and status
   * text. Subclasses must pass their views in exactly this order.
   */
  public VpnMainBaseBinding(Object bindingComponent, View root,Chronometer timerView,LinearLayout circleDotsLayout,LinearLayout connectLayout,
                               ImageView connectIcon,LinearLayout connectionLayout, TextView countryNameText, ImageView flagIcon,LinearLayout locationLayout,
                               LinearLayout outerLayout,LinearLayout speedInfoLayout,LinearLayout protocolLayout, PulsatorLayout pulsatorView, LinearLayout statusIndicatorLayout,
                               ImageView menuIcon, SegmentedControl segmentedControl,TextView statusText ) {
    // rootIndex is a static constant, so it may be read in this super call even though it is
    // declared after the constructor.
    super(root, rootIndex, bindingComponent);
    this.timerView = timerView;
    this.locationLayout=locationLayout;
    this.connectionLayout = connectionLayout;
    this.flagIcon = flagIcon;
    this.outerLayout = outerLayout;
    this.countryNameText = countryNameText;
    this.menuIcon = menuIcon;
    this.protocolLayout=protocolLayout;
    this.circleDotsLayout=circleDotsLayout;
    this.speedInfoLayout = speedInfoLayout;
    this.connectLayout = connectLayout;
    this.pulsatorView = pulsatorView;
    this.statusIndicatorLayout = statusIndicatorLayout;
    this.connectIcon = connectIcon;
    this.segmentedControl = segmentedControl;
    this.statusText = statusText;

  }
  public static final int rootIndex=0;

}
