/*
 * Runs the home screen: an image carousel that advances on a timer, a song list loaded from the
 * server on every resume, a navigation drawer with about, favourites and logout entries, ads, and
 * a playback footer. onCreate builds the views, registers CallReceiver for connectivity-change
 * broadcasts and starts the ads. onResume reloads the songs through Retrofit, and each response
 * fills the shared songMList and a fresh songAdapter. Tapping a song comes back through
 * selectedSong, which opens audioPlayerActivity. Logout sends the logout and event requests, signs
 * out of the Facebook login, clears the stored user id and returns to Login.
 */
package com.zenvolia.ui.Home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvolia.Notification.Notification;
import com.zenvolia.core.APIClient;
import com.zenvolia.core.APIInterface;
import com.zenvolia.core.CacheSystem;
import com.zenvolia.core.CommonMethods;
import com.zenvolia.core.Utilities;
import com.zenvolia.core.UtilitiesConstants;
import com.zenvolia.model.eventMasterRequest;
import com.zenvolia.model.logoutRequest;
import com.zenvolia.model.logoutResponse;
import com.zenvolia.model.songRequest;
import com.zenvolia.model.songResponse;
import com.zenvolia.player.CallReceiver;
import com.zenvolia.player.audioPlayerActivity;
import com.zenvolia.ui.Login.Login;
import com.zenvolia.ui.customlayoutviews.CommonFooterView;
import com.zenvolia.ui.fav.FavActivity;
import com.belnetia.R;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Homescreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ViewPager.OnPageChangeListener, View.OnClickListener, songAdapter.songSelection {
    /**
     * Static so other screens can read the last loaded list. Each list that a response brings
     * replaces it; Retrofit gives a null body for unsuccessful responses, which leaves it as it is.
     */
    public static List<songResponse> songMList;
    /**
     * Static so that the static footerVisibility can reach it; it is set in initializeUIViews.
     * AboutActivity keeps a separate static footer of its own.
     */
    public static CommonFooterView commonFooterView;
    public static String TAG = "Homescreen";
    private APIInterface apiInterface;
    private Button audio;
    private Context context;
    private InterstitialAd closeInterstitialAd;
    private ImageView profileImageView;
    private AdView mBannerAd;
    private ProgressDialog lodingProgress;
    private RecyclerView songsRv;
    private ViewPager homeViewPager;
    private homeViewPagerAdapter homeViewPagerAdapter;
    /**
     * Page count shared by the pager adapter and the slider's wrap-around. homeViewPagerAdapter
     * holds four images indexed by position, so this should not exceed four.
     */
    private int noOfPageSlide = 4;
    /**
     * Milliseconds between automatic slides.
     */
    private int pageDisplayMillis = 2000;
    /**
     * Index of the next page autoSliderRunnable will show; onPageScrolled also overwrites it.
     */
    private int slide;
    /**
     * Any message starts the slider: handleMessage posts autoSliderRunnable, which then
     * reschedules itself. One sendEmptyMessage in initializeUIViews is therefore enough to keep it
     * running until onDestroy removes the callbacks.
     */
    private Handler autoSliderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            autoSliderHandler.post(autoSliderRunnable);
        }
    };
    private TextView userName, userEmail;
    /**
     * Shows page slide, schedules the next run after pageDisplayMillis, then advances slide and
     * wraps to 0 after the last page. With 4 pages the order is 0, 1, 2, 3, 0, and each page stays
     * for 2000 ms.
     */
    final Runnable autoSliderRunnable = new Runnable() {
        @Override
        public void run() {
            try{
                homeViewPager.setCurrentItem(slide, true);
                // If setCurrentItem throws, this line is skipped and the slider stops, because
                // nothing else reposts the runnable.
                autoSliderHandler.postDelayed(autoSliderRunnable, pageDisplayMillis);
                slide++;
                if(slide == noOfPageSlide)
                    slide = 0;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    private InterstitialAd mInterstitialAd;
    private CacheSystem cacheSystem;
    private CommonMethods commonMethods;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private CallReceiver callReceiver;

    /**
     * The logout and event requests both read the user id from the cache when their bodies are
     * built, so saveUserId("") must come after them. Nothing here waits for the server's answer
     * before Login is started.
     */
    private void Logout() {
        try {
            logoutApicall();
            showIntAdd();
            eventApi();
            LoginManager.getInstance().logOut();
            // Sends the same stop-foreground action that onDestroy sends when it stops playback.
            Utilities.refreshNotification(this, "com.marothiatechs.customnotification.action.stopforeground");
            Intent intentto = new Intent(this, Login.class);
            startActivity(intentto);
            cacheSystem.saveUserId("");
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs mBannerAd, so it must run after initializeUIViews, and onCreate keeps that order.
     * mInterstitialAd is created here but is only loaded later, in showIntAdd.
     */
    private void adint() {
        try {
            mInterstitialAd = createNewIntAd();
            MobileAds.initialize(this, getString(R.string.ad_id_interstitial));
            AdRequest adRequest = new AdRequest.Builder().build();
            mBannerAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onResume, so each return to this screen opens a new progress dialog and
     * refetches the list. Either callback in apiCallValue dismisses the dialog.
     */
    private void apiCall() {
        try {
            lodingProgress=   new ProgressDialog(this);
            lodingProgress.setMessage(UtilitiesConstants.LOADING);
            lodingProgress.show();
            songRequest songRequestList = new songRequest();
            songRequestList.setApiCode(UtilitiesConstants.API_SONG_LIST);
            songRequestList.setAppTypeId(String.valueOf(Utilities.APP_TYPE_ID.FIRST_SUBA));
            songRequestList.setUserId(cacheSystem.getUserId());
            apiCallValue(songRequestList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a response, the dialog is dismissed and the list, if it brings one, replaces songMList.
     * Event 2 is reported, and a new adapter and layout manager are set on the RecyclerView. A
     * failure only dismisses the dialog and logs the message.
     */
    private void apiCallValue(songRequest songRequestList) {
        try {
            apiInterface = APIClient.getClient(this).create(APIInterface.class);
            apiInterface.getSongList(songRequestList).enqueue(new Callback<List<songResponse>>() {
                @Override
                public void onResponse(Call<List<songResponse>> call, Response<List<songResponse>> response) {
                    // Dismissed before the null check, so the dialog also closes when the body is
                    // null.
                    lodingProgress.dismiss();
                    // A null body skips the event report and leaves the list view as it was.
                    if (response.body() == null) {
                        return;
                    }
                    songMList = response.body();
                    eventMasterRequest eventMasterRequestBody = new eventMasterRequest();
                    eventMasterRequestBody.setApiCode(UtilitiesConstants.API_EVENT_MASTER_LIST);
                    eventMasterRequestBody.setAppTypeId(String.valueOf(Utilities.APP_TYPE_ID.FIRST_SUBA));
                    eventMasterRequestBody.setUserId(cacheSystem.getUserId());
                    eventMasterRequestBody.setEventid(String.valueOf(Utilities.EVENT_ID.HOME));
                    commonMethods.eventMasterApiCall(eventMasterRequestBody);
                    // Homescreen.this is passed in, and this class implements
                    // songAdapter.songSelection, whose selectedSong below opens the player.
                    songAdapter mAdapter = new songAdapter(Homescreen.this, songMList);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    songsRv.setLayoutManager(mLayoutManager);
                    songsRv.setItemAnimator(new DefaultItemAnimator());
                    songsRv.setAdapter(mAdapter);
                    Log.d("onResponse", "onResponse() called with: call = [" + call + "], response = [" + songMList.size() + "]");
                }

                @Override
                public void onFailure(Call<List<songResponse>> call, Throwable t) {
                    lodingProgress.dismiss();
                    Log.d("onResponse", "onResponse() called with: call = [" + t.getMessage() + "], response = [" + "Failure" + "]");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener's callbacks are empty, so load, close and failure events are ignored. Returns
     * null when setting the unit id or the listener throws.
     */
    private InterstitialAd createNewIntAd() {
        InterstitialAd interstitialAd = new InterstitialAd(Homescreen.this);
        try {
            interstitialAd.setAdUnitId(getString(R.string.ad_id_banner));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            interstitialAd = null;
        }
        return interstitialAd;
    }

    /**
     * Reports the logout event with the current user id; Logout calls it before the id is cleared.
     */
    private void eventApi() {
        eventMasterRequest eventMasterRequestBody = new eventMasterRequest();
        eventMasterRequestBody.setApiCode(UtilitiesConstants.API_EVENT_MASTER_LIST);
        eventMasterRequestBody.setAppTypeId(String.valueOf(Utilities.APP_TYPE_ID.FIRST_SUBA));
        eventMasterRequestBody.setUserId(cacheSystem.getUserId());
        eventMasterRequestBody.setEventid(String.valueOf(Utilities.EVENT_ID.LOGOUT));
        commonMethods.eventMasterApiCall(eventMasterRequestBody);
    }

    /**
     * Follows the same rule as in AboutActivity: VISIBLE only while the shared player exists and
     * is set to play, otherwise GONE. If commonFooterView is still null, the call fails inside the
     * try and changes nothing.
     */
    public static void footerVisibility() {
        try{
            Log.d(TAG, "footerVisibility() called");
            if (audioPlayerActivity.player!=null &&  audioPlayerActivity.player.getPlayWhenReady()) {
                commonFooterView.setVisibility(View.VISIBLE);
                CommonFooterView.setFooterVisibility();
            }else {
                commonFooterView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initializeUIViews() {
        try {
            homeViewPager = findViewById(R.id.home_ViewPager);
            mBannerAd = findViewById(R.id.login_banner_AdView);
            // The adapter gets the same noOfPageSlide that the slider wraps on, so the auto-slider
            // never asks for a page the adapter lacks.
            homeViewPagerAdapter = new homeViewPagerAdapter(this, noOfPageSlide);
            homeViewPager.setAdapter(homeViewPagerAdapter);
            CirclePageIndicator mIndicator = findViewById(R.id.indicator);
            mIndicator.setViewPager(homeViewPager);
            // Page events reach this activity through the indicator, and onPageScrolled updates
            // slide from them.
            mIndicator.setOnPageChangeListener(this);
            // Starts the auto-slider; see autoSliderHandler.
            autoSliderHandler.sendEmptyMessage(0);
            songsRv = findViewById(R.id.song_view);
            commonFooterView = findViewById(R.id.home_playBar_footer);
            Toolbar toolbar_hom = findViewById(R.id.toolbar);
            ImageButton ibBackArrow = toolbar_hom.findViewById(R.id.home_back_arrow);
            ImageButton ibNotification = toolbar_hom.findViewById(R.id.home_ib_notification);
            ibNotification.setOnClickListener(this);
            // Home is the root screen, so the back arrow is hidden; the back key shows the logout
            // dialog instead.
            ibBackArrow.setVisibility(View.GONE);
            DrawerLayout mdDrawerLayout = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mdDrawerLayout, toolbar_hom, R.string.drawer_open, R.string.drawer_open);
            mdDrawerLayout.addDrawerListener(toggle);
            toggle.syncState();

            NavigationView navigationView = findViewById(R.id.nvView);
            navigationView.setNavigationItemSelectedListener(this);
            View hView = navigationView.inflateHeaderView(R.layout.nav_header_main);
            profileImageView=hView.findViewById(R.id.nav_user_profile);
            userEmail=hView.findViewById(R.id.nav_user_email);
            userName=hView.findViewById(R.id.nav_user_name);
            // The image is requested only when a URL is stored. Picasso shows the guest icon while
            // loading and when the load fails.
            if (!cacheSystem.getUserImageUrl().isEmpty()){
            Picasso.with(this).load(cacheSystem.getUserImageUrl()).placeholder(R.mipmap.ic_nav_guest).error(R.mipmap.ic_nav_guest).into(profileImageView);}
            userName.setText(cacheSystem.getUserName());
            userEmail.setText(cacheSystem.getUserEmail());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The response is ignored and a failure is only logged, so the local logout goes ahead
     * whatever the server answers.
     */
    private void logoutApicall() {
        try {
            logoutRequest logoutRequestBody = new logoutRequest();
            logoutRequestBody.setCode(UtilitiesConstants.API_LOGOUT_CODE);
            logoutRequestBody.setApp_type_id(String.valueOf(Utilities.APP_TYPE_ID.FIRST_SUBA));
            logoutRequestBody.setUser_id(cacheSystem.getUserId());
            apiInterface = APIClient.getClient(this).create(APIInterface.class);
            apiInterface.logout(logoutRequestBody).enqueue(new Callback<logoutResponse>() {
                @Override
                public void onResponse(Call<logoutResponse> call, Response<logoutResponse> response) {
                }

                @Override
                public void onFailure(Call<logoutResponse> call, Throwable t) {
                    Log.d("onResponse", "onResponse() called with: call = [" + t.getMessage() + "], response = [" + "Failure" + "]");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a load of mInterstitialAd; closeInterstitialAd is shown only when it is non-null and
     * already loaded.
     */
    private void showIntAdd() {
        try {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            if (closeInterstitialAd != null && closeInterstitialAd.isLoaded()) {
                closeInterstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not cancelable, so only the two buttons close it. Yes checks connectivity and then calls
     * Logout; offline, it shows the connection dialog and the user stays signed in.
     */
    private void showalertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //Setting message manually and performing action on button click
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.log_out)
                .setCancelable(false)
                .setPositiveButton(R.string.logout_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (Utilities.isInternetConnected(context)) {
                            Logout();
                        } else {
                            Utilities.showInternetalertDialog(context);

                        }
                    }
                })

                .setNegativeButton(R.string.logout_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();

                    }
                });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        try {
            // Back never leaves the home screen directly; it asks whether to log out.
            showalertDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.home_ib_notification: {
                Intent intentto = new Intent(this, Notification.class);
                startActivity(intentto);
                break;
            }

        }
    }

    /**
     * Order matters here: cacheSystem must exist before initializeUIViews reads user data from it,
     * and the banner view must be found before adint loads it. All steps run in one try block, so
     * a failure skips the remaining steps, including receiver registration.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_home_screen);
            cacheSystem = CacheSystem.getCacheSystem(this);
            commonMethods = CommonMethods.getCommonMethods(this);
            context = Homescreen.this;
            initializeUIViews();
            callReceiver = new CallReceiver();
            // CallReceiver receives connectivity-change broadcasts while this activity exists.
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(callReceiver, intentFilter);
            adint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(callReceiver);
            // Clears the slider's pending runnable and messages, so no page changes are posted
            // after the activity is gone.
            autoSliderHandler.removeCallbacksAndMessages(null);
            super.onDestroy();
            // Playback is stopped and the shared player reference cleared only while it is set to
            // play; a paused player is left as it is.
            if (audioPlayerActivity.player!=null &&  audioPlayerActivity.player.getPlayWhenReady()){
                audioPlayerActivity.player.stop();
                audioPlayerActivity.player=null;
                Utilities.refreshNotification(this, "com.marothiatechs.customnotification.action.stopforeground");

            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        try {
            switch (menuItem.getItemId()) {

                case R.id.nav_about: {
                    Intent intentto = new Intent(Homescreen.this, AboutActivity.class);
                    startActivity(intentto);
                    break;
                }
                case R.id.nav_fav: {
                    Intent intentto = new Intent(Homescreen.this, FavActivity.class);
                    startActivity(intentto);
                    break;
                }
                // The drawer's logout calls Logout directly, without the confirmation dialog that
                // the back key shows.
                case R.id.nav_logout: {
                    if (Utilities.isInternetConnected(context)) {
                        Logout();
                    } else {
                        Utilities.showInternetalertDialog(context);

                    }
                    break;
                }
                // Unhandled items return true without closing the drawer; the three handled items
                // fall through to closeDrawer.
                default:
                    return true;
            }
            DrawerLayout mdDrawerLayout = findViewById(R.id.drawer_layout);
            mdDrawerLayout.closeDrawer(GravityCompat.START);
            return true;

        }catch (Exception e) {
            e.printStackTrace();
            // Returning false tells the NavigationView not to show the item as selected.
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is consumed but does nothing.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Keeps the auto-slider in step with swipes. For example, after a swipe to page 3, slide
        // becomes 3, the next timed run shows page 3, and slide then wraps to 0.
        slide = position;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        CacheSystem cacheSystem=CacheSystem.getCacheSystem(Homescreen.this);
        // Writes "true" on pause, and onResume writes "false"; this is the same pairing as in
        // AboutActivity.
        cacheSystem.saveActiveFlage("true");
    }

    @Override
   protected void onResume() {
        super.onResume();
        try {
            Log.d(TAG, "onResume() called");
            // Offline, neither the list nor the footer is refreshed, but the active flag below is
            // still reset.
            if (Utilities.isInternetConnected(context)){
                apiCall();
           footerVisibility();}
            else {
                Utilities.showInternetalertDialog (context);
            }
            CacheSystem cacheSystem=CacheSystem.getCacheSystem(Homescreen.this);
            cacheSystem.saveActiveFlage("false");

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectedSong(String selectdSong) {
        try {
            if (Utilities.isInternetConnected(context)) {
                if (audioPlayerActivity.player!=null &&  audioPlayerActivity.player.getPlayWhenReady()) {
                    audioPlayerActivity.setPlayPause(false);
                }
                Intent intentto = new Intent(this, audioPlayerActivity.class);
                intentto.putExtra(UtilitiesConstants.SONG_POSITION, selectdSong);
                startActivity(intentto);
            } else {
                Utilities.showInternetalertDialog(context);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

}
