package app.auth;

import app.model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Successful OTP verification results go to otpLiveData. A network failure rotates the base URL
 * first.
 */
public final class VerifyCallback implements Callback<ApiResponse> {

    public final AuthViewModel viewModel;

    public VerifyCallback(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        ApiConfig.updateBaseUrl(viewModel.context);
        // The placeholder with code 600 goes to the same stream that observers of verification
        // results read.
        viewModel.otpLiveData.postValue(new ApiResponse("Failed", 600));
    }

    @Override
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful())
            viewModel.otpLiveData.postValue(response.body());
        else
            viewModel.resultLiveData.postValue(new ApiResponse("Failed", 600));
    }
}
