/*
 * A compound view that inflates the footer play bar and drives playback for the shared playlist in
 * Homescreen.songMList. It reads and writes static state on audioPlayerActivity: the player,
 * isPlaying, songPositionId and the media source objects. The previous, next and play buttons
 * change that state and then resync the icons and animation through setFooterVisibility. Touching
 * the animated button expands the bar, and a one-second Timer refreshes it and collapses it on its
 * fifth tick. Timer threads never touch views directly; they post to two Handlers created on the
 * thread that constructs the view.
 */
package com.zenvolia.ui.customlayoutviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvolia.core.SquareImageView;
import com.zenvolia.core.Utilities;
import com.zenvolia.core.UtilitiesConstants;
import com.zenvolia.model.songResponse;
import com.zenvolia.player.audioPlayerActivity;
import com.zenvolia.ui.Home.Homescreen;
import com.belnetia.R;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommonFooterView extends LinearLayout implements View.OnClickListener,View.OnTouchListener {

    /**
     * Tag 1 means the pause icon is shown (playing), and tag 2 means the play icon is shown.
     */
    public static ImageButton playBtn;
    private final SquareImageView songIv;
    private final TextView songNameTv, singerNameTv;
    private final LinearLayout linearLayout;
    private final ImageView commonBtn;
    private final ImageButton previousBtn;
    private final ImageButton nextBtn;
    private List<songResponse> songQueueArrayList;
    /**
     * These statics are overwritten by each new footer, so static setFooterVisibility always acts
     * on the most recently constructed one. It needs at least one footer built first, or these
     * fields are null.
     */
    private static Context context;
    public static AnimationDrawable commonBtnAnimation;
    private int  position;
    /**
     * The tick counter for the collapse timer is static, so it is shared by every footer instance
     * and every running timer.
     */
    private static int  count = 1;


    public CommonFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d("CommonFooterView", "CommonFooterView() called with: context = [" + context + "], attrs = [" + attrs + "]");
        CommonFooterView.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.playbar_footer, this, true);
        // The list and position are captured once here, but the methods below read
        // Homescreen.songMList and songPositionId live.
        songQueueArrayList = Homescreen.songMList;
        position = audioPlayerActivity.songPositionId;
        linearLayout = findViewById(R.id.play_bar_footer_ll_layout);
        linearLayout.setOnClickListener(this);
        previousBtn = findViewById(R.id.playbar_footer_btn_previous);
        previousBtn.setOnClickListener(this);
        playBtn = findViewById(R.id.playbar_footer_ib_play);
        playBtn.setOnClickListener(CommonFooterView.this);
        playBtn.setTag(1);
        playBtn.setImageResource(android.R.drawable.ic_media_pause);
        nextBtn = findViewById(R.id.playbar_footer_btn_next);
        nextBtn.setOnClickListener(this);
        songNameTv = findViewById(R.id.playBar_footer_tv_movieName);
        singerNameTv = findViewById(R.id.playBar_footer_tv_songName);
        songIv = findViewById(R.id.playBar_footer_iv_movieImage);
        commonBtn = findViewById(R.id.playbar_footer_btn_common);
        commonBtn.setBackgroundResource(R.drawable.animate);
        commonBtn.setOnTouchListener(this);
        commonBtnAnimation = (AnimationDrawable) commonBtn.getBackground();
        // The tag was just set to 1, so this check takes the first branch. The final icon, tag and
        // oneShot mode are decided by setFooterVisibility below.
        if (playBtn.getTag().equals(1)) {
            commonBtnAnimation.setOneShot(false);
        } else if (playBtn.getTag().equals(2)) {
            commonBtnAnimation.setOneShot(true);
        }
        setFooterVisibility();
    }

    /**
     * The bar counts as playing only when the flag is set and the internet is connected. For
     * example, isPlaying true while offline still shows the play icon and a stopped animation.
     */
    public static void setFooterVisibility() {
        Log.d("cv", "setFooterVisibility: count==" + audioPlayerActivity.isPlaying);
        if (audioPlayerActivity.isPlaying && (Utilities.isInternetConnected(context))) {
            commonBtnAnimation.setOneShot(false);
            commonBtnAnimation.start();
            playBtn.setImageResource(android.R.drawable.ic_media_pause);
            playBtn.setTag(1);
        } else {
            commonBtnAnimation.stop();
            playBtn.setImageResource(android.R.drawable.ic_media_play);
            // Rewinding to frame 0 leaves the button on its first frame rather than wherever the
            // animation stopped.
            commonBtnAnimation.selectDrawable(0);
            playBtn.setTag(2);
            commonBtnAnimation.setOneShot(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.playbar_footer_btn_next:
                try {
                    onSongNext();
                    // After a track or play-state change, the notification is asked to refresh so
                    // it matches the footer.
                    Utilities.refreshNotification(context, "com.marothiatechs.customnotification.action.refresh");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.playbar_footer_btn_previous:
                try {
                    onSongPrevious();
                    Utilities.refreshNotification(context, "com.marothiatechs.customnotification.action.refresh");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.playbar_footer_btn_common:
                try {
                    count = 1;
                    linearLayout.setVisibility(VISIBLE);
                    commonBtn.setVisibility((GONE));
                    // Refresh every second; collapse the footer after five ticks
                    final Timer timer = new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (count >= 5) {
                                handler.sendEmptyMessage(0);
                                timer.cancel();
                            }
                            count++;
                            refreshHandler.sendEmptyMessage(0);
                        }
                    }, 0, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.playbar_footer_ib_play:
                try {
                    setPlayPause(!audioPlayerActivity.isPlaying);
                    Utilities.refreshNotification(context, "com.marothiatechs.customnotification.action.refresh");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.play_bar_footer_ll_layout:
                try {
                    showNowPlayingIntent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Runs on the handler's thread for the timer's final tick. It resyncs the icon and animation,
     * then collapses the expanded bar back to the single animated button.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setFooterVisibility();
            linearLayout.setVisibility(GONE);
            commonBtn.setVisibility(VISIBLE);
        }
    };
    /**
     * Runs once per timer tick so that the play state shown stays current while the bar is
     * expanded.
     */
    private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setFooterVisibility();

        }
    };

    /**
     * Sets the shared flag and the player's playWhenReady together, so the footer, the player and
     * other readers of isPlaying agree.
     */
    private void setPlayPause(boolean play) {
        audioPlayerActivity.isPlaying = play;
        audioPlayerActivity.player.setPlayWhenReady(play);
        if (play) {
            audioPlayerActivity.mediaRequest();
        }
        setFooterVisibility();
    }

    /**
     * The index is incremented before the bounds check. Past the end it is clamped back: with 3
     * songs at index 2, it becomes 3, fails 3 < 3, and is reset to 2 with a toast. With an empty
     * list it ends at -1.
     */
    public void onSongNext() {
        try {
            audioPlayerActivity.songPositionId++;
            if (Homescreen.songMList.size() > audioPlayerActivity.songPositionId) {
                String songurl = Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongurl();
                // The current track is stopped before the cover art, titles and a new data source
                // and media source are built. prepare leaves playWhenReady unchanged, so a playing
                // player starts the new track once it is ready.
                audioPlayerActivity.player.stop();
                Picasso.with(context).load(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongimageurl()).fit().centerCrop().placeholder(R.mipmap.four).error(R.mipmap.four).into(songIv);
                songNameTv.setText(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongname());
                singerNameTv.setText(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSingername());
                audioPlayerActivity.dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "mediaPlayerSample"), audioPlayerActivity.defaultBandwidthMeter);
                audioPlayerActivity.mediaSource = new ExtractorMediaSource(Uri.parse(songurl), audioPlayerActivity.dataSourceFactory, audioPlayerActivity.extractorsFactory, null, null);
                audioPlayerActivity.player.prepare(audioPlayerActivity.mediaSource);
            } else {
                audioPlayerActivity.songPositionId = Homescreen.songMList.size() - 1;
                Toast.makeText(context, "Song onSongNext Reach", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the position as a string plus a status of "true". It starts the activity through the
     * static context, which belongs to the last constructed footer.
     */
    private void showNowPlayingIntent() {
        Intent intent = new Intent(getContext(), audioPlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putString(UtilitiesConstants.SONG_POSITION, String.valueOf(audioPlayerActivity.songPositionId));
        extras.putString(UtilitiesConstants.SONG_STATUS, "true");
        intent.putExtras(extras);
        context.startActivity(intent);

    }

    /**
     * This mirrors onSongNext at the lower end: index 0 becomes -1, fails the check, and is reset
     * to 0 with a toast. Any exception from the list or player is printed and swallowed by the
     * catch.
     */
    private void onSongPrevious() {
        try {
            audioPlayerActivity.songPositionId--;
            if (audioPlayerActivity.songPositionId >= 0) {
                String songurl = Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongurl();
                audioPlayerActivity.player.stop();
                Picasso.with(context).load(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongimageurl()).fit().centerCrop().placeholder(R.mipmap.four).error(R.mipmap.four).into(songIv);
                songNameTv.setText(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongname());
                singerNameTv.setText(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSingername());
                audioPlayerActivity.dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "mediaPlayerSample"), audioPlayerActivity.defaultBandwidthMeter);
                audioPlayerActivity.mediaSource = new ExtractorMediaSource(Uri.parse(songurl), audioPlayerActivity.dataSourceFactory, audioPlayerActivity.extractorsFactory, null, null);
                audioPlayerActivity.player.prepare(audioPlayerActivity.mediaSource);
            } else {
                audioPlayerActivity.songPositionId = 0;
                Toast.makeText(context, "Song onSongPrevious Reach", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ACTION_DOWN expands the bar. Returning true for it consumes the touch, and other
     * actions go to this view's own onTouchEvent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            linearLayout.setVisibility(VISIBLE);
            commonBtn.setVisibility((GONE));
            // Both bounds are checked before reading the list, so an out-of-range position leaves
            // the previous texts and image in place.
            if (Homescreen.songMList.size() > audioPlayerActivity.songPositionId && audioPlayerActivity.songPositionId >= 0) {
                songNameTv.setText(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongname());
                singerNameTv.setText(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSingername());
                Picasso.with(context).load(Homescreen.songMList.get(audioPlayerActivity.songPositionId).getSongimageurl()).fit().centerCrop().placeholder(R.mipmap.four).error(R.mipmap.four).into(songIv);
            }
            // Resetting the counter restarts the collapse countdown, and the timer's first tick
            // runs immediately.
            count = 1;
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Trace with count starting at 1: ticks at 0, 1, 2 and 3 seconds raise it to
                    // 2, 3, 4 and 5. The tick at 4 seconds sees 5, collapses the bar and cancels
                    // the timer, after still doing one last refresh.
                    if (count >= 5) {
                        handler.sendEmptyMessage(0);
                        timer.cancel();
                    }
                    count++;
                    refreshHandler.sendEmptyMessage(0);
                }
            }, 0, 1000);
            return true;
        }
        return super.onTouchEvent(event);
    }

}
