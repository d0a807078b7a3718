/*
 * Wraps a private SharedPreferences file named by PREFERENCES. Each getCacheSystem call builds a
 * new wrapper, but every wrapper reads and writes that same file, so a value saved through one is
 * seen by all. Writes use apply(), which updates the in-memory copy at once and writes to disk in
 * the background, so a read right after a save already sees the new value. The push notification
 * token is only read here; nothing in this class saves it.
 */
package com.zenvolia.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's details and app flags, kept in SharedPreferences so that they last across launches.
 * Nothing stored reads as an empty string.
 */
public class CacheSystem {
    private static final String PREFERENCES = "CacheSystem";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String USER_IMAGE_URL = "userImageUrl";
    private static final String USER_EMAIL = "userEmail";
    private static final String PUSH_NOTIFICATION_TOKEN_ID = "pushNotificationTokenId";
    private static final String ACTIVE_FLAGE = "activeFlage";
    /**
     * Opened with MODE_PRIVATE in the constructor; holds every key listed above.
     */
    private final SharedPreferences preferences;

    private CacheSystem(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static CacheSystem getCacheSystem(Context context) {
        return new CacheSystem(context);
    }

    /**
     * A key that was never saved returns the EMPTY constant instead of null.
     */
    private String get(String key) {
        return preferences.getString(key, UtilitiesConstants.EMPTY);
    }

    /**
     * Saves one key per edit.
     */
    private void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveUserId(String userId) {
        save(USER_ID, userId);
    }

    public String getUserId() {
        return get(USER_ID);
    }

    /**
     * Writes all three keys in a single editor, so they are applied together.
     */
    public void saveUserDetails(String name, String imageUrl, String email) {
        preferences.edit().putString(USER_NAME, name).putString(USER_IMAGE_URL, imageUrl)
                .putString(USER_EMAIL, email).apply();
    }

    public String getUserName() {
        return get(USER_NAME);
    }

    public String getUserImageUrl() {
        return get(USER_IMAGE_URL);
    }

    public String getUserEmail() {
        return get(USER_EMAIL);
    }

    public String getPushNotificationTokenId() {
        return get(PUSH_NOTIFICATION_TOKEN_ID);
    }

    public void saveActiveFlage(String activeFlage) {
        save(ACTIVE_FLAGE, activeFlage);
    }

    public String getActiveFlage() {
        return get(ACTIVE_FLAGE);
    }
}
