package app.ui.verify;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;

import api.ApiClient;
import app.auth.ApiConfig;
import app.auth.AuthViewModel;
import app.auth.ResendCallback;
import app.auth.SignInCallback;
import app.auth.SignUpCallback;
import app.auth.VerifyCallback;
import app.network.NetConfig;

public final class OtpRepository {
	public final AuthViewModel api;

	public OtpRepository(Context context) {
		this.api = new AuthViewModel(context);
	}

	public final void sendEmailOtp(String email, String captcha) {
		HashMap<String, String> params = this.api.buildDeviceParams(true);
		params.put("emailid", email);
		params.put("d_brand", Build.BRAND);
		params.put("d_model", Build.MODEL);
		params.put("", Build.VERSION.RELEASE);
		params.put("captcha", captcha);
		if (email.equals("")) {
			params.put("did", "");
		}
		ApiClient.getService(false).post(com.jcraft.jsch.a_2.e(new StringBuilder(), ApiConfig.BASE_URL, "v4/otprequest/mail"), NetConfig.header, params).enqueue(new SignUpCallback(this.api));
	}


	public final AuthViewModel getAuthViewModel() {
		return api;
	}

	public final void requestOtp(String mobile, String username, String fullname, String address, String captcha, boolean isResend) {
		HashMap<String, String> map = this.api.buildDeviceParams(true);
		map.put("mobileno", mobile);
		map.put("username", username);

		SharedPreferences authorization = this.api.context.getSharedPreferences("user_acc_pref", 0);
		map.put("emailid", authorization.getString("pref_emailid", ""));

		map.put("name", fullname);
		map.put("resend", isResend + "");
		map.put("address", address);
		map.put("captcha", captcha);
		if (mobile.equals("")) {
			map.put("did", "");
		}
		ApiClient.getService(false).submit(com.jcraft.jsch.a_2.e(new StringBuilder(), ApiConfig.BASE_URL, "v4/otprequest/mobileno"), NetConfig.header, map).enqueue(new SignInCallback(this.api));
	}

	/** Sends the typed code; the answer reaches api.otpLiveData. */
	public final void verifyOtp(String otp, String source, String name, String address) {
		HashMap<String, String> params = this.api.buildDeviceParams(true);
		SharedPreferences prefs = this.api.context.getSharedPreferences("user_acc_pref", 0);
		params.put("otp", otp);
		params.put("from", source);
		params.put("emailid", prefs.getString("pref_emailid", ""));
		params.put("name", name);
		params.put("address", address);
		ApiClient.getService(false).verifyOtp(com.jcraft.jsch.a_2.e(new StringBuilder(), ApiConfig.BASE_URL, "v4/otpverify"), NetConfig.header, params).enqueue(new VerifyCallback(this.api));
	}

	/** Asks for a new code for the same flow; the answer reaches api.otpLiveData. */
	public final void resendOtp(String source) {
		HashMap<String, String> params = this.api.buildDeviceParams(true);
		SharedPreferences prefs = this.api.context.getSharedPreferences("user_acc_pref", 0);
		params.put("from", source);
		params.put("emailid", prefs.getString("pref_emailid", ""));
		params.put("mobileno", prefs.getString("pref_phone_number", ""));
		ApiClient.getService(false).resendOtp(com.jcraft.jsch.a_2.e(new StringBuilder(), ApiConfig.BASE_URL, "v4/otpresend"), NetConfig.header, params).enqueue(new ResendCallback(this.api));
	}
}
