package app.auth;

import java.util.HashMap;
import java.util.Map;

import app.browser.BaseResponse;
import app.model.ApiResponse;
import app.model.RegionServer;
import app.model.ServerResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<BaseResponse> registerUser(@Url String url, @Body Map<String, Object> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<BaseResponse> logoutUser(@Url String url, @Body Map<String, Object> payload);

    /**
     * Calls with an xauth header carry the user's auth token. Registration, logout and OTP request
     * send none.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<ApiResponse> verifyOtp(@Url String url, @Header("xauth") String auth, @Body HashMap<String, String> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<ApiResponse> resendOtp(@Url String url, @Header("xauth") String auth, @Body HashMap<String, String> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<ApiResponse> checkStatus(@Url String url, @Header("xauth") String auth, @Body HashMap<String, String> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<ApiResponse> submitFeedback(@Url String url, @Header("xauth") String auth, @Body HashMap<String, String> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<BaseResponse> requestOtp(@Url String url, @Body Map<String, Object> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<ServerResponse> fetchAccount(@Url String url, @Header("xauth") String auth, @Body Map<String, Object> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<RegionServer> updateProfile(@Url String url, @Header("xauth") String auth, @Body HashMap<String, Object> payload);

    /** The VPN's packet log reports; the header carries the device's public address. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<ServerResponse> saveLog(@Url String url, @Header("xauth") String auth, @Body Map<String, Object> payload);

    /** Requests for an e-mail code and Google sign-in. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<ApiResponse> post(@Url String url, @Header("xauth") String auth, @Body HashMap<String, String> payload);

    /** Requests for a phone code. */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    Call<ApiResponse> submit(@Url String url, @Header("xauth") String auth, @Body HashMap<String, String> payload);
}
