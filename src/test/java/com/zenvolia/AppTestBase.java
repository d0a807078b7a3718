package com.zenvolia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belnetia.R;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zenvolia.core.APIClient;
import com.zenvolia.core.CacheSystem;
import com.zenvolia.player.CallReceiver;
import com.zenvolia.player.audioPlayerActivity;
import com.zenvolia.ui.Home.Homescreen;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The host's part for the tests: the API stand-in on the port that the app names, media of
 * SONG_MS for every song, and the app's shared state cleared, since one sandbox runs them all.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final int SONG_MS = 200_000;
    static final String USER_ID = "7";
    ApiServer server;
    HttpServer errors;
    Application app;
    ActivityController<Homescreen> homeController;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ApiServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 100));
        audioPlayerActivity.player = null;
        audioPlayerActivity.isPlaying = false;
        audioPlayerActivity.handler = null;
        Homescreen.songMList = null;
        CallReceiver.callState = false;
    }

    @After
    public void stopHost() {
        server.stop();
        if (errors != null) {
            errors.stop(0);
        }
    }

    /** From now on the server answers every request with an error status and no body. */
    void serverErrors() throws Exception {
        server.stop();
        errors = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Uri.parse(app.getString(R.string.api_base_url)).getPort()), 0);
        errors.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        errors.start();
    }

    /** Waits until every API call is answered and its callback has run. */
    void answered() throws InterruptedException {
        Dispatcher calls = ((OkHttpClient) APIClient.getClient(app).callFactory()).dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the API stand-in answers. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    List<JsonObject> requests(String code) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (server.requests) {
            for (JsonObject request : server.requests) {
                if (request.get("code").getAsString().equals(code)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** The last request of that code, once the app has sent it. */
    JsonObject last(String code) throws InterruptedException {
        waitFor(() -> !requests(code).isEmpty());
        List<JsonObject> found = requests(code);
        return found.get(found.size() - 1);
    }

    /** Waits for a request of that code whose field has that value. */
    JsonObject sent(String code, String field, String value) throws InterruptedException {
        JsonObject[] found = new JsonObject[1];
        waitFor(() -> {
            for (JsonObject request : requests(code)) {
                if (request.get(field).getAsString().equals(value)) {
                    found[0] = request;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next screen that the app started, or null when it started none of that class. */
    Intent started(Class<? extends Activity> screen) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(screen.getName())));
        return intent;
    }

    /** Opens the screen that the app started, as the host does. */
    <T extends Activity> T open(Class<T> screen) {
        Intent intent = started(screen);
        assertNotNull(screen.getSimpleName() + " was not started", intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    Homescreen home() throws InterruptedException {
        CacheSystem cacheSystem = CacheSystem.getCacheSystem(app);
        cacheSystem.saveUserId(USER_ID);
        cacheSystem.saveUserDetails("Asha", "", "asha@mail.example");
        homeController = Robolectric.buildActivity(Homescreen.class).setup();
        waitFor(() -> Homescreen.songMList != null);
        return homeController.get();
    }

    static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a song on Home and opens the player, which prepares the song and plays it. */
    audioPlayerActivity play(Homescreen home, int position) {
        row(home, R.id.song_view, position).performClick();
        audioPlayerActivity player = open(audioPlayerActivity.class);
        advance(100);
        return player;
    }
}
