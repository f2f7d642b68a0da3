// Stand-in for Play Games leaderboard score.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;
import java.util.Locale;

public final class LeaderboardScore {
    private final long rank, raw;
    private final Player holder;

    LeaderboardScore(long rank, long raw, Player holder) { this.rank = rank; this.raw = raw; this.holder = holder; }
    static String format(long v) { return String.format(Locale.US, "%,d", v); }
    public long getRank() { return rank; }
    /**
     * This uses US digit grouping, not the score format set up for the leaderboard.
     */
    public String getDisplayScore() { return format(raw); }
    public long getRawScore() { return raw; }
    public Player getScoreHolder() { return holder; }
    public String getScoreHolderDisplayName() { return holder.getDisplayName(); }
}
