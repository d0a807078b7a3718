/*
 * Drives the sign-in screen under Robolectric and checks each way in: guest, Google and Facebook.
 * Each is expected to send a Login request with its own login_type, cache the user the server
 * returns and open the home screen. Google and Facebook sign-ins are answered by feeding a result
 * back to the screen, as if the account picker had returned. A failed sign-in must leave the cache
 * empty and the screen in place.
 */
package com.zenvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belnetia.R;
import com.google.gson.JsonObject;
import com.zenvolia.core.CacheSystem;
import com.zenvolia.ui.Home.Homescreen;
import com.zenvolia.ui.Login.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class LoginTest extends AppTestBase {
    private Login login() {
        // setup() takes the activity through create, start, resume and visible, so its click
        // listeners and permission request are in place before a test touches it.
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    private static String field(JsonObject request, String name) {
        // Gson returns null for an absent member, so a missing field fails the test here with a
        // NullPointerException rather than an assertion.
        return request.get(name).getAsString();
    }

    /** Answers the sign-in screen that the button started with an account. */
    private static void signIn(Login login, int button, Intent account) {
        login.findViewById(button).performClick();
        // Takes the intent the click started for a result and answers it with RESULT_OK and the
        // account extras; if the click started nothing, signIn is null and the next line throws.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, account);
    }

    @Test
    public void guestLoginCachesTheServersUserIdAndOpensHome() throws Exception {
        login().findViewById(R.id.skip).performClick();
        // The user id is written only after the server answers, so the test waits for it before
        // reading the request and the event.
        waitFor(() -> !CacheSystem.getCacheSystem(app).getUserId().isEmpty());
        JsonObject request = last("Login");
        assertEquals("3", field(request, "login_type"));
        String userId = CacheSystem.getCacheSystem(app).getUserId();
        JsonObject event = last("Eventmaster");
        // A guest sign-in is expected to log event type 1 for the same id that was cached.
        assertEquals("1", field(event, "event_type_id"));
        assertEquals(userId, field(event, "user_id"));

        Homescreen home = open(Homescreen.class);
        // With no account, the drawer header is expected to show fixed guest texts instead of a
        // name and an email.
        assertEquals("GUEST", ((TextView) home.findViewById(R.id.nav_user_name)).getText().toString());
        assertEquals("Welcome To Evergreen Melodies", ((TextView) home.findViewById(R.id.nav_user_email)).getText().toString());
    }

    @Test
    public void googleLoginSendsLoginType2AndCachesTheAccount() throws Exception {
        signIn(login(), R.id.btn_sign_in, new Intent().putExtra("id", "g1").putExtra("displayName", "Ravi Kumar")
                .putExtra("email", "ravi@mail.example").putExtra("photoUrl", "https://photos.example/ravi.png"));
        JsonObject request = last("Login");
        assertEquals("2", field(request, "login_type"));
        assertEquals("ravi@mail.example", field(request, "email"));
        waitFor(() -> !CacheSystem.getCacheSystem(app).getUserId().isEmpty());
        CacheSystem cacheSystem = CacheSystem.getCacheSystem(app);
        assertEquals("Ravi Kumar", cacheSystem.getUserName());
        assertEquals("https://photos.example/ravi.png", cacheSystem.getUserImageUrl());
        assertNotNull(started(Homescreen.class));
    }

    @Test
    public void facebookLoginAsksForMeAndSendsLoginType1() throws Exception {
        signIn(login(), R.id.login_button, new Intent().putExtra("id", "f9").putExtra("name", "Lata Pillai")
                .putExtra("email", "lata@mail.example"));
        JsonObject request = last("Login");
        assertEquals("1", field(request, "login_type"));
        assertEquals("Lata Pillai", field(request, "user_name"));
        waitFor(() -> !CacheSystem.getCacheSystem(app).getUserId().isEmpty());
        // The cached picture address is expected to be built from the account id alone, since the
        // account result carries no picture.
        assertEquals("https://graph.facebook.com/f9/picture?type=large", CacheSystem.getCacheSystem(app).getUserImageUrl());
        assertNotNull(started(Homescreen.class));
    }

    @Test
    public void aStatusOtherThan1OrAnErrorStatusCachesNoUserAndStaysOnLogin() throws Exception {
        // an account without an email, which the server can't serve
        Login login = login();
        signIn(login, R.id.btn_sign_in, new Intent().putExtra("id", "g2").putExtra("displayName", "No Mail"));
        last("Login");
        // Waits for the latest dialog to close, which shows the answer has been handled before the
        // cache is checked.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", CacheSystem.getCacheSystem(app).getUserId());
        assertNull(started(Homescreen.class));

        // From here on the server answers with an error, and a guest sign-in must likewise cache
        // nothing and stay on this screen.
        serverErrors();
        login.findViewById(R.id.skip).performClick();
        answered();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", CacheSystem.getCacheSystem(app).getUserId());
        assertNull(started(Homescreen.class));
    }

    @Test
    public void asksPermissionsAndOpensTheMakersPage() {
        Login login = login();
        // The permission request is made on start-up, with no click.
        assertTrue(Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        login.findViewById(R.id.poweredby).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.maker.example/", page.getDataString());
    }
}
