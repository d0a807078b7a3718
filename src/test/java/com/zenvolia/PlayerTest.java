/*
 * Plays songs from the home list and checks the player screen, its timed listening reports, its
 * like and share requests, and the media notification service. The player is reached through the
 * player activity's static fields player and songPositionId, so assertions read state shared by
 * the screen and the notification. Time is moved forward by hand: ten-second steps decide how many
 * Songlistenmaster reports have gone out, and a step of the song's whole length ends the song.
 * Notification buttons are pressed by replaying the intents their PendingIntents hold into the
 * service.
 */
package com.zenvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnetia.R;
import com.google.android.exoplayer2.Player;
import com.google.gson.JsonObject;
import com.zenvolia.player.NotificationService;
import com.zenvolia.player.audioPlayerActivity;
import com.zenvolia.ui.Home.Homescreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class PlayerTest extends AppTestBase {
    /**
     * Prefix of the action strings the player sends to the notification service; the tests expect
     * "startforeground" and "stopforeground" after it.
     */
    private static final String ACTION = "com.marothiatechs.customnotification.action.";

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Gives the work a click posts 100 ms to run before the caller asserts on it.
        advance(100);
    }

    @Test
    public void tappingASongPlaysItAndReportsListeningEvery10Seconds() throws Exception {
        audioPlayerActivity screen = play(home(), 1);
        assertEquals("River Song", text(screen, R.id.songsTittls));
        assertEquals("Hari Nair", text(screen, R.id.singerName));
        assertNotNull(((ImageView) screen.findViewById(R.id.song_profile)).getDrawable());
        // The background is expected to become a bitmap only after the cover picture has loaded,
        // so the test waits instead of asserting at once.
        waitFor(() -> screen.findViewById(R.id.activity_player).getBackground() instanceof BitmapDrawable);
        sent("Eventmaster", "event_type_id", "3");
        assertEquals(Player.STATE_READY, audioPlayerActivity.player.getPlaybackState());
        assertTrue(audioPlayerActivity.player.getPlayWhenReady());
        assertEquals(ACTION + "startforeground", shadowOf(app).getNextStartedService().getAction());

        // One report is expected when playback starts, then one every ten seconds: 1 at the start,
        // 2 after 10 s, 3 after 20 s.
        waitFor(() -> requests("Songlistenmaster").size() == 1);
        advance(10_000);
        waitFor(() -> requests("Songlistenmaster").size() == 2);
        JsonObject progress = last("Songlistenmaster");
        // The song at list position 1 is expected to carry song id 2; the expected 03:20 total is
        // a 200-second song, and 00:09 is the position reported after the first ten seconds.
        assertEquals("2", progress.get("song_id").getAsString());
        assertEquals("03:20", progress.get("total_duration").getAsString());
        assertEquals("00:09", progress.get("complete_duration").getAsString());
        advance(10_000);
        waitFor(() -> requests("Songlistenmaster").size() == 3);
    }

    @Test
    public void controlsPauseSkipSeekSetTheVolumeAndGoBack() throws Exception {
        audioPlayerActivity screen = play(home(), 0);
        click(screen, R.id.startButton);
        assertFalse(audioPlayerActivity.player.getPlayWhenReady());
        click(screen, R.id.startButton);
        assertTrue(audioPlayerActivity.player.getPlayWhenReady());
        click(screen, R.id.next);
        assertEquals("River Song", text(screen, R.id.songsTittls));
        click(screen, R.id.previous);
        assertEquals("Morning Raga", text(screen, R.id.songsTittls));

        SeekBar seekBar = screen.findViewById(R.id.seekBar);
        // The seek bar counts whole seconds, so its maximum is the song length in milliseconds
        // divided by 1000.
        assertEquals(SONG_MS / 1000, seekBar.getMax());
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60, true);
        advance(1000);
        // Seeking to 60 s and then playing one more second gives a position of 61 s, shown as
        // 01:01.
        assertEquals("01:01", text(screen, R.id.time_current));
        assertEquals("03:20", text(screen, R.id.player_end_time));

        click(screen, R.id.volumeControl);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        SeekBar volume = popup.getContentView().findViewById(R.id.seekBar1);
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 3, true);
        // Step 3 on the popup's bar is expected to set the music stream's volume to 3.
        assertEquals(3, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        advance(SONG_MS);
        // Running the full song length ends it, and the player is expected to move on to the next
        // song and keep playing.
        assertEquals("River Song", text(screen, R.id.songsTittls));
        assertTrue(audioPlayerActivity.player.getPlayWhenReady());

        screen.findViewById(R.id.home_back_arrow).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() throws Exception {
        audioPlayerActivity screen = play(home(), 3);
        click(screen, R.id.next);
        // With four songs, next from the last position 3 wraps to 0, and previous from 0 wraps
        // back to 3.
        assertEquals(0, audioPlayerActivity.songPositionId);
        assertEquals("Morning Raga", text(screen, R.id.songsTittls));
        click(screen, R.id.previous);
        assertEquals(3, audioPlayerActivity.songPositionId);
        assertEquals("Moonlight Melody", text(screen, R.id.songsTittls));
    }

    @Test
    public void stringForTimeShowsMinutesAndHoursWhenThereAreAny() {
        // 999 ms truncates to 0 s; 65 000 ms is 1 min 5 s; 3 661 000 ms is 1 h 1 min 1 s, and only
        // then is an hour field shown, unpadded.
        assertEquals("00:00", audioPlayerActivity.stringForTime(999));
        assertEquals("01:05", audioPlayerActivity.stringForTime(65_000));
        assertEquals("1:01:01", audioPlayerActivity.stringForTime(3_661_000));
    }

    private static int likeIcon(Activity screen) {
        // Reads which drawable resource the like button's background was made from, which tells
        // the heart icon from the unlike one.
        return shadowOf(screen.findViewById(R.id.like).getBackground()).getCreatedFromResId();
    }

    @Test
    public void likeAndUnlikeSendTheSongsFlagOnlyWhenPressed() throws Exception {
        audioPlayerActivity screen = play(home(), 0);
        assertEquals(R.drawable.unlike, likeIcon(screen));
        click(screen, R.id.like);
        // The press from the unlike icon sends active_flag 0 for song id 1, the song at position
        // 0; the later press from the heart sends 1.
        JsonObject like = sent("Favsong", "active_flag", "0");
        assertEquals("1", like.get("song_id").getAsString());
        assertEquals(R.drawable.heart, likeIcon(screen));
        // going to another song and back shows the like as it stands and sends nothing
        click(screen, R.id.next);
        click(screen, R.id.previous);
        assertEquals(R.drawable.heart, likeIcon(screen));
        click(screen, R.id.like);
        sent("Favsong", "active_flag", "1");
        // Exactly two Favsong requests show that moving between songs sent none of its own.
        assertEquals(2, requests("Favsong").size());
        assertEquals(R.drawable.unlike, likeIcon(screen));
    }

    @Test
    public void reopenedFromTheFooterThePlayerReportsOnceAndGoesOnOneSongAtTheEnd() throws Exception {
        Homescreen home = home();
        play(home, 0).findViewById(R.id.home_back_arrow).performClick();
        home.findViewById(R.id.play_bar_footer_ll_layout).performClick();
        audioPlayerActivity screen = open(audioPlayerActivity.class);
        advance(10_000);
        // paused, nothing is reported; played again, the reports go on
        click(screen, R.id.startButton);
        advance(10_000);
        click(screen, R.id.startButton);
        advance(10_000);
        // Waiting for at least five and then requiring exactly five catches a duplicate report
        // started by reopening the screen.
        waitFor(() -> requests("Songlistenmaster").size() >= 5);
        assertEquals(5, requests("Songlistenmaster").size());
        advance(SONG_MS);
        // A finished song moves on by one position, from 0 to 1, not further.
        assertEquals(1, audioPlayerActivity.songPositionId);
    }

    @Test
    public void shareOffersTheSongsText() throws Exception {
        audioPlayerActivity screen = play(home(), 0);
        click(screen, R.id.share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Morning Raga-rended by Asha Menon"));
    }

    private static void press(ServiceController<NotificationService> service, Notification.Action action) {
        PendingIntent pending = action.actionIntent;
        // The saved intent of the action's PendingIntent is delivered to the service as a new
        // start, as a tap on the notification button would deliver it.
        service.withIntent(shadowOf(pending).getSavedIntent()).startCommand(0, 2);
        advance(100);
    }

    @Test
    public void mediaNotificationShowsTheSongAndItsActionsDriveThePlayer() throws Exception {
        Homescreen home = home();
        play(home, 0);
        ServiceController<NotificationService> service =
                Robolectric.buildService(NotificationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The large icon arrives after the notification is first posted, so the test waits for a
        // notification that has it.
        waitFor(() -> shadowOf(service.get()).getLastForegroundNotification().getLargeIcon() != null);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Morning Raga", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Previous", notification.actions[0].title);
        assertEquals("Pause", notification.actions[1].title);
        assertEquals("Next", notification.actions[2].title);

        press(service, notification.actions[2]);
        assertEquals(1, audioPlayerActivity.songPositionId);
        notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("River Song", notification.extras.getString(Notification.EXTRA_TITLE));
        press(service, notification.actions[1]);
        assertFalse(audioPlayerActivity.player.getPlayWhenReady());
        notification = shadowOf(service.get()).getLastForegroundNotification();
        // After a pause, the middle action is expected to offer Play instead of Pause.
        assertEquals("Play", notification.actions[1].title);
        press(service, notification.actions[0]);
        assertEquals(0, audioPlayerActivity.songPositionId);

        // restarted by the system after the process died, the service gets no intent
        assertEquals(Service.START_STICKY, service.get().onStartCommand(null, 0, 3));
        // A stopforeground action must take the service out of the foreground and stop it from
        // within.
        service.withIntent(new Intent(app, NotificationService.class).setAction(ACTION + "stopforeground")).startCommand(0, 4);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // as the system does with a service that stopped itself; a picture still on its way is dropped
        service.destroy();
    }
}
