/*
 * Shows the notifications the API holds for the cached user, one list row per notification.
 * onCreate sets the layout, gets the cache and wires the toolbar. If the device is online it posts
 * one notification request; if not, it shows the internet alert and sends nothing. The
 * asynchronous reply is turned into one map per notification, keyed by TITTLE and MESSAGE, and a
 * two-line SimpleAdapter over those maps is set on the list. A failed call is only logged, and the
 * list then gets no adapter.
 */
package com.zenvolia.Notification;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenvolia.core.APIClient;
import com.zenvolia.core.APIInterface;
import com.zenvolia.core.CacheSystem;
import com.zenvolia.core.Utilities;
import com.zenvolia.core.UtilitiesConstants;
import com.zenvolia.model.notificationRequest;
import com.zenvolia.model.notificationResponse;
import com.belnetia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the notifications that the API holds for the user, each with its title and message.
 */
public class Notification extends AppCompatActivity {
    /**
     * Map keys for each row; they must match the from-array given to the SimpleAdapter, or the row
     * texts stay blank.
     */
    private static final String TITTLE = "tittle";
    private static final String MESSAGE = "message";
    private CacheSystem cacheSystem;
    /**
     * Holds the activity itself, assigned in onCreate before apiCall; the callback uses it to
     * build the adapter.
     */
    private Context context;
    private ListView notificationLv;

    /**
     * Must run after setContentView, since it looks the views up in that layout; notificationLv,
     * assigned here, is what the callback fills.
     */
    private void initializeUIViews() {
        notificationLv = findViewById(R.id.notification_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageButton ibBackArrow = toolbar.findViewById(R.id.home_back_arrow);
        ibBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This screen is the notification list itself, so its toolbar hides the notification
        // button.
        toolbar.findViewById(R.id.home_ib_notification).setVisibility(View.GONE);
    }

    private void apiCall() {
        notificationRequest request = new notificationRequest();
        request.setApiCode(UtilitiesConstants.API_NOTIFICATION_CODE);
        request.setAppTypeId(String.valueOf(Utilities.APP_TYPE_ID.FIRST_SUBA));
        // The user id read from the cache, or the cache's default when none was saved.
        request.setUserId(cacheSystem.getUserId());
        APIInterface apiInterface = APIClient.getClient(this).create(APIInterface.class);
        // Retrofit on Android runs these callbacks on the main thread, so onResponse may set the
        // adapter directly.
        apiInterface.getNotificationList(request).enqueue(new Callback<List<notificationResponse>>() {
            @Override
            public void onResponse(Call<List<notificationResponse>> call, Response<List<notificationResponse>> response) {
                List<Map<String, String>> rows = new ArrayList<>();
                // A null body, as with an error status, leaves rows empty, and the list still gets
                // an adapter with no rows. Three notifications in the body give three rows.
                if (response.body() != null) {
                    for (notificationResponse notification : response.body()) {
                        Map<String, String> row = new HashMap<>();
                        row.put(TITTLE, notification.getTittle());
                        row.put(MESSAGE, notification.getMessage());
                        rows.add(row);
                    }
                }
                // In simple_list_item_2, text1 gets the title and text2 the message, in the order
                // of the two arrays.
                notificationLv.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                        new String[]{TITTLE, MESSAGE}, new int[]{android.R.id.text1, android.R.id.text2}));
            }

            @Override
            public void onFailure(Call<List<notificationResponse>> call, Throwable t) {
                // Only logged: no adapter is set, so the list stays empty.
                Log.d("onResponse", "onResponse() called with: call = [" + t.getMessage() + "], response = [" + "Failure" + "]");
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Must be set before apiCall, which reads the user id from it.
        cacheSystem = CacheSystem.getCacheSystem(this);
        context = this;
        initializeUIViews();
        if (Utilities.isInternetConnected(context)) {
            apiCall();
        } else {
            Utilities.showInternetalertDialog(context);
        }
    }
}
