// Stand-in for Play Games leaderboards API.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import com.google.android.gms.common.api.*;
import com.google.android.gms.games.*;
import java.util.*;

public final class Leaderboards {
    private static final Map<String, Long> best = new HashMap<>();

    public static final class SubmitScoreResult {
        private final Status status;
        private final ScoreSubmissionData data;

        private SubmitScoreResult(Status s, ScoreSubmissionData d) { status = s; data = d; }
        public Status getStatus() { return status; }
        public ScoreSubmissionData getScoreData() { return data; }
    }

    public static final class LoadScoresResult {
        private final Status status;
        private final LeaderboardScoreBuffer scores;

        private LoadScoresResult(Status s, LeaderboardScoreBuffer b) { status = s; scores = b; }
        public Status getStatus() { return status; }
        public LeaderboardScoreBuffer getScores() { return scores; }
    }

    public void submitScore(GoogleApiClient c, String id, long score) { submitScoreImmediate(c, id, score); }
    /**
     * The score tag is dropped here, while Play Games stores it with the score.
     */
    public void submitScore(GoogleApiClient c, String id, long score, String scoreTag) { submitScoreImmediate(c, id, score); }

    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient c, String id, long score) {
        Status s = GamesStatusCodes.of(c);
        ScoreSubmissionData d = null;
        if (s.getStatusCode() == GamesStatusCodes.STATUS_OK) {
            Long old = best.get(id);
            // Higher always wins, and one best serves every time span, whatever sort order the
            // leaderboard has.
            boolean nb = old == null || score > old;
            if (nb) best.put(id, score);
            d = new ScoreSubmissionData(new ScoreSubmissionData.Result(score, nb));
        }
        return new PendingResult<>(new SubmitScoreResult(s, d));
    }

    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient c, String id, int span,
            int collection, int maxResults, boolean forceReload) {
        Status s = GamesStatusCodes.of(c);
        List<LeaderboardScore> page = new ArrayList<>();
        Long b = best.get(id);
        // Span and collection are ignored, and only the local best at rank 1 is returned.
        if (s.getStatusCode() == GamesStatusCodes.STATUS_OK && b != null && maxResults > 0) page.add(new LeaderboardScore(1, b, Player.LOCAL));
        return new PendingResult<>(new LoadScoresResult(s, new LeaderboardScoreBuffer(page)));
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient c) { return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"); }

    public Intent getLeaderboardIntent(GoogleApiClient c, String id) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("com.google.android.gms.games.LEADERBOARD_ID", id);
    }
}
