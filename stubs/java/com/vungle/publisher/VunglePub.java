// Stand-in for the Vungle publisher SDK entry point.
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;
import java.util.function.Consumer;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private static final int VIDEO_MS = 15000;
    private final AdConfig config = new AdConfig();
    private EventListener[] listeners = {};
    private boolean playable;

    private VunglePub() {}

    public static VunglePub getInstance() { return INSTANCE; }

    public void init(Context c, String appId) {
        playable = appId != null && !appId.isEmpty();
        if (playable) each(l -> l.onAdPlayableChanged(true));
    }

    public void setEventListeners(EventListener... ls) { listeners = ls.clone(); }
    public AdConfig getGlobalAdConfig() { return config; }
    public boolean isAdPlayable() { return playable; }

    public void playAd(AdConfig c) {
        if (!playable) {
            each(l -> l.onAdUnavailable("no app id given to init"));
            return;
        }
        each(EventListener::onAdStart);
        // The config is ignored, and a full view of a fixed length is reported at once, with
        // nothing played.
        each(l -> l.onVideoView(true, VIDEO_MS, VIDEO_MS));
        each(l -> l.onAdEnd(true, false));
    }

    public void onPause() { Log.d("VunglePub", "onPause"); }
    public void onResume() { Log.d("VunglePub", "onResume"); }

    private void each(Consumer<EventListener> call) {
        for (EventListener l : listeners) if (l != null) call.accept(l);
    }
}
