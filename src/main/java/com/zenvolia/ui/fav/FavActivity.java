/*
 * Shows the user's favourite songs fetched from the server and lets the user play a song or toggle
 * its heart. On each resume with a connection it posts a favourites request, and when the reply
 * arrives it rebuilds the list with a new favAdapter. The adapter calls back into this activity
 * through favSelection when a row or its heart is tapped. A heart tap posts the same request with
 * a song id and flag, and that reply again replaces the whole list. The footer bar is a static
 * view read by the static footerVisibility, so initializeUIViews must run first.
 */
package com.zenvolia.ui.fav;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.zenvolia.Notification.Notification;
import com.zenvolia.core.APIClient;
import com.zenvolia.core.APIInterface;
import com.zenvolia.core.CacheSystem;
import com.zenvolia.core.CommonMethods;
import com.zenvolia.core.Utilities;
import com.zenvolia.core.UtilitiesConstants;
import com.zenvolia.model.SongM;
import com.zenvolia.model.favRequest;
import com.zenvolia.model.favResponse;
import com.zenvolia.model.songResponse;
import com.zenvolia.player.audioPlayerActivity;
import com.zenvolia.ui.Home.Homescreen;
import com.zenvolia.ui.customlayoutviews.CommonFooterView;
import com.belnetia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the favSelection listener for its own adapter, which casts the context it is given to
 * that interface.
 */
public class FavActivity extends AppCompatActivity implements View.OnClickListener, favAdapter.favSelection {


    private CacheSystem cacheSystem;
    private Context context;
    private List<SongM> songMList = new ArrayList<>();
    private CommonMethods commonMethods;
    private RecyclerView songsRv;
    private APIInterface apiInterface;
    private favResponse favResponses;
    private favResponse FavM;
    /**
     * Static so footerVisibility can run without an instance; initializeUIViews reassigns it each
     * time an instance is created.
     */
    public static CommonFooterView commonFooterView;

    /**
     * Builds a fresh adapter and layout manager on every call, replacing the previous rows
     * entirely; the context must be this activity because the adapter casts it to favSelection.
     */
    private void adapter(List<songResponse> songmap) {
        try {
            favAdapter adapter = new favAdapter(context, songmap);
            LinearLayoutManager songsLm = new LinearLayoutManager(getApplicationContext());
            songsRv.setLayoutManager(songsLm);
            songsRv.setItemAnimator(new DefaultItemAnimator());
            songsRv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request is posted asynchronously, so the previous rows stay on screen until the callback
     * runs.
     */
    private void apiCall(favRequest favRequest) {
            try {
                // A service proxy is created from APIClient on every call.
                apiInterface = APIClient.getClient(this).create(APIInterface.class);
                Call<favResponse> favCall = apiInterface.getfavList(favRequest);
                favCall.enqueue(new Callback<favResponse>() {
                    @Override
                    public void onResponse(Call<favResponse> call, Response<favResponse> response) {
                        favResponses = response.body();
                        if (favResponses == null) {
                            // an unsuccessful status brings no list; the rows stay, as on a failure
                            return;
                        }
                        List<songResponse> songResponses = favResponses.getSongList();
                        // A null or empty list becomes an empty ArrayList, so the adapter, whose
                        // getItemCount reads size(), shows no rows instead of failing.
                        if (songResponses == null || songResponses.size() == 0) {
                            ArrayList<songResponse> songResponses1 = new ArrayList<>();
                            adapter(songResponses1);
                        } else {
                            adapter(songResponses);
                        }
                    }

                    @Override
                    public void onFailure(Call<favResponse> call, Throwable t) {
                        // A network failure is only logged, and the rows already shown stay
                        // unchanged.
                        Log.d("mediaRequestCall", "Failure");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Builds the list request with an empty active flag and song id; unlikeSong sends the same
     * code, user id and app type but fills both of those fields from the tapped song.
     */
    private void apidata() {
        favRequest favRequest = new favRequest();
        favRequest.setCode(UtilitiesConstants.API_FAV_CODE);
        favRequest.setUser_id(cacheSystem.getUserId());
        favRequest.setApp_type_id(String.valueOf(Utilities.APP_TYPE_ID.FIRST_SUBA));
        favRequest.setActive_flag("");
        favRequest.setSong_id("");
        apiCall(favRequest);
    }

    /**
     * Shows the footer only while the shared player exists and is set to play when ready, and
     * hides it otherwise. Called from onResume; if commonFooterView has not been assigned yet, the
     * call throws and the catch only logs it.
     */
    public static void footerVisibility() {
        try {
            if (audioPlayerActivity.player != null && audioPlayerActivity.player.getPlayWhenReady()) {
                commonFooterView.setVisibility(View.VISIBLE);
                CommonFooterView.setFooterVisibility();
            } else {
                commonFooterView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeUIViews() {
                try {
                    songsRv = findViewById(R.id.fav_view);
                    commonFooterView = findViewById(R.id.fav_playBar_footer);
                    Toolbar toolbar = findViewById(R.id.toolbar);

                    // The back arrow finishes this activity, returning to whatever screen launched
                    // it.
                    ImageButton imageButton = toolbar.findViewById(R.id.home_back_arrow);
                    imageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    ImageButton notificationIb = toolbar.findViewById(R.id.home_ib_notification);
                    // Notification button taps are routed to this activity's onClick.
                    notificationIb.setOnClickListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
    }

    @Override
    public void favselectedSong(String songId) {
        try {
            for (int i=0;i<Homescreen.songMList.size();i++){
                if(songId.equalsIgnoreCase(Homescreen.songMList.get(i).getSongid())){
                    Log.d("favselectedSong", "favselectedSong() called with: songId = [" + songId + "]");
                    if (audioPlayerActivity.player != null && audioPlayerActivity.player.getPlayWhenReady()) {
                        audioPlayerActivity.setPlayPause(false);
                    }
                    Intent intent = new Intent(this, audioPlayerActivity.class);
                    intent.putExtra(UtilitiesConstants.SONG_POSITION,String.valueOf(i));
                    startActivity(intent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the notification button is handled; any other view id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.home_ib_notification:
                Intent intent = new Intent(this, Notification.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_fav);
            // cacheSystem and context are set here because onResume, onPause and unlikeSong all
            // read them.
            cacheSystem = CacheSystem.getCacheSystem(this);
            commonMethods = CommonMethods.getCommonMethods(this);
            context = this;
            initializeUIViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores "true" as the active flag whenever the activity leaves the foreground; onResume
        // stores "false" again after requesting the list.
        cacheSystem.saveActiveFlage("true");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Without a connection only the alert is shown: the list is not reloaded, and the
            // stored flag stays as onPause left it.
            if (Utilities.isInternetConnected(context)) {
                footerVisibility();
                apidata();
                cacheSystem.saveActiveFlage("false");
            } else {
                Utilities.showInternetalertDialog(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unlikeSong(String songId, String activeFlag) {
        // Called by the adapter after it has already flipped the row's flag locally, with "1" when
        // the song was liked and "0" when it was not, and the server reply then replaces the whole
        // list. Offline, only the alert is shown and the local flip remains.
        if(Utilities.isInternetConnected(context)){
            favRequest favRequest = new favRequest();
            favRequest.setCode(UtilitiesConstants.API_FAV_CODE);
            favRequest.setUser_id(cacheSystem.getUserId());
            favRequest.setApp_type_id(String.valueOf(Utilities.APP_TYPE_ID.FIRST_SUBA));
            favRequest.setActive_flag(activeFlag);
            favRequest.setSong_id(songId);
            apiCall(favRequest);
        }else{
            Utilities.showInternetalertDialog(context);
        }
    }
}
