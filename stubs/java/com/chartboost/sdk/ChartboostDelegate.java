// Stand-in for Chartboost's callback base class; every callback is a no-op by default.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public boolean shouldDisplayRewardedVideo(String loc) { return true; }
    public void didCacheRewardedVideo(String loc) {}
    public void didFailToLoadRewardedVideo(String loc, CBError.CBImpressionError error) {}
    public void didDisplayRewardedVideo(String loc) {}
    public void didClickRewardedVideo(String loc) {}
    public void didCompleteRewardedVideo(String loc, int reward) {}
    public void didCloseRewardedVideo(String loc) {}
    public void didDismissRewardedVideo(String loc) {}
}
