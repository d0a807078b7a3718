/*
 * Tests Home against the test API server, with the user saved by home(). It checks the song rows
 * and the Eventmaster request with event_type_id "2". It checks the four-page slider, which turns
 * every 2 seconds and wraps. It checks the drawer's header texts and menu items, and that About
 * and Favourites start their screens. The song list reloads on resume, and an error reply keeps
 * the shown list. Logout works from the drawer and from the back dialog. Destroying Home while a
 * song plays stops playback and its notification. Phone call states pause playback, and idle
 * resumes it only while Home is in front.
 */
package com.zenvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.belnetia.R;
import com.zenvolia.core.CacheSystem;
import com.zenvolia.player.audioPlayerActivity;
import com.zenvolia.ui.Home.AboutActivity;
import com.zenvolia.ui.Home.Homescreen;
import com.zenvolia.ui.Login.Login;
import com.zenvolia.ui.fav.FavActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

public class HomeTest extends AppTestBase {
    /**
     * Reads the text of the TextView with that id inside the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsSongsSliderHeaderAndDrawer() throws Exception {
        Homescreen home = home();
        View first = row(home, R.id.song_view, 0);
        assertEquals("Morning Raga", text(first, R.id.title));
        assertEquals("Asha Menon", text(first, R.id.singerName));
        assertNotNull(((android.widget.ImageView) first.findViewById(R.id.songIm)).getDrawable());
        // last() waits until the app has sent an Eventmaster request, then reads the newest one.
        assertEquals("2", last("Eventmaster").get("event_type_id").getAsString());

        ViewPager slider = home.findViewById(R.id.home_ViewPager);
        assertEquals(4, slider.getAdapter().getCount());
        // Each 2000 ms step turns one page, so steps 1 to 4 give pages 1, 2, 3 and then 4 % 4 = 0.
        for (int page = 1; page <= 4; page++) {
            advance(2000);
            assertEquals(page % 4, slider.getCurrentItem());
        }
        // a page that the user turns to is where the slider goes on from
        slider.setCurrentItem(3, false);
        advance(2000);
        assertEquals(3, slider.getCurrentItem());
        advance(2000);
        assertEquals(0, slider.getCurrentItem());

        assertEquals("Asha", text(home.getWindow().getDecorView(), R.id.nav_user_name));
        assertEquals("asha@mail.example", text(home.getWindow().getDecorView(), R.id.nav_user_email));
        Menu drawer = ((NavigationView) home.findViewById(R.id.nvView)).getMenu();
        assertEquals("About", drawer.findItem(R.id.nav_about).getTitle().toString());
        assertEquals("Favourites", drawer.findItem(R.id.nav_fav).getTitle().toString());
        assertEquals("Logout", drawer.findItem(R.id.nav_logout).getTitle().toString());
        drawer.performIdentifierAction(R.id.nav_about, 0);
        assertNotNull(started(AboutActivity.class));
        drawer.performIdentifierAction(R.id.nav_fav, 0);
        assertNotNull(started(FavActivity.class));

        // home() caused the first Listallsong request; pausing and resuming must send a second
        // one.
        homeController.pause().resume();
        waitFor(() -> requests("Listallsong").size() == 2);
    }

    @Test
    public void anErrorStatusForTheSongListKeepsTheListShown() throws Exception {
        Homescreen home = home();
        // The error server starts only after the first list has loaded from the good server, so
        // only the reload gets status 500.
        serverErrors();
        homeController.pause().resume();
        answered();
        // The four songs from the first load are still there after the failed reload.
        assertEquals(4, Homescreen.songMList.size());
        assertEquals("Morning Raga", text(row(home, R.id.song_view, 0), R.id.title));
    }

    /**
     * The action of the service intent that both logout and destroy are expected to start.
     */
    private static final String STOP = "com.marothiatechs.customnotification.action.stopforeground";

    private void assertLoggedOut(Homescreen home) throws Exception {
        // The logout request must carry the saved user id.
        assertEquals(USER_ID, sent("Logout", "user_id", USER_ID).get("user_id").getAsString());
        // event 6 goes out while the user id is still set; the id is cleared after
        assertEquals(USER_ID, sent("Eventmaster", "event_type_id", "6").get("user_id").getAsString());
        // After logout, the stop service starts, Login opens, the saved user id reads as the cache
        // default and Home finishes.
        assertEquals(STOP, shadowOf(app).getNextStartedService().getAction());
        assertNotNull(started(Login.class));
        assertEquals("", CacheSystem.getCacheSystem(app).getUserId());
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutFromTheDrawer() throws Exception {
        Homescreen home = home();
        ((NavigationView) home.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertLoggedOut(home);
    }

    @Test
    public void backAsksFirstAndYesLogsOut() throws Exception {
        Homescreen home = home();
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to log out?", shadowOf(dialog).getMessage().toString());
        // The negative button dismisses the dialog, and the user id stays saved.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(USER_ID, CacheSystem.getCacheSystem(app).getUserId());
        home.onBackPressed();
        // A second back press raises the dialog again, and its positive button logs the user out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertLoggedOut(home);
    }

    @Test
    public void destroyingHomeWhilePlayingStopsPlaybackAndTheNotification() throws Exception {
        ViewPager slider = home().findViewById(R.id.home_ViewPager);
        play(homeController.get(), 0);
        // Throws away the service start that playback caused, so the next one read is the one from
        // destroy.
        shadowOf(app).getNextStartedService();
        homeController.pause().stop().destroy();
        // Destroying Home releases the shared player field.
        assertNull(audioPlayerActivity.player);
        assertEquals(STOP, shadowOf(app).getNextStartedService().getAction());
        // the slider stops with the screen
        int page = slider.getCurrentItem();
        // Four seconds is two slider periods; the page must not change once Home is destroyed.
        advance(4000);
        assertEquals(page, slider.getCurrentItem());
    }

    /** Home registers the call receiver; the system's connectivity broadcast reaches it. */
    private ShadowTelephonyManager callsDuringPlayback() throws Exception {
        // Sticky, so a receiver registered later by Home still gets the broadcast.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        play(home(), 0);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // A ringing call pauses playback.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(audioPlayerActivity.player.getPlayWhenReady());
        return phone;
    }

    @Test
    public void callsPausePlaybackAndIdleResumesItWhileTheAppIsInFront() throws Exception {
        ShadowTelephonyManager phone = callsDuringPlayback();
        // One listening report follows the pause; ten seconds pass before the call ends.
        waitFor(() -> requests("Songlistenmaster").size() == 1);
        advance(10_000);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(audioPlayerActivity.player.getPlayWhenReady());
        // listening is reported again
        waitFor(() -> requests("Songlistenmaster").size() == 2);
        // Answering a call (off hook) pauses playback too, and idle resumes it again.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(audioPlayerActivity.player.getPlayWhenReady());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(audioPlayerActivity.player.getPlayWhenReady());
    }

    @Test
    public void afterACallPlaybackStaysPausedWhileTheAppIsNotInFront() throws Exception {
        ShadowTelephonyManager phone = callsDuringPlayback();
        // Home is paused before the call ends, so the idle state must not resume playback.
        homeController.pause();
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(audioPlayerActivity.player.getPlayWhenReady());
    }
}
