package app.auth;

import android.content.Context;

import app.network.IpUtils;
import app.network.NetConfig;
import app.network.NetUtils;
import app.network.PrefUtils;

public final class ApiConfig {
    public static String baseUrl = NetConfig.BASE_URL;
    public static String BASE_URL = baseUrl;

    public final static class ParamKeys {
        public static String emailIdKey = "email_id";
        public static String captchaKey = "captcha";
        public static String mobileNoKey = "mobile_no";
        /** The e-mail of the account whose devices are listed and removed. */
        public static String LOCAL_EMAIL_ID = "";
    }

    /** What the account deletion keeps for its request: the solved captcha and the e-mail. */
    public final static class Session {
        public static String CaptchaKey = "";
        public static String emailIdKey = "";
    }

    /** The client that fetches a region's server; with verbose, requests and answers are logged. */
    public static app.network.ApiClient.LogApi getApiService(boolean verbose) {
        return app.network.ApiClient.getApi(verbose);
    }

    /**
     * Reads both lists from preferences and falls back to the built-in encoded strings when a
     * preference is null. It then sets baseUrl to a random entry from the comma-separated second
     * list.
     */
    public static void updateBaseUrl(Context context) {
        String encodedString1 = PrefUtils.getPrefString(context, "pref_bg_api");
        String encodedString2 = PrefUtils.getPrefString(context, "pref_base_abis");

        if (encodedString1 == null)
            encodedString1 = "=8SawF2Lt92YuIXZwBXYtNnauMXb29yL6MHc0RHa";
        IpUtils.transform(1, encodedString1);

        if (encodedString2 == null)
            encodedString2 = "==wLpBXYv02bj5iclBHch12cq5yctZ3LvozcwRHdoxyLpBXYv02bj5yc1xGct92Y45iMpBXYv8iOzBHd0hGLvkGch9SbvNmLzVHbw12bjhnLxkGch9yL6MHc0RHa";
        encodedString2 = IpUtils.transform(1, encodedString2);

        String[] baseArray = encodedString2.split(",");

        // Pick a random entry, drawing once more if it equals the current base URL
        String rUrl = baseArray[NetUtils.randomInRange(0, baseArray.length - 1)];
        // The second draw is not checked again, so it may still return the current URL.
        rUrl = ApiConfig.baseUrl.equals(rUrl) ? baseArray[NetUtils.randomInRange(0, baseArray.length - 1)] : rUrl;
        baseUrl = rUrl;
        BASE_URL = rUrl;
    }


}
