package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.xcomplus.vpn.R;

import databinding.FragmentHomeBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VpnConnectedBindingTest {

    private static FragmentHomeBinding inflateHome(int theme) {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme);
        return FragmentHomeBinding.inflate(LayoutInflater.from(context), null, false);
    }

    @Test
    public void homeScreenIsBoundThroughTheMapperByIdAndTag() {
        FragmentHomeBinding home = inflateHome(R.style.AppTheme);

        assertTrue(home.binding instanceof VpnConnectedBinding);
        VpnMainBaseBinding binding = home.binding;
        assertSame(binding, home.getRoot().getTag(R.id.dataBinding));
        assertSame(home.getRoot(), binding.locationLayout);
        assertEquals(R.id.Timer, home.chronometer.getId());
        assertEquals(R.id.status, home.connectionStatus.getId());
        assertEquals(R.id.connect, home.connectButton.getId());
        assertEquals(R.id.connect_icon, home.powerIcon.getId());
        assertEquals(R.id.pulsator, home.pulsator.getId());
        assertEquals(R.id.segmented_control, home.protocolGroup.getId());
        assertEquals(R.id.readStatus, binding.menuIcon.getId());
        // views tagged binding_1 and binding_2 fill those slots; their tags are cleared
        assertEquals(R.id.status_indicator, binding.statusIndicatorLayout.getId());
        assertEquals(R.id.speed_info_layout, binding.speedInfoLayout.getId());
        assertNull(binding.statusIndicatorLayout.getTag());

        assertTrue(binding.hasPendingBindings());
        ShadowLooper.idleMainLooper();
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    @Config(qualifiers = "land-television")
    public void theTvLayoutTakesTheTvBinding() {
        FragmentHomeBinding home = inflateHome(R.style.AppTheme_TV);

        assertTrue(home.binding instanceof VpnPremiumBinding);
        assertNull(home.binding.menuIcon);
        assertEquals(R.id.purchase_premium, home.binding.statusIndicatorLayout.getId());
        assertEquals(R.id.speed_info_layout, home.binding.speedInfoLayout.getId());
        assertEquals(R.id.country_name, home.locationName.getId());
    }
}
