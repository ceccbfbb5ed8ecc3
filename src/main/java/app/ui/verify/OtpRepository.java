/*
 * Sends the one-time-code requests for sign-up and sign-in. Each method starts from
 * api.buildDeviceParams(true), adds its own fields and enqueues a call on
 * ApiClient.getService(false) with NetConfig.header. The reply goes to a callback built on the
 * same AuthViewModel. Verify and resend share otpParams, which reads the e-mail from the
 * "user_acc_pref" preferences, and otpPath, which picks the endpoint from the source string, so
 * both calls of one flow reach matching endpoints.
 */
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
	/**
	 * Built from the given context; its context supplies the preferences, and its otpLiveData
	 * receives the verify and resend answers.
	 */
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
		// The reply goes to a SignUpCallback, while requestOtp uses a SignInCallback.
		ApiClient.getService(false).post(com.jcraft.jsch.a_2.e(new StringBuilder(), ApiConfig.BASE_URL, "v4/otprequest/mail"), NetConfig.header, params).enqueue(new SignUpCallback(this.api));
	}


	public final AuthViewModel getAuthViewModel() {
		return api;
	}

	/** The captcha screen's name for api. */
	public final AuthViewModel getApiConfig() {
		return api;
	}

	public final void requestOtp(String mobile, String username, String fullname, String address, String captcha, boolean isResend) {
		HashMap<String, String> map = this.api.buildDeviceParams(true);
		map.put("mobileno", mobile);
		map.put("username", username);

		SharedPreferences authorization = this.api.context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE);
		// The e-mail comes from the stored account preferences, not from a parameter.
		map.put("emailid", authorization.getString("pref_emailid", ""));

		map.put("name", fullname);
		// Sent as the text "true" or "false".
		map.put("resend", isResend + "");
		map.put("address", address);
		map.put("captcha", captcha);
		if (mobile.equals("")) {
			map.put("did", "");
		}
		ApiClient.getService(false).submit(com.jcraft.jsch.a_2.e(new StringBuilder(), ApiConfig.BASE_URL, "v4/otprequest/mobileno"), NetConfig.header, map).enqueue(new SignInCallback(this.api));
	}

	/** Sends the typed code for the flow it came from; the answer reaches api.otpLiveData. */
	public final void verifyOtp(String otp, String source, String name, String address) {
		HashMap<String, String> params = otpParams(source);
		params.put("otpvalue", otp);
		params.put("name", name);
		params.put("address", address);
		ApiClient.getService(false).verifyOtp(com.jcraft.jsch.a_2.e(new StringBuilder(), ApiConfig.BASE_URL, otpPath(source, true)), NetConfig.header, params).enqueue(new VerifyCallback(this.api));
	}

	/** Asks for a new code for the same flow; the answer reaches api.otpLiveData. */
	public final void resendOtp(String source) {
		HashMap<String, String> params = otpParams(source);
		// Marks the request as a resend; verifyOtp sends no such flag.
		params.put("resend", "true");
		ApiClient.getService(false).resendOtp(com.jcraft.jsch.a_2.e(new StringBuilder(), ApiConfig.BASE_URL, otpPath(source, false)), NetConfig.header, params).enqueue(new ResendCallback(this.api));
	}

	private HashMap<String, String> otpParams(String source) {
		HashMap<String, String> params = this.api.buildDeviceParams(true);
		SharedPreferences prefs = this.api.context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE);
		// Before sign-in the address is the one the e-mail dialog confirmed (the screen clears the pref).
		String email = prefs.getString("pref_emailid", "");
		params.put("emailid", email.isEmpty() ? ApiConfig.ParamKeys.LOCAL_EMAIL_ID : email);
		// mobileno is always the fixed ApiConfig key, never a number typed by the user.
		params.put("mobileno", ApiConfig.ParamKeys.mobileNoKey);
		params.put("from", source);
		return params;
	}

	/** Phone numbers ("mobileverification"), account deletion ("deleteacc") or e-mail (any other). */
	private static String otpPath(String source, boolean verify) {
		if ("mobileverification".equals(source)) {
			// Example: source "mobileverification" with verify=false gives
			// "v4/otprequest/mobileno", the same endpoint requestOtp calls.
			return verify ? "v4/otpverify/mobileno" : "v4/otprequest/mobileno";
		}
		if ("deleteacc".equals(source)) {
			return verify ? "v4/otpverify/accdelete" : "v4/otprequest/accdelete";
		}
		// Any unmatched source, including null, falls back to the mail endpoints.
		return verify ? "v4/otpverify/mail" : "v4/otprequest/mail";
	}
}
