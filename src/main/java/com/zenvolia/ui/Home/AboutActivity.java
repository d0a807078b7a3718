/*
 * Shows the about screen: a toolbar whose back arrow finishes the activity and whose notification
 * button opens Notification, four image buttons that each open a fixed web address through an
 * ACTION_VIEW intent, and a playback footer. Each link button checks connectivity with
 * Utilities.isInternetConnected first and shows the offline dialog instead when that fails. On
 * resume the footer is shown or hidden from the shared player state and the cache's active flag is
 * set to "false"; on pause it is set to "true".
 */
package com.zenvolia.ui.Home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.zenvolia.Notification.Notification;
import com.zenvolia.core.CacheSystem;
import com.zenvolia.core.Utilities;
import com.zenvolia.player.audioPlayerActivity;
import com.zenvolia.ui.customlayoutviews.CommonFooterView;
import com.belnetia.R;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    /**
     * Static so that the static footerVisibility can reach it. It is assigned in onCreate; before
     * that, footerVisibility fails on the null view inside its try block and only prints the stack
     * trace.
     */
    public static CommonFooterView commonFooterView;
    ImageButton facebookButton, twitterButton, youtubeButton, websiteButton;
    private CacheSystem cacheSystem;

    /**
     * Shows the footer only while audioPlayerActivity.player exists and getPlayWhenReady() is
     * true. A null or paused player hides it with GONE, so it takes no layout space.
     */
    public static void footerVisibility() {
        try{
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

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        facebookButton = findViewById(R.id.b1);
        twitterButton = findViewById(R.id.b3);
        youtubeButton = findViewById(R.id.b5);
        websiteButton = findViewById(R.id.b6);
        // Kept for the click listeners below, where "this" would refer to the anonymous listener
        // instead of the activity.
        context = AboutActivity.this;
        cacheSystem = CacheSystem.getCacheSystem(this);
        Toolbar toolbar_about = findViewById(R.id.toolbar);
        ImageButton ibBackArrow = toolbar_about.findViewById(R.id.home_back_arrow);
        ibBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageButton ibNotification = toolbar_about.findViewById(R.id.home_ib_notification);
        ibNotification.setOnClickListener(this);

        // Assigned in onCreate, before onResume runs, so the footerVisibility call there finds the
        // view.
        commonFooterView=findViewById(R.id.about_playBar_footer);

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps never start the intent and show the dialog instead; the other three
                // buttons follow the same pattern with their own address.
                if (Utilities.isInternetConnected(context)){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.facebook.com/samplemusic"));
                startActivity(intent);}else {
                    Utilities.showInternetalertDialog (context);

                }

            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isInternetConnected(context)){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://twitter.com/samplemedia?lang=en"));
                startActivity(intent);}else {
                    Utilities.showInternetalertDialog (context);

                }
            }
        });

        youtubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isInternetConnected(context)){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.youtube.com/c/samplemusic"));
                startActivity(intent);}else {
                    Utilities.showInternetalertDialog (context);

                }
            }
        });

        websiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isInternetConnected(context)){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.samplemusic.example/index.php"));
                startActivity(intent);}else {
                    Utilities.showInternetalertDialog (context);

                }
            }
        });
    }

    /**
     * The toolbar notification button is the one view registered with this listener.
     */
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

    @Override
    protected void onPause() {
        super.onPause();
        // Written on every pause and reset to "false" in onResume, so the stored flag reads
        // "false" while this screen is in the foreground.
        cacheSystem.saveActiveFlage("true");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Run on every resume, because the shared player may have started or stopped while
            // another screen was showing.
            footerVisibility();
            cacheSystem.saveActiveFlage("false");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
