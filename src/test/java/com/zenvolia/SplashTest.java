/*
 * Checks where the splash screen leads after its three-second wait: to sign-in with no cached
 * user, and to home when one is cached.
 */
package com.zenvolia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zenvolia.core.CacheSystem;
import com.zenvolia.ui.Home.Homescreen;
import com.zenvolia.ui.Login.Login;
import com.zenvolia.ui.Splash.Splash;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AppTestBase {
    @Test
    public void opensLoginAfterThreeSecondsWhenNoUserIsCached() {
        Robolectric.buildActivity(Splash.class).setup();
        // At 2.9 s nothing has started; the next 100 ms reaches 3 s and starts sign-in.
        advance(2900);
        assertNull(started(Login.class));
        advance(100);
        assertNotNull(started(Login.class));
    }

    @Test
    public void opensHomeWhenAUserIdIsCached() {
        CacheSystem.getCacheSystem(app).saveUserId(USER_ID);
        Robolectric.buildActivity(Splash.class).setup();
        advance(3000);
        assertNotNull(started(Homescreen.class));
    }
}
