/* Stand-in for Google sign-in (a sign-in service, not rebuilt): a failed connection. */
package com.google.android.gms.common;

public final class ConnectionResult {
}
