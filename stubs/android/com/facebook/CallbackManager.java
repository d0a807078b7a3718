/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): hands the sign-in screen's
 * result to the registered callback, an OK result with an account as onSuccess, anything else
 * as onCancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    public static final int REQUEST_CODE = 64206;
    private FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("id")) {
            callback.onSuccess(new LoginResult(new AccessToken(data)));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
