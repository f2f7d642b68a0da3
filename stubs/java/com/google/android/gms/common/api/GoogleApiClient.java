// Stand-in for Play services API client (one local player).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import java.util.*;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {}
        public Builder addApi(Api api) { return this; }
        public Builder addConnectionCallbacks(ConnectionCallbacks cb) { callbacks.add(cb); return this; }
        public GoogleApiClient build() { return new GoogleApiClient(new ArrayList<>(callbacks)); }
    }

    private final List<ConnectionCallbacks> callbacks;
    private boolean connected;

    private GoogleApiClient(List<ConnectionCallbacks> callbacks) { this.callbacks = callbacks; }

    /**
     * Here every onConnected runs at once, with a null hint, before connect returns; the real
     * client connects asynchronously.
     */
    public void connect() {
        if (connected) return;
        connected = true;
        for (ConnectionCallbacks cb : callbacks) cb.onConnected(null);
    }

    public void disconnect() { connected = false; }
    public boolean isConnected() { return connected; }
}
