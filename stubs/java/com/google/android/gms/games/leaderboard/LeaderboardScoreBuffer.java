// Stand-in for Play Games leaderboard score buffer.
package com.google.android.gms.games.leaderboard;

import java.util.List;

public final class LeaderboardScoreBuffer {
    private final List<LeaderboardScore> items;

    LeaderboardScoreBuffer(List<LeaderboardScore> items) { this.items = items; }
    public int getCount() { return items.size(); }
    public LeaderboardScore get(int i) { return items.get(i); }
    public void close() { items.clear(); }
}
