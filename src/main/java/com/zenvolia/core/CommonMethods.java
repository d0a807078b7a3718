package com.zenvolia.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.zenvolia.model.eventMasterRequest;
import com.zenvolia.model.mediaRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Calls shared by the screens: event and listening reports, whose outcome is only logged, and
 * the blurred background of the player.
 */
public class CommonMethods {
    private static final String TAG = "CommonMethods";
    private static final int BLUR_SCALE = 8;
    private static Context context;

    private CommonMethods(Context context) {
        CommonMethods.context = context.getApplicationContext();
    }

    public static CommonMethods getCommonMethods(Context context) {
        return new CommonMethods(context);
    }

    private static final Callback<ResponseBody> LOG_OUTCOME = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            Log.d(TAG, "onResponse() called with: response = [" + response.code() + "]");
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Log.d(TAG, "onFailure() called with: t = [" + t.getMessage() + "]");
        }
    };

    public static void eventMasterApiCall(eventMasterRequest request) {
        APIClient.getClient(context).create(APIInterface.class).eventMaster(request).enqueue(LOG_OUTCOME);
    }

    public void mediaRequestCall(mediaRequest request) {
        APIClient.getClient(context).create(APIInterface.class).mediaRequest(request).enqueue(LOG_OUTCOME);
    }

    /**
     * A blurred copy of the picture, made by shrinking it and scaling it back up with filtering;
     * null when there is no picture.
     */
    public static Bitmap blur(Context context, Bitmap image) {
        if (image == null) {
            return null;
        }
        int width = Math.max(1, image.getWidth() / BLUR_SCALE);
        int height = Math.max(1, image.getHeight() / BLUR_SCALE);
        Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);
        return Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), true);
    }
}
