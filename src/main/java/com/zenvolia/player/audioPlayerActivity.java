/*
 * Runs the audio-player screen, playing a list of songs through one ExoPlayer kept in static
 * fields. The player, its media source, the current index and the on-screen views are shared
 * between instances of the screen. onCreate reads a song index and a status from the intent,
 * builds the views, and then creates a player, recreates it, or reattaches to the one already
 * running. The play, next and previous buttons, and the end of a track, call static methods that
 * swap the media source and refresh the title, artist, artwork and blurred background. While
 * playback is wanted, one Handler loop updates the seek bar and time labels every second and
 * another reports listening progress to the server every ten seconds.
 */
package com.zenvolia.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvolia.Notification.Notification;
import com.zenvolia.core.APIClient;
import com.zenvolia.core.APIInterface;
import com.zenvolia.core.CacheSystem;
import com.zenvolia.core.CommonMethods;
import com.zenvolia.core.Utilities;
import com.zenvolia.core.UtilitiesConstants;
import com.zenvolia.model.eventMasterRequest;
import com.zenvolia.model.favRequest;
import com.zenvolia.model.favResponse;
import com.zenvolia.model.favouriteRequest;
import com.zenvolia.model.favouriteResponse;
import com.zenvolia.model.mediaRequest;
import com.zenvolia.model.songResponse;
import com.zenvolia.ui.Home.Homescreen;
import com.belnetia.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as both the click listener for its buttons and the ExoPlayer event listener, so button
 * presses and playback state changes both arrive at this instance.
 */
public class audioPlayerActivity extends AppCompatActivity implements View.OnClickListener, Player.EventListener {
    public static BandwidthMeter bandwidthMeter ;
    public static ExtractorsFactory extractorsFactory ;
    private TrackSelection.Factory trackSelectionFactory ;
    private TrackSelector trackSelector ;
    /**
     * The one player shared by every instance of this screen; playerIntailzationView creates it,
     * and a reopened screen that has a song status reuses it.
     */
    public static SimpleExoPlayer player ;
    private ProgressBar progress;
    /**
     * onSongNext and onSongPrevious rebuild this from the current song URL on each track change.
     */
    public static MediaSource mediaSource;
    /**
     * Volume slider inside the popup; its range is the number of volume steps of the music stream.
     */
    private SeekBar bar;
    /**
     * Position slider in whole seconds rather than milliseconds; its max is the track duration
     * divided by 1000.
     */
    public static SeekBar seekBar;
    private Button volumeControl;
    /**
     * Both come from the launching intent: songPosition is parsed into songPositionId, and a null
     * songStatus makes playerValue rebuild the player.
     */
    private String songPosition, songStatus;
    public static DefaultBandwidthMeter defaultBandwidthMeter;
    public static DataSource.Factory dataSourceFactory;
    public static TextView txtCurrentTime, txtEndTime, songNametv, singerNametv;
    private ImageButton Next, Previous;
    public static ImageButton startButton;
    /**
     * Drives the once-a-second progress loop in setProgress.
     */
    public static Handler handler;
    /**
     * The most recently created instance of this screen, set in onCreate; the static methods use
     * it for Picasso, data sources and internet checks.
     */
    public static Context context;
    /**
     * Whether playback is wanted; because it is static, a reopened screen restores the last play
     * or pause choice.
     */
    public static boolean isPlaying;
    private PopupWindow pwindo;
    private AudioManager audioManager;
    private String singerName;
    /**
     * Points to Homescreen.songMList after onCreate, so the same index names the same song here
     * and in that list.
     */
    public static List<songResponse> SongList;
    /**
     * Index of the current song; the wrap-around in onSongNext and onSongPrevious keeps it between
     * 0 and size minus 1.
     */
    public static int songPositionId;
    public static ImageView songImageView;
    public static RelativeLayout toplayout;
    private Button likeButton;
    private Button shareButton;
    private TextView textAction;
    private TextView textProgress;


    /**
     * Cancelled in onDestroy when set.
     */
    private static Timer timer = null;

    private APIInterface apiInterface;
    private String TAG=audioPlayerActivity.class.getSimpleName();
    private CacheSystem cacheSystem;
    private CommonMethods commonMethods;
    private BroadcastReceiver callReceiver;
    private static  PlayerState playerState;

    /**
     * Binds the views and listeners, then fills the title, artist, artwork and background from the
     * song at songPositionId, so SongList and songPositionId must be set before it runs.
     */
    private void IntailzationViewUI() {

        try {

            toplayout =  findViewById(R.id.activity_player) ;
            startButton = findViewById(R.id.startButton);
            songNametv = findViewById(R.id.songsTittls);
            singerNametv = findViewById(R.id.singerName);
            // A TextView scrolls marquee text only while it is selected, so the title and artist
            // views are marked selected.
            singerNametv.setSelected(true);
            songNametv.setSelected(true);
            Next =  findViewById(R.id.next);
            Previous= findViewById(R.id.previous);
            progress = findViewById(R.id.progress_bar);
            txtCurrentTime = findViewById(R.id.time_current);
            songImageView = findViewById(R.id.song_profile);
            likeButton =findViewById(R.id.like);
            shareButton =findViewById(R.id.share);
            txtEndTime = findViewById(R.id.player_end_time);
            seekBar = findViewById(R.id.seekBar);
            volumeControl =findViewById(R.id.volumeControl);

            startButton.setOnClickListener(this);
            Next.setOnClickListener(this);
            Previous.setOnClickListener(this);
            volumeControl.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            likeButton.setOnClickListener(this);
            songNametv.setSelected(true);
            songNametv.setText(SongList.get(songPositionId).getSongname());
            singerNametv.setText(SongList.get(songPositionId).getSingername());
            // Picasso shows the bundled placeholder while the image loads and the same image if
            // the URL fails.
            Picasso.with(this).load(SongList.get(songPositionId).getSongimageurl())
                    .fit().centerCrop()
                    .placeholder(R.mipmap.four)
                    .error(R.mipmap.four)
                    .into(songImageView);
            blurBackground(SongList.get(songPositionId).getSongimageurl());
            Toolbar toolbar=findViewById(R.id.toolbar);
            ImageButton backArrow=toolbar.findViewById(R.id.home_back_arrow);
            ImageButton ibNotification=toolbar.findViewById(R.id.home_ib_notification);
            ibNotification.setOnClickListener(this);
            // The toolbar back arrow only closes this screen; finish does not stop the shared
            // player.
            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // initSeekBar reads the player's duration, so its max is only right once a player
            // exists; setProgress sets the max again when the track is ready.
            initSeekBar();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /** Blurs the song's picture into the screen's background once it is fetched, off the main thread. */
    private static void blurBackground(final String url) {
        // The picture is downloaded on a worker thread because network reads are not allowed on
        // the main thread; onPostExecute then runs on the main thread, where views may be changed.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return Utilities.getBitmapFromURL(url);
            }

            @Override
            protected void onPostExecute(Bitmap picture) {
                // context is the static current screen, which lets the static track-change
                // methods, which have no instance, use this too.
                toplayout.setBackground(new BitmapDrawable(context.getResources(), CommonMethods.blur(context, picture)));
            }
        }.execute();
    }

    /**
     * Sends the favourite toggle that apicalllike builds; a successful reply is not read, and only
     * a failure is logged.
     */
    private void apiCall(favRequest request) {
        try {
            apiInterface = APIClient.getClient(this).create(APIInterface.class);

            apiInterface.getfavList(request).enqueue(new Callback<favResponse>() {
                @Override
                public void onResponse(Call<favResponse> call, Response<favResponse> response) {


                }

                @Override
                public void onFailure(Call<favResponse> call, Throwable t) {
                    Log.d("mediaRequestCall", "Failure");


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds a favourite and logs the reply's status, or the HTTP code when the body is null; for
     * example, a 500 reply with no body logs 500.
     */
    private void apiCallValue(favouriteRequest request) {
        try {
            apiInterface = APIClient.getClient(this).create(APIInterface.class);

            apiInterface.addFavourite(request).enqueue(new Callback<favouriteResponse>() {
                @Override
                public void onResponse(Call<favouriteResponse> call, Response<favouriteResponse> response) {
                    favouriteResponse homeResponse = response.body();
                    Log.d("onResponse", "onResponse() called with: call = [" + call + "], response = [" + (homeResponse != null ? homeResponse.getStatus() : response.code()) + "]");

                }

                @Override
                public void onFailure(Call<favouriteResponse> call, Throwable t) {
                    Log.d("onResponse", "onResponse() called with: call = [" + t.getMessage() + "], response = [" + "Failure" + "]");


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the favourite request from the current song after likecontent has already flipped its
     * flag, so the value sent is the inverse of the new state: a song just set to true sends 0,
     * and one just set to false sends 1.
     */
    private void apicalllike() {
        try {
            favRequest request = new favRequest();
            request.setCode(UtilitiesConstants.API_FAV_CODE);
            request.setUser_id(cacheSystem.getUserId());
            request.setApp_type_id(String.valueOf(Utilities.APP_TYPE_ID.FIRST_SUBA));
            request.setActive_flag(Homescreen.songMList.get(songPositionId).getActiveflag().equalsIgnoreCase("true") ? "0" : "1");
            request.setSong_id(Homescreen.songMList.get(songPositionId).getSongid());
            apiCall(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records through commonMethods that the player screen was opened, using the cached user id.
     */
    private void eventApi() {
        eventMasterRequest request = new eventMasterRequest();
        request.setApiCode(UtilitiesConstants.API_EVENT_MASTER_LIST);
        request.setAppTypeId(String.valueOf(Utilities.APP_TYPE_ID.FIRST_SUBA));
        request.setUserId(cacheSystem.getUserId());
        request.setEventid(String.valueOf(Utilities.EVENT_ID.PLAYER));
        commonMethods.eventMasterApiCall(request);
    }

    /**
     * Connects user drags on the position slider to seeks in the player.
     */
    private void initSeekBar() {

        try {
            seekBar.requestFocus();
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek; setProgress moves the slider every second, and without
                    // this check each of those moves would make the player seek.
                    if (fromUser) {
                        // The slider counts seconds, so a slider value of 42 seeks to 42000 ms.
                        player.seekTo(progress * 1000);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {


                }
            });

            seekBar.setMax((int) player.getDuration() / 1000);
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Opens a focusable 500 by 130 pixel volume popup anchored to the volume button, offset 50
     * right and 250 up, and binds its slider to the music stream volume.
     */
    private void initiatePopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(LAYOUT_INFLATER_SERVICE);

            // inflate the layout of the popup window
            View layout = inflater.inflate(R.layout.annotation,
                    findViewById(R.id.popup_element));
            // create the popup window
            pwindo = new PopupWindow(layout, 500, 130, true);
            pwindo.showAsDropDown(volumeControl, 50, -250);
            bar = layout.findViewById(R.id.seekBar1);
            audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

            // The slider has as many steps as the stream has volume steps, so a slider value is
            // used directly as the volume index.
            bar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));


            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // ---called when the user stops touching
                    // the SeekBar---
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // ---called when the user starts touching
                    // the SeekBar---
                }

                // Flag 0 sets the volume without showing the system volume panel or playing a
                // sound.
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // ---called as the user slides the SeekBar---
                    audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC, progress, 0);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Shows the song's like; a press on like also turns it over and sends it. */
    private void likecontent(boolean pressed) {


        try {
            // Both checks guard the index into Homescreen.songMList; with an out-of-range index
            // the button is left unchanged.
            if(Homescreen.songMList.size()>songPositionId) {
                if (songPositionId >= 0) {
                    Log.d(TAG, "likecontent() called" + Homescreen.songMList.get(songPositionId).getActiveflag().equalsIgnoreCase("true"));
                    // With pressed false, a liked song shows the heart and an unliked one shows
                    // unlike; with pressed true, the picture and the flag both flip, so flag true
                    // shows unlike and becomes false.
                    if (Homescreen.songMList.get(songPositionId).getActiveflag().equalsIgnoreCase("true")) {
                        likeButton.setBackgroundResource(pressed ? R.drawable.unlike : R.drawable.heart);
                        if (pressed) Homescreen.songMList.get(songPositionId).setActiveflag("false");
                    } else {
                        likeButton.setBackgroundResource(pressed ? R.drawable.heart : R.drawable.unlike);
                        if (pressed) Homescreen.songMList.get(songPositionId).setActiveflag("true");
                    }

                    // The server is told only on a press, and only after the flag has flipped,
                    // which apicalllike depends on.
                    if (pressed) apicalllike();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Holds the pending listening-report runnable, so mediaRequest can cancel the old loop before
     * it starts a new one.
     */
    private static Handler mainHandler;

    /** Reports listening progress every 10 seconds while playing; a new call replaces the running loop. */
    public static  void mediaRequest(){
        if (mainHandler != null) {
            // Removing callbacks with a null token drops every queued report, so repeated calls
            // from setPlayPause and playerValue do not stack loops.
            mainHandler.removeCallbacksAndMessages(null);
        }
        // new Handler() binds to the looper of the calling thread, so the reports run on that
        // thread.
        mainHandler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // The loop ends itself once playback is paused; setPlayPause(true) starts it
                // again.
                if (player != null&&player.getPlayWhenReady()) {

                    CommonMethods commonMethods = CommonMethods.getCommonMethods(context);
                    CacheSystem cacheSystem = CacheSystem.getCacheSystem(context);
                    mediaRequest request = new mediaRequest();
                    request.setApiCode(UtilitiesConstants.API_MEDIA_REQUEST_LISIEN);
                    request.setAppTypeId(String.valueOf(Utilities.APP_TYPE_ID.FIRST_SUBA));
                    request.setSongId(Homescreen.songMList.get(songPositionId).getSongid());
                    request.setUserId(cacheSystem.getUserId());
                    // The durations are sent as the label text, such as 03:20 and 01:15, rather
                    // than as milliseconds.
                    request.setTotalDuration(txtEndTime.getText().toString());
                    request.setCompleteDuration(txtCurrentTime.getText().toString());
                    commonMethods.mediaRequestCall(request);

                    // report listening progress again every 10 seconds while playing
                    mainHandler.postDelayed(this, 10000);
                }
            }
        };

        mainHandler.post(r);
    }

    /**
     * Moves to the next song and wraps past the end: with three songs at index 2, the index
     * becomes 3, fails the size check, and resets to 0.
     */
    public static void onSongNext() {
        try {
            songPositionId++;
            if(SongList.size()>songPositionId) {
                String value=SongList.get(songPositionId).getSongurl();
                // Stopping before prepare drops the old source; playWhenReady is kept, so the new
                // song starts playing if the old one was playing.
                player.stop();
                songNametv.setText(SongList.get(songPositionId).getSongname());
                singerNametv.setText(SongList.get(songPositionId).getSingername());
                Picasso.with(context).load(SongList.get(songPositionId).getSongimageurl())
                        .fit()
                        .centerCrop()
                        .placeholder(R.mipmap.four)
                        .error(R.mipmap.four)
                        .into(songImageView);
                blurBackground(SongList.get(songPositionId).getSongimageurl());
                // A new data source factory and extractor media source are built from the song URL
                // each time, using the bandwidth meter and extractors that playerIntailzationView
                // made.
                dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "mediaPlayerSample"), defaultBandwidthMeter);
                mediaSource = new ExtractorMediaSource(Uri.parse(value), dataSourceFactory, extractorsFactory, null, null);
                player.prepare(mediaSource);
            } else {
            // Runs the same steps as above after wrapping back to the first song.
            songPositionId = 0;
            String value=SongList.get(songPositionId).getSongurl();
            player.stop();
            songNametv.setText(SongList.get(songPositionId).getSongname());
            singerNametv.setText(SongList.get(songPositionId).getSingername());
            Picasso.with(context).load(SongList.get(songPositionId).getSongimageurl())
                    .fit()
                    .centerCrop()
                    .placeholder(R.mipmap.four)
                    .error(R.mipmap.four)
                    .into(songImageView);
            blurBackground(SongList.get(songPositionId).getSongimageurl());
            dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "mediaPlayerSample"), defaultBandwidthMeter);
            mediaSource = new ExtractorMediaSource(Uri.parse(value), dataSourceFactory, extractorsFactory, null, null);
            player.prepare(mediaSource);
        }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Moves back one song and wraps from the first to the last: at index 0 the index becomes -1,
     * so it is set to size minus 1.
     */
    public static void onSongPrevious() {

        try {
            songPositionId--;
            if(songPositionId>=0) {
                // These rebuild steps match onSongNext, so a change to how a track is loaded
                // belongs in both.
                String value=SongList.get(songPositionId).getSongurl();
                player.stop();
                songNametv.setText(SongList.get(songPositionId).getSongname());
                singerNametv.setText(SongList.get(songPositionId).getSingername());
                Picasso.with(context).load(SongList.get(songPositionId).getSongimageurl())
                        .fit()
                        .centerCrop()
                        .placeholder(R.mipmap.four)
                        .error(R.mipmap.four)
                        .into(songImageView);
                blurBackground(SongList.get(songPositionId).getSongimageurl());
                dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "mediaPlayerSample"), defaultBandwidthMeter);
                mediaSource = new ExtractorMediaSource(Uri.parse(value), dataSourceFactory, extractorsFactory, null, null);
                player.prepare(mediaSource);
            } else {
                // wrap around to the last song
                songPositionId =SongList.size() - 1;
                String value=SongList.get(songPositionId).getSongurl();
                player.stop();
                songNametv.setText(SongList.get(songPositionId).getSongname());
                singerNametv.setText(SongList.get(songPositionId).getSingername());
                Picasso.with(context).load(SongList.get(songPositionId).getSongimageurl())
                        .fit()
                        .centerCrop()
                        .placeholder(R.mipmap.four)
                        .error(R.mipmap.four)
                        .into(songImageView);
                blurBackground(SongList.get(songPositionId).getSongimageurl());
                dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "mediaPlayerSample"), defaultBandwidthMeter);
                mediaSource = new ExtractorMediaSource(Uri.parse(value), dataSourceFactory, extractorsFactory, null, null);
                player.prepare(mediaSource);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Decides whether to build a new player or reuse the running one, then starts the listening
     * reports and shows the like state.
     */
    private void playerValue() {

        try {
            // On first open there is no player yet, so one is built for the current song.
            if (player==null){
                playerIntailzationView(SongList.get(songPositionId).getSongurl());
            }else {
                Log.d(TAG, "playerValue() called"+songStatus);
                // No status in the intent means a new song was chosen, so the old player is
                // stopped and released before a new one replaces it.
                if(songStatus==null){
                    player.stop();
                    player.release();
                    playerIntailzationView(SongList.get(songPositionId).getSongurl());
                }else {
                    // When reattaching, the saved play state is restored and this screen listens
                    // to the existing player so that its state changes reach this screen.
                    setPlayPause(isPlaying);
                    player.addListener(this);
                    startButton.requestFocus();
                }
            }

            mediaRequest();
            likecontent(false);

        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Records the wanted state in isPlaying, passes it to the player and swaps the button icon;
     * starting playback also restarts the progress and listening-report loops, which stop
     * themselves on pause.
     */
    public static void setPlayPause(boolean play) {
    try {
        Log.d("setPlayPause", "setPlayPause() called with: play = [" + player.getPlaybackState() + "]");

        isPlaying = play;
        player.setPlayWhenReady(play);
        if (!isPlaying) {
            startButton.setImageResource(android.R.drawable.ic_media_play);
        } else {
            setProgress();
            mediaRequest();
            startButton.setImageResource(android.R.drawable.ic_media_pause);
        }
    }catch (Exception e){
        e.printStackTrace();
    }

    }



    /**
     * Refreshes the slider and time labels at once, then starts a once-a-second loop that keeps
     * them in step while playback is wanted.
     */
    public static void setProgress() {
        try {
        // The slider is reset to 0 first, so a new track does not show the old position before the
        // first tick.
        seekBar.setProgress(0);
        seekBar.setMax((int) player.getDuration() / 1000);
        txtCurrentTime.setText(stringForTime((int) player.getCurrentPosition()));
        txtEndTime.setText(stringForTime((int) player.getDuration()));
        // A new loop starts only if none has been made yet or playback is wanted; a call while
        // paused only refreshes the labels.
        if (handler == null || player.getPlayWhenReady()) {
            handler = new Handler();

            handler.post(new Runnable() {
                @Override
                public void run() {

                    if (player != null && player.getPlayWhenReady()) {
                        seekBar.setMax((int) player.getDuration() / 1000);
                        // The slider uses whole seconds: a position of 75400 ms gives 75.
                        int mCurrentPosition = (int) player.getCurrentPosition() / 1000;
                        seekBar.setProgress(mCurrentPosition);
                        txtCurrentTime.setText(stringForTime((int) player.getCurrentPosition()));
                        txtEndTime.setText(stringForTime((int) player.getDuration()));
                        // Reposts itself every second and stops once playback is no longer wanted.
                        handler.postDelayed(this, 1000);
                    }
                }
            });
        }

    }catch (Exception e){
        e.printStackTrace();
    }
    }

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss once an hour is reached: 75000 gives 01:15, and
     * 3725000 gives 3725 seconds, which is 1 hour, 2 minutes and 5 seconds, so 1:02:05.
     */
    public static String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        // The default locale decides the digits used in the text.
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Routes each button press; share, play, previous, next and like first check the internet
     * connection and show an alert instead when there is none.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share: {
                if (Utilities.isInternetConnected(context)) {
                    // The message names the current song and singer from Homescreen.songMList and
                    // ends with a fixed download link.
                    String message ="Listen And  Enjoy On  "+Homescreen.songMList.get(songPositionId).getSongname()+"-rended by "+Homescreen.songMList.get(songPositionId).getSingername()+" from the album  Melody Album of Sample Records https://downloads.example/apkfile/player.apk";
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET lets the chosen app be cleared from this
                    // task when the task is reset from the launcher.
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    // Add data to the intent, the receiving app will decide what to do with it.
                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    share.putExtra(Intent.EXTRA_TEXT, message);
                    startActivity(Intent.createChooser(share, UtilitiesConstants.share));
                } else {
                    Utilities.showInternetalertDialog(context);
                }
                break;
            }

            case R.id.startButton:
                if (Utilities.isInternetConnected(context)) {
                    startButton.requestFocus();
                    // Toggles the shared play state, then asks for the notification to be
                    // refreshed so its button matches.
                    setPlayPause(!isPlaying);
                     Utilities.refreshNotification(context, "com.marothiatechs.customnotification.action.refresh");
                } else {
                    Utilities.showInternetalertDialog(context);
                }
                break;
            case R.id.home_ib_notification:
                Intent newIntent = new Intent(this, Notification.class);
                startActivity(newIntent);
                break;
            case R.id.previous:
                if (Utilities.isInternetConnected(context)) {
                    onSongPrevious();
                    Utilities.refreshNotification(context, "com.marothiatechs.customnotification.action.refresh");

                    // likecontent(false) only redraws the heart for the new song index and sends
                    // nothing.
                    likecontent(false);
                } else {
                    Utilities.showInternetalertDialog(context);
                }
                break;
            case R.id.next:
                if (Utilities.isInternetConnected(context)) {
                    onSongNext();
                    Utilities.refreshNotification(context, "com.marothiatechs.customnotification.action.refresh");
                    likecontent(false);
                } else {
                    Utilities.showInternetalertDialog(context);
                }
                break;
            case R.id.volumeControl:
                // Each press builds a new popup window.
                initiatePopupWindow();
                break;

            case R.id.like:
                if (Utilities.isInternetConnected(context)) {
                    likecontent(true);
                } else {
                    Utilities.showInternetalertDialog(context);
                }
                break;
        }
    }

    /**
     * Reads the song index and status from the intent, then runs the event report, view setup and
     * player setup in that order; view setup reads SongList and songPositionId, so those are
     * assigned first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.activity_radio_player);
            SongList=Homescreen.songMList;

            cacheSystem = CacheSystem.getCacheSystem(this);
            commonMethods = CommonMethods.getCommonMethods(this);
            songPosition = getIntent().getStringExtra(UtilitiesConstants.SONG_POSITION);
            songStatus = getIntent().getStringExtra(UtilitiesConstants.SONG_STATUS);
            // Integer.valueOf throws on a missing or non-numeric position, and the catch below
            // then skips the rest of the setup.
            songPositionId = Integer.valueOf(songPosition);
            if (player != null && context != null) {
                // the screen opened before hands the shared player on to this one
                player.removeListener((audioPlayerActivity) context);
            }
            // context changes only after the old listener is removed, because that cast reads the
            // previous screen from it.
            context = this;
            eventApi();
            IntailzationViewUI();
            playerValue();

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Cancels the timer if one was set; the shared player is left running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }



    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "onLoadingChanged"+isLoading);
    }

    /**
     * Stores true as the cache's active flag while this screen is in the background; onResume
     * stores false.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cacheSystem.saveActiveFlage("true");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d(TAG, "onPlaybackParametersChanged"+playbackParameters.getSpeedAdjustedDurationUs(10));
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.d(TAG, "onPlayerError"+error);

    }

    /**
     * Shows the spinner instead of the play button while buffering, refreshes progress when ready,
     * and moves to the next song when a track ends, so the list keeps playing in a loop.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        try {
        switch (playbackState) {
            case Player.STATE_IDLE:
                Log.d(TAG, "STATE_IDLE");
                startButton.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                break;
            case Player.STATE_BUFFERING:
                Log.d(TAG, "x`");
                Log.d(TAG, "player.getCurrentPosition()"+player.getBufferedPercentage());
                startButton.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                Log.d(TAG, "STATE_READY");
                startButton.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                Log.d(TAG, "player.getCurrentPosition()"+player.getCurrentPeriodIndex());

                // READY is reached after each prepare, so the duration is known here and the
                // slider max is set again.
                setProgress();
                break;
            case Player.STATE_ENDED:
                Log.d(TAG, "STATE_ENDED");
                startButton.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                // The end of a track goes through the same wrap-around as the next button, so the
                // first song follows the last.
                onSongNext();

                break;


        }

    }catch (Exception e){
        e.printStackTrace();
    }

    }

    @Override
    public void onPositionDiscontinuity() {
        Log.d(TAG, "onPositionDiscontinuity");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.d(TAG, "onRepeatModeChanged"+repeatMode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cacheSystem.saveActiveFlage("false");
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Log.d(TAG, "onTimelineChanged"+timeline);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroup, TrackSelectionArray trackSelectionArray) {
        Log.d(TAG, "onTracksChanged"+trackSelectionArray);

    }

    /**
     * Builds a new player for the URL with adaptive track selection and a default extractor
     * source, registers this screen as its listener, toggles play and starts the notification
     * service; nothing is built without an internet connection.
     */
    public void playerIntailzationView(String url) {
        try {
            if(Utilities.isInternetConnected(context)){
                bandwidthMeter = new DefaultBandwidthMeter();
                extractorsFactory = new DefaultExtractorsFactory();
                trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
                trackSelector = new DefaultTrackSelector(trackSelectionFactory);
                defaultBandwidthMeter = new DefaultBandwidthMeter();
                dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), defaultBandwidthMeter);
                mediaSource = new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, null, null);
                player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
                player.prepare(mediaSource);
                player.addListener(this);
                startButton.requestFocus();
                // This toggles rather than forcing play, so the new player starts only if
                // isPlaying was false; isPlaying is static and carries over the last screen's
                // state.
                setPlayPause(!isPlaying);
                startService();

            }else {
                Utilities.showInternetalertDialog(context);
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Starts NotificationService with a fixed action string that the service reads.
     */
    public void startService() {
        Intent intent = new Intent(this, NotificationService.class);
        intent.setAction("com.marothiatechs.customnotification.action.startforeground");
        startService(intent);
    }


}
