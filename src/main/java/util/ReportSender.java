package util;

import android.content.Context;

import app.auth.ApiConfig;
import app.browser.BaseResponse;
import app.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Posts one connection event of the VPN to the backend's log endpoint, without waiting. */
public final class ReportSender {
    public final Context context;

    public ReportSender(Context context) {
        this.context = context;
    }

    public final void send(Map<String, Object> values) {
        ApiClient.getApi(false).postLog(ApiConfig.baseUrl + "v4/logs/connection", new HashMap<>(values))
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }
}
