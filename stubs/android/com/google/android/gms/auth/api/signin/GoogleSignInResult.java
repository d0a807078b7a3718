/* Stand-in for Google sign-in (a sign-in service, not rebuilt): a success only with an account. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {
    private static final int SUCCESS = 0;
    private static final int SIGN_IN_CANCELLED = 12501;
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return new Status(isSuccess() ? SUCCESS : SIGN_IN_CANCELLED);
    }
}
