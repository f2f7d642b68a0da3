// Stand-in for the Facebook SDK's AccessToken.
package com.facebook;

import java.util.*;

public class AccessToken {
    static final List<AccessTokenTracker> TRACKERS = new ArrayList<>();
    private static AccessToken current;
    private final String token, userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public String getToken() { return token; }
    public String getUserId() { return userId; }
    public Date getExpires() { return expires; }
    public static AccessToken getCurrentAccessToken() { return current; }

    // Re-setting the current token is no change: no tracker is told.
    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        if (old == token) return;
        // The stub tells trackers synchronously, before this returns, where the Facebook SDK uses
        // a local broadcast.
        for (AccessTokenTracker t : List.copyOf(TRACKERS)) {
            if (TRACKERS.contains(t)) t.onCurrentAccessTokenChanged(old, token);
        }
    }

    // Done at once: 60 days from now.
    public static void refreshCurrentAccessTokenAsync() {
        if (current != null) setCurrentAccessToken(new AccessToken(current.token, current.userId, new Date(System.currentTimeMillis() + 5184000000L)));
    }
}
