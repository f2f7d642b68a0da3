// Stand-in for Play Games achievement.
package com.google.android.gms.games.achievement;

public final class Achievement {
    public static final int TYPE_STANDARD = 0, TYPE_INCREMENTAL = 1, STATE_UNLOCKED = 0, STATE_REVEALED = 1;
    final String id;
    final int type;
    int state = STATE_REVEALED, steps;

    Achievement(String id, int type) { this.id = id; this.type = type; }
    Achievement copy() { Achievement a = new Achievement(id, type); a.state = state; a.steps = steps; return a; }
    public String getAchievementId() { return id; }
    public int getType() { return type; }
    public int getState() { return state; }
    public int getCurrentSteps() { return steps; }
}
