/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt): the signed-in account, as the
 * sign-in screen's result carries it in the extras "id", "name" and "email".
 */
package com.facebook;

import android.content.Intent;

public final class AccessToken {
    final String id;
    final String name;
    final String email;

    AccessToken(Intent data) {
        id = data.getStringExtra("id");
        name = data.getStringExtra("name");
        email = data.getStringExtra("email");
    }
}
