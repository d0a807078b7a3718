/*
 * Checks screens other than the player: the about page's links, the notification bell each screen
 * carries, the notification list it opens, and what networked actions do with no connection. With
 * the active network set to null, each action must show the no-internet dialog and send no request
 * of its code. The offline helper checks this by counting requests before and after the action.
 */
package com.zenvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belnetia.R;
import android.support.design.widget.NavigationView;

import com.zenvolia.Notification.Notification;
import com.zenvolia.player.audioPlayerActivity;
import com.zenvolia.ui.Home.AboutActivity;
import com.zenvolia.ui.Home.Homescreen;
import com.zenvolia.ui.Login.Login;
import com.zenvolia.ui.fav.FavActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScreensTest extends AppTestBase {
    @Test
    public void aboutButtonsOpenTheLabelsPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // buttons and pages are read in pairs by index, so both arrays must keep the same order
        // and length.
        int[] buttons = {R.id.b1, R.id.b3, R.id.b5, R.id.b6};
        String[] pages = {"https://www.facebook.com/samplemusic", "https://twitter.com/samplemedia?lang=en",
                "https://www.youtube.com/c/samplemusic", "http://www.samplemusic.example/index.php"};
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            // Each call takes the next started activity off the queue, so each click must start
            // exactly one activity for the pairs to line up.
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
    }

    @Test
    public void theBellOnEachScreenOpensTheNotificationsList() throws Exception {
        Homescreen home = home();
        Activity[] screens = {home, play(home, 0), Robolectric.buildActivity(AboutActivity.class).setup().get(),
                Robolectric.buildActivity(FavActivity.class).setup().get()};
        for (Activity screen : screens) {
            screen.findViewById(R.id.home_ib_notification).performClick();
            // The screen's class name is the failure message, so a failed check names the screen
            // whose bell did not work.
            assertNotNull(screen.getClass().getSimpleName(), started(Notification.class));
        }
        Notification notifications = Robolectric.buildActivity(Notification.class).setup().get();
        ListView list = notifications.findViewById(R.id.notification_list);
        // The list's adapter is expected only once the NotificationList answer has arrived.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("New songs", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
        assertEquals(USER_ID, last("NotificationList").get("user_id").getAsString());
        notifications.findViewById(R.id.home_back_arrow).performClick();
        assertTrue(notifications.isFinishing());
    }

    /** Runs the action offline: it shows the no-internet dialog and sends no request of that code. */
    private void offline(Runnable action, String code) {
        int sent = requests(code).size();
        // Clearing earlier dialogs makes the latest alert dialog one that this action showed.
        ShadowAlertDialog.reset();
        action.run();
        advance(100);
        assertEquals(app.getString(R.string.no_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The code is the failure message, so a request that slipped through names the action that
        // sent it.
        assertEquals(code, sent, requests(code).size());
    }

    @Test
    public void offlineEachNetworkedActionShowsTheNoInternetDialogInstead() throws Exception {
        Homescreen home = home();
        audioPlayerActivity player = play(home, 0);
        // From here on the connectivity service reports no active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        offline(() -> player.findViewById(R.id.like).performClick(), "Favsong");
        offline(() -> player.findViewById(R.id.next).performClick(), "Songlistenmaster");
        // Offline, next must not move the player off position 0.
        assertEquals(0, audioPlayerActivity.songPositionId);
        // Pausing and resuming the home screen is expected to repeat its song-list request.
        offline(() -> homeController.pause().resume(), "Listallsong");
        offline(() -> ((NavigationView) home.findViewById(R.id.nvView)).getMenu()
                .performIdentifierAction(R.id.nav_logout, 0), "Logout");
        offline(() -> Robolectric.buildActivity(Login.class).setup().get().findViewById(R.id.skip).performClick(), "Login");
        offline(() -> Robolectric.buildActivity(FavActivity.class).setup(), "Favsong");
        offline(() -> Robolectric.buildActivity(Notification.class).setup(), "NotificationList");
    }
}
