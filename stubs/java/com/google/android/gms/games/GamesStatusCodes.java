// Stand-in for Play Games status codes.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0, STATUS_CLIENT_RECONNECT_REQUIRED = 2;

    // The status of a call made through client: OK only while it is connected.
    public static Status of(GoogleApiClient c) {
        return c != null && c.isConnected() ? new Status(STATUS_OK, "OK")
                : new Status(STATUS_CLIENT_RECONNECT_REQUIRED, "Client reconnect required");
    }
}
