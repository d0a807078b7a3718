/* Stand-in for the Facebook SDK (a sign-in service, not rebuilt): signs out; no account is kept here. */
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
