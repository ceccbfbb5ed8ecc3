package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;

import app.binding.VpnMainBaseBinding;
import com.valtavo.newvpn.ui.utils.SegmentedControl;
import com.xcomplus.vpn.R;
import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * The home screen's views under the names the home fragment uses, taken from the data binding of
 * fragment_home (VpnConnectedBinding, or the landscape and TV variants).
 */
public final class FragmentHomeBinding implements ViewBinding {
  public final VpnMainBaseBinding binding;

  public final Chronometer chronometer;

  public final LinearLayout circleView;

  public final LinearLayout connectButton;

  public final TextView connectionStatus;

  public final ImageView locationFlag;

  public final TextView locationName;

  public final LinearLayout outerRing1;

  public final LinearLayout outerRing2;

  public final ImageView powerIcon;

  public final SegmentedControl protocolGroup;

  /** The protocol buttons again, under the name the protocol dialog's glue uses. */
  public final SegmentedControl radioGroup;

  public final PulsatorLayout pulsator;

  /** The pulsator again, under the data binding's name that some callers use. */
  public final PulsatorLayout pulsatorView;

  private FragmentHomeBinding(VpnMainBaseBinding binding) {
    this.binding = binding;
    this.chronometer = binding.timerView;
    this.circleView = binding.circleDotsLayout;
    this.connectButton = binding.connectLayout;
    this.connectionStatus = binding.statusText;
    this.locationFlag = binding.flagIcon;
    this.locationName = binding.countryNameText;
    this.outerRing1 = binding.connectionLayout;
    this.outerRing2 = binding.outerLayout;
    this.powerIcon = binding.connectIcon;
    this.protocolGroup = binding.segmentedControl;
    this.radioGroup = binding.segmentedControl;
    this.pulsator = binding.pulsatorView;
    this.pulsatorView = binding.pulsatorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return binding.getRoot();
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    VpnMainBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, parent, attachToParent);
    return new FragmentHomeBinding(binding);
  }
}
