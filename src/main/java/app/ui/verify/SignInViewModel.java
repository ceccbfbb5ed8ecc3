/*
 * View model for the verification screen. It owns an OtpRepository built from the Application and
 * exposes LiveData for errors, status and the e-mail in use. Google sign-in goes through the
 * repository's AuthViewModel, whose RefreshCallback receives the reply. refreshOtp replaces
 * otpLiveData with a new, empty instance.
 */
package app.ui.verify;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import api.ApiClient;
import app.auth.ApiConfig;
import app.auth.AuthViewModel;
import app.auth.RefreshCallback;
import app.network.NetConfig;

public final class SignInViewModel extends AndroidViewModel {
	public final MutableLiveData<String> errorLiveData;
	public final MutableLiveData<String> statusLiveData;
	/** The e-mail the code was asked for (set by the e-mail dialog's confirm). */
	public final MutableLiveData<String> email;
	public final OtpRepository repository;

	/**
	 * The repository and the preferences both use the Application, so nothing here holds an
	 * activity context.
	 */
	public SignInViewModel(Application application) {
		super(application);
		this.statusLiveData = new MutableLiveData<>();
		this.errorLiveData = new MutableLiveData<>();
		this.email = new MutableLiveData<>();
		OtpRepository repository = new OtpRepository(application);
		this.repository = repository;
		Application session = this.getApplication();

		SharedPreferences prefs = session.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE);
		prefs.edit();
	}

	public final void signInWithGoogle(String email, String token) {

		// Reuses the repository's AuthViewModel, so the reply lands in the same state the OTP
		// calls update.
		AuthViewModel viewModel = this.repository.api;

		HashMap<String, String> params = viewModel.buildDeviceParams(true);
		params.put("emailid", email);
		params.put("gtoken", token);
		params.put("d_brand", Build.BRAND);
		params.put("d_model", Build.MODEL);
		params.put("", Build.VERSION.RELEASE);
		ApiClient.getService(false).post(com.jcraft.jsch.a_2.e(new StringBuilder(), ApiConfig.BASE_URL, "v4/signin/google "), NetConfig.header, params).enqueue(new RefreshCallback(viewModel));
	}

	/** Drops the answer already handled, so a new observer doesn't see it again. */
	public final void refreshOtp() {
		this.repository.api.otpLiveData = new MutableLiveData<>();
	}
}
