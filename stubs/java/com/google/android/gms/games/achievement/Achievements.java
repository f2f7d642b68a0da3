// Stand-in for Play Games achievements API.
package com.google.android.gms.games.achievement;

import android.content.Intent;
import com.google.android.gms.common.api.*;
import com.google.android.gms.games.GamesStatusCodes;
import java.util.*;

public final class Achievements {
    private static final Map<String, Achievement> all = new LinkedHashMap<>();

    public static final class LoadAchievementsResult {
        private final Status status;
        private final AchievementBuffer achievements;

        private LoadAchievementsResult(Status s, AchievementBuffer a) { status = s; achievements = a; }
        public Status getStatus() { return status; }
        public AchievementBuffer getAchievements() { return achievements; }
    }

    private static Achievement touch(GoogleApiClient c, String id, int type) {
        // Any id is taken and an entry is made on first use, while Play Games knows only the
        // achievements set up for the game.
        return c != null && c.isConnected() ? all.computeIfAbsent(id, k -> new Achievement(k, type)) : null;
    }

    public void unlock(GoogleApiClient c, String id) {
        Achievement a = touch(c, id, Achievement.TYPE_STANDARD);
        if (a != null) a.state = Achievement.STATE_UNLOCKED;
    }

    public void setSteps(GoogleApiClient c, String id, int steps) {
        Achievement a = touch(c, id, Achievement.TYPE_INCREMENTAL);
        if (a != null) a.steps = Math.max(a.steps, steps);
    }

    public void increment(GoogleApiClient c, String id, int steps) {
        Achievement a = touch(c, id, Achievement.TYPE_INCREMENTAL);
        if (a != null) a.steps += Math.max(steps, 0);
    }

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient c, boolean forceReload) {
        Status s = GamesStatusCodes.of(c);
        List<Achievement> list = new ArrayList<>();
        if (s.getStatusCode() == GamesStatusCodes.STATUS_OK) for (Achievement a : all.values()) list.add(a.copy());
        return new PendingResult<>(new LoadAchievementsResult(s, new AchievementBuffer(list)));
    }

    public Intent getAchievementsIntent(GoogleApiClient c) { return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"); }
}
