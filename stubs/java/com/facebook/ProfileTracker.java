// Stand-in for the Facebook SDK's ProfileTracker: no profiles here, nothing to stop.
package com.facebook;

public abstract class ProfileTracker {
    public void stopTracking() {}
}
