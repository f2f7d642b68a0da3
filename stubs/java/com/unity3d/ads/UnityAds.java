// Stand-in for the Unity Ads SDK entry point.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    private static IUnityAdsListener listener;
    private static boolean ready;

    public static void initialize(Activity a, String gameId, IUnityAdsListener l, boolean testMode) {
        listener = l;
        ready = gameId != null && !gameId.isEmpty();
        if (!ready && l != null) l.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id");
    }

    public static boolean isReady(String placement) { return ready; }

    public static void show(Activity a, String placement) {
        if (listener == null) return;
        if (!ready) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placement + " is not ready");
            return;
        }
        // No ad is shown: start and a completed finish are reported at once.
        listener.onUnityAdsStart(placement);
        listener.onUnityAdsFinish(placement, FinishState.COMPLETED);
    }
}
