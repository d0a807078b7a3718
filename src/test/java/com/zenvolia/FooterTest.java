/*
 * Tests the play-bar footer on Home. A song is played from Home, Home is brought back, and a touch
 * opens the footer's controls. Next and previous move through the four songs and update the title.
 * The play button pauses playback, and playing again sends a second listening report. Tapping the
 * footer starts the player with the song's position and status. The footer also shows on About and
 * Favourites. The second test checks the bounds: previous at the first song and next past the last
 * song both stay put and show a toast.
 */
package com.zenvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belnetia.R;
import com.zenvolia.player.audioPlayerActivity;
import com.zenvolia.ui.Home.AboutActivity;
import com.zenvolia.ui.Home.Homescreen;
import com.zenvolia.ui.fav.FavActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FooterTest extends AppTestBase {
    /** Plays a song from Home, then comes back to Home and touches its footer open. */
    private View footerWhilePlaying(int position) throws Exception {
        Homescreen home = home();
        // Home is paused before the player opens and resumed after, as when the user comes back;
        // the footer is checked only after that resume.
        homeController.pause();
        play(home, position);
        homeController.resume();
        View footer = home.findViewById(R.id.home_playBar_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        // Only an ACTION_DOWN touch on this button is sent, and the next assertion shows that it
        // expands the footer's layout.
        footer.findViewById(R.id.playbar_footer_btn_common)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, footer.findViewById(R.id.play_bar_footer_ll_layout).getVisibility());
        return footer;
    }

    private static String song(View footer) {
        return ((TextView) footer.findViewById(R.id.playBar_footer_tv_movieName)).getText().toString();
    }

    private static void click(View footer, int id) {
        footer.findViewById(id).performClick();
        // Runs 100 ms of main-looper time, so the player's posted work finishes before the test
        // checks anything.
        advance(100);
    }

    @Test
    public void footerShowsTheSongAndDrivesThePlayerOnEachScreen() throws Exception {
        View footer = footerWhilePlaying(0);
        assertEquals("Morning Raga", song(footer));
        click(footer, R.id.playbar_footer_btn_next);
        assertEquals("River Song", song(footer));
        assertEquals(1, audioPlayerActivity.songPositionId);
        click(footer, R.id.playbar_footer_btn_previous);
        assertEquals("Morning Raga", song(footer));
        click(footer, R.id.playbar_footer_ib_play);
        // The first play-button click after playback starts pauses the song, so playWhenReady
        // turns false.
        assertFalse(audioPlayerActivity.player.getPlayWhenReady());
        // One listening report follows the pause; ten seconds then pass before the song is played
        // again.
        waitFor(() -> requests("Songlistenmaster").size() == 1);
        advance(10_000);
        click(footer, R.id.playbar_footer_ib_play);
        // played again, listening is reported again
        waitFor(() -> requests("Songlistenmaster").size() == 2);

        // Tapping the layout reopens the player for the current song, which is position "0" again
        // after previous.
        click(footer, R.id.play_bar_footer_ll_layout);
        Intent reopen = started(audioPlayerActivity.class);
        assertEquals("0", reopen.getStringExtra("songPosition"));
        assertEquals("true", reopen.getStringExtra("songStatus"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_playBar_footer).getVisibility());
        FavActivity favourites = Robolectric.buildActivity(FavActivity.class).setup().get();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.fav_playBar_footer).getVisibility());
    }

    @Test
    public void footerStopsAtTheFirstAndTheLastSong() throws Exception {
        View footer = footerWhilePlaying(0);
        click(footer, R.id.playbar_footer_btn_previous);
        assertEquals(0, audioPlayerActivity.songPositionId);
        assertEquals("Song onSongPrevious Reach", ShadowToast.getTextOfLatestToast());
        // Four nexts from position 0 reach 1, 2 and 3; the fourth stays at 3 and shows the end
        // toast.
        for (int i = 0; i < 4; i++) {
            click(footer, R.id.playbar_footer_btn_next);
        }
        assertEquals(3, audioPlayerActivity.songPositionId);
        assertEquals("Moonlight Melody", song(footer));
        assertEquals("Song onSongNext Reach", ShadowToast.getTextOfLatestToast());
    }
}
