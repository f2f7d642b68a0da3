// Stand-in for Play Games status codes.
package com.google.android.gms.games;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0, STATUS_CLIENT_RECONNECT_REQUIRED = 2;
}
