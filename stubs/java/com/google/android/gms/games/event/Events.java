// Stand-in for Play Games events API.
package com.google.android.gms.games.event;

import android.util.Log;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.*;

public final class Events {
    private static final Map<String, Long> counts = new HashMap<>();

    public void increment(GoogleApiClient c, String id, int amount) {
        if (c == null || !c.isConnected()) return;
        // Totals are only kept in memory and logged, not sent to Play Games.
        Log.i("Events", id + " = " + counts.merge(id, (long) amount, Long::sum));
    }
}
