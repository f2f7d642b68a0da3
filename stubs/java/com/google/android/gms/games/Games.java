// Stand-in for Play Games entry point.
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.common.api.*;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final Api API = new Api();
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Events Events = new Events();
    public static final Players Players = new Players();

    public static Intent getSettingsIntent(GoogleApiClient c) { return new Intent("com.google.android.gms.games.SHOW_SETTINGS"); }
}
