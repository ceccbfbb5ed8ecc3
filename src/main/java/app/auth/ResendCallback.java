package app.auth;

import app.model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Resend results and both failure paths all post to otpLiveData. Only a network failure rotates
 * the base URL.
 */
public final class ResendCallback implements Callback<ApiResponse> {

    public final AuthViewModel viewModel;

    public ResendCallback(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        ApiConfig.updateBaseUrl(viewModel.context);
        // The same placeholder is posted below for an error response, so the two cases look alike.
        viewModel.otpLiveData.postValue(new ApiResponse("Failed", 600));
    }

    @Override
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful())
            viewModel.otpLiveData.postValue(response.body());
        else
            viewModel.otpLiveData.postValue(new ApiResponse("Failed", 600));
    }
}
