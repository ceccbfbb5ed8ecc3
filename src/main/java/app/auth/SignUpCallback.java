package app.auth;

import app.model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * On a network failure this rotates the base URL before posting code 600. An error response keeps
 * the current host.
 */
public final class SignUpCallback implements Callback<ApiResponse> {

    public final AuthViewModel viewModel;

    public SignUpCallback(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        ApiConfig.updateBaseUrl(viewModel.context);
        // Both failure paths post the same placeholder, so observers cannot tell them apart.
        viewModel.resultLiveData.postValue(new ApiResponse("Failed", 600));
    }

    @Override
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.isSuccessful())
            viewModel.resultLiveData.postValue(response.body());
        else
            viewModel.resultLiveData.postValue(new ApiResponse("Failed", 600));
    }
}
