// Stand-in for Play Games leaderboard variant constants.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardVariant {
    public static final int TIME_SPAN_DAILY = 0, TIME_SPAN_WEEKLY = 1, TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0, COLLECTION_SOCIAL = 1;
}
