package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.xcomplus.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VpnConnectedBindingTest {

    @Test
    public void bindsTheHomeScreenViewsByIdAndTag() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_home, null, false);

        VpnConnectedBinding binding = new VpnConnectedBinding(null, root);

        assertSame(binding, root.getTag(R.id.dataBinding));
        assertSame(root, binding.locationLayout);
        assertEquals(R.id.Timer, binding.timerView.getId());
        assertEquals(R.id.status, binding.statusText.getId());
        assertEquals(R.id.connect, binding.connectLayout.getId());
        assertEquals(R.id.connect_icon, binding.connectIcon.getId());
        assertEquals(R.id.pulsator, binding.pulsatorView.getId());
        assertEquals(R.id.segmented_control, binding.segmentedControl.getId());
        assertEquals(R.id.readStatus, binding.menuIcon.getId());
        // views tagged binding_1 and binding_2 fill those slots; their tags are cleared
        assertEquals(R.id.status_indicator, binding.statusIndicatorLayout.getId());
        assertEquals(R.id.speed_info_layout, binding.speedInfoLayout.getId());
        assertNull(binding.statusIndicatorLayout.getTag());

        assertEquals(true, binding.b());
        ShadowLooper.idleMainLooper();
        assertEquals(false, binding.b());
    }

    @Test
    @Config(qualifiers = "land-television")
    public void theTvLayoutBindsThroughItsOwnSlots() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_TV);
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_home, null, false);
        assertEquals("layout-land-television/fragment_home_0", root.getTag());

        VpnPremiumBinding binding = new VpnPremiumBinding(null, root);

        assertNull(binding.menuIcon);
        assertEquals(R.id.purchase_premium, binding.statusIndicatorLayout.getId());
        assertEquals(R.id.speed_info_layout, binding.speedInfoLayout.getId());
        assertEquals(R.id.country_name, binding.countryNameText.getId());
    }
}
