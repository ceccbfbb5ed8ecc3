package app.auth;

import java.util.HashMap;
import java.util.Map;

import app.browser.BaseResponse;
import app.model.ApiResponse;
import app.model.RegionServer;
import app.model.ServerResponse;

import rest.Call;

import http.Body;
import http.Header;
import http.Headers;
import http.Post;
import http.Url;

public interface ApiService {
    @Headers("Content-Type: application/json;charset=UTF-8")
    @Post
    Call<BaseResponse> registerUser(@Url String url, @Body Map<String, Object> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @Post
    Call<BaseResponse> logoutUser(@Url String url, @Body Map<String, Object> payload);

    /**
     * Calls with an xauth header carry the user's auth token. Registration, logout and OTP request
     * send none.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @Post
    Call<ApiResponse> verifyOtp(@Url String url, @Header("xauth") String auth, @Body HashMap<String, String> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @Post
    Call<ApiResponse> resendOtp(@Url String url, @Header("xauth") String auth, @Body HashMap<String, String> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @Post
    Call<ApiResponse> checkStatus(@Url String url, @Header("xauth") String auth, @Body HashMap<String, String> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @Post
    Call<ApiResponse> submitFeedback(@Url String url, @Header("xauth") String auth, @Body HashMap<String, String> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @Post
    Call<BaseResponse> requestOtp(@Url String url, @Body Map<String, Object> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @Post
    Call<ServerResponse> fetchAccount(@Url String url, @Header("xauth") String auth, @Body Map<String, Object> payload);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @Post
    Call<RegionServer> updateProfile(@Url String url, @Header("xauth") String auth, @Body HashMap<String, Object> payload);
}
