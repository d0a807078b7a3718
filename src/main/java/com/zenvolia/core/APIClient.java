/*
 * Builds one Retrofit instance on the first getClient call and returns that same instance on every
 * later call. The first call sets up OkHttp with the connect timeout and read and write socket
 * timeouts, all in milliseconds, takes the base URL from the app's string resource and adds Gson
 * conversion. Later calls ignore their context, so the base URL is read only once.
 */
package com.zenvolia.core;

import android.content.Context;

import com.belnetia.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's JSON API, at the base URL that the app's resources name.
 */
public class APIClient {
    /**
     * Null until the first getClient call, then shared by every caller.
     */
    private static Retrofit retrofit;

    public static Retrofit getClient(Context context) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(UtilitiesConstants.CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(UtilitiesConstants.SOCKET_TIME_OUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(UtilitiesConstants.SOCKET_TIME_OUT, TimeUnit.MILLISECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }
}
