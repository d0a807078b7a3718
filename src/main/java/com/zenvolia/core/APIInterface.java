/*
 * Every method posts to the same relative path under the base URL. Gson serializes the request
 * object into the JSON body, and that body, not the URL, selects the operation. Typed replies are
 * parsed by Gson. eventMaster and mediaRequest return the raw ResponseBody, which callers may
 * leave unread.
 */
package com.zenvolia.core;

import com.zenvolia.model.eventMasterRequest;
import com.zenvolia.model.favRequest;
import com.zenvolia.model.favResponse;
import com.zenvolia.model.favouriteRequest;
import com.zenvolia.model.favouriteResponse;
import com.zenvolia.model.loginRequest;
import com.zenvolia.model.loginResponse;
import com.zenvolia.model.logoutRequest;
import com.zenvolia.model.logoutResponse;
import com.zenvolia.model.mediaRequest;
import com.zenvolia.model.notificationRequest;
import com.zenvolia.model.notificationResponse;
import com.zenvolia.model.songRequest;
import com.zenvolia.model.songResponse;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The API's calls: each is a JSON POST whose body carries its API code in "code".
 */
public interface APIInterface {
    /**
     * Resolved against the Retrofit base URL, so all calls share a single endpoint.
     */
    String API_PATH = "api";

    @POST(API_PATH)
    Call<loginResponse> getLogin(@Body loginRequest request);

    /**
     * The reply must be a JSON array; each element becomes one songResponse.
     */
    @POST(API_PATH)
    Call<List<songResponse>> getSongList(@Body songRequest request);

    @POST(API_PATH)
    Call<favResponse> getfavList(@Body favRequest request);

    @POST(API_PATH)
    Call<favouriteResponse> addFavourite(@Body favouriteRequest request);

    @POST(API_PATH)
    Call<logoutResponse> logout(@Body logoutRequest request);

    @POST(API_PATH)
    Call<ResponseBody> eventMaster(@Body eventMasterRequest request);

    @POST(API_PATH)
    Call<ResponseBody> mediaRequest(@Body mediaRequest request);

    /**
     * Parsed like the song list, as an array of notificationResponse objects.
     */
    @POST(API_PATH)
    Call<List<notificationResponse>> getNotificationList(@Body notificationRequest request);
}
