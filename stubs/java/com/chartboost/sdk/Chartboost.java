// Stand-in for the Chartboost SDK entry point.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static final Set<String> cached = new HashSet<>();
    private static ChartboostDelegate delegate = new ChartboostDelegate() {};
    private static CBLogging.Level level = CBLogging.Level.NONE;
    private static boolean started;

    public static void startWithAppId(Activity a, String appId, String signature) { started = true; }
    public static void setLoggingLevel(CBLogging.Level l) { level = l; }
    public static void setDelegate(ChartboostDelegate d) { delegate = d; }
    private static void log(String call) { if (level == CBLogging.Level.ALL) Log.d("Chartboost", call); }
    public static void onCreate(Activity a) { log("onCreate"); }
    public static void onStart(Activity a) { log("onStart"); }
    public static void onResume(Activity a) { log("onResume"); }
    public static void onPause(Activity a) { log("onPause"); }
    public static void onStop(Activity a) { log("onStop"); }
    public static void onDestroy(Activity a) { log("onDestroy"); }
    public static boolean onBackPressed() { log("onBackPressed"); return false; }

    public static void cacheRewardedVideo(String loc) {
        if (!started) {
            delegate.didFailToLoadRewardedVideo(loc, CBImpressionError.SESSION_NOT_STARTED);
            return;
        }
        cached.add(loc);
        delegate.didCacheRewardedVideo(loc);
    }

    public static boolean hasRewardedVideo(String loc) { return cached.contains(loc); }

    /**
     * No video plays here. A cached location at once fires display, completion with reward 1,
     * close and dismiss, in that order, where the real SDK reports each as the ad plays and is
     * closed.
     */
    public static void showRewardedVideo(String loc) {
        ChartboostDelegate d = delegate;
        if (!cached.contains(loc)) {
            d.didFailToLoadRewardedVideo(loc, CBImpressionError.NO_AD_FOUND);
        } else if (d.shouldDisplayRewardedVideo(loc)) {
            cached.remove(loc);
            d.didDisplayRewardedVideo(loc);
            d.didCompleteRewardedVideo(loc, 1);
            d.didCloseRewardedVideo(loc);
            d.didDismissRewardedVideo(loc);
        }
    }
}
