package app.auth;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Locale;

import app.model.ApiResponse;
import app.hilt.DeviceIdHelper;
import app.network.NetConfig;
import app.network.PrefUtils;

/**
 * The callbacks post sign-in, sign-up and refresh results to resultLiveData, and OTP resend
 * results to otpLiveData.
 */
public final class AuthViewModel {
    public final Context context;
    public MutableLiveData<ApiResponse> resultLiveData = new MutableLiveData<>();
    public MutableLiveData<ApiResponse> otpLiveData = new MutableLiveData<>();

    public AuthViewModel(Context context) {
        new MutableLiveData<>();
        this.context = context;
        // A missing token is read as an empty string.
        String token = context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
                .getString("pref_user_token", "");
        NetConfig.publicIp = token;
    }

    /**
     * Builds the device fields sent with requests. Absent preferences go in as whatever PrefUtils
     * returns, and HashMap accepts null values.
     */
    public final HashMap<String, String> buildDeviceParams(boolean includeUserAgent) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientkey", "YOUR_CLIENT_KEY");
        params.put("prefix", "313");
        params.put("did", DeviceIdHelper.getDeviceId(context));
        params.put("osv", Build.VERSION.RELEASE);
        params.put("os", "ard");
        params.put("refby", PrefUtils.getPrefString(context, "temp_ref_by"));
        params.put("build", String.valueOf(64));
        params.put("d_model", Build.MODEL);
        params.put("loc", PrefUtils.getPrefString(context, "pref_user_country"));

        String deviceType = "android_mobile";
        if (((UiModeManager) context.getSystemService("uimode")).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            deviceType = "android_tv";
        }
        // Checked after the TV test, so a device matching both is labelled amazon_fire_tv.
        if (context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
            deviceType = "amazon_fire_tv";
        }
        params.put("d_type", deviceType);
        params.put("regip", PrefUtils.getPrefString(context, "pref_last_nat"));
        params.put("lreg", Locale.getDefault().getCountry());
        if (includeUserAgent) {
            params.put("useragent", "Xcom-A2.0.21".replace(" ", ""));
        }
        return params;
    }
}
