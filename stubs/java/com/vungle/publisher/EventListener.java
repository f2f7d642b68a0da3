// Stand-in for Vungle's ad event listener interface.
package com.vungle.publisher;

public interface EventListener {
    void onAdStart();
    void onAdUnavailable(String reason);
    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);
    void onAdPlayableChanged(boolean isAdPlayable);
    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
