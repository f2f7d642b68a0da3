// Stand-in for Play Games score submission data.
package com.google.android.gms.games.leaderboard;

public final class ScoreSubmissionData {
    public static final class Result {
        public final long rawScore;
        public final String formattedScore;
        public final boolean newBest;

        Result(long raw, boolean newBest) { rawScore = raw; formattedScore = LeaderboardScore.format(raw); this.newBest = newBest; }
    }

    private final Result result;

    ScoreSubmissionData(Result result) { this.result = result; }
    /**
     * The same result is given for every time span, unlike Play Games.
     */
    public Result getScoreResult(int timeSpan) { return result; }
}
