package com.google.android.gms.common;

/** Stand-in for Google sign-in (a sign-in service, not rebuilt): a failed connection. */
public final class ConnectionResult {
}
