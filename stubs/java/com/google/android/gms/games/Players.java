// Stand-in for Play Games players API.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {
    public String getCurrentPlayerId(GoogleApiClient c) {
        // When connected, this always returns the same fixed id, not the id of whoever is signed
        // in to Play Games.
        return c != null && c.isConnected() ? Player.LOCAL.getPlayerId() : null;
    }
}
