// Stand-in for the Facebook SDK's AccessTokenTracker.
package com.facebook;

public abstract class AccessTokenTracker {
    protected AccessTokenTracker() { AccessToken.TRACKERS.add(this); }
    public void stopTracking() { AccessToken.TRACKERS.remove(this); }
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);
}
