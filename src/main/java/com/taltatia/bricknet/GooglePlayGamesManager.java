/*
 * Bridges the game's native code to Google Play Games services through static methods and shared
 * static state. PlayerSignedIn and PlayerSignedOut set the sign-in flag, replace the achievement
 * progress cache and notify native code while holding NativeGameLib's sync object. Most calls do
 * nothing unless that flag is set. setActivity must run before availability checks and dashboards,
 * because dashboards are launched from that activity. Leaderboard fetches and immediate score
 * submissions run asynchronously: each claims a new number from s_current_req and sets s_result to
 * -2. A reply publishes its row count and rows only if its request is still the newest, so callers
 * poll GetRequestResult and then read rows by index.
 */
package com.taltatia.bricknet;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.taltatia.mortar.NativeGameLib;

import java.util.HashMap;

public class GooglePlayGamesManager
{
    /**
     * Request codes passed to startActivityForResult by the dashboard methods; onActivityResult
     * acts only on results carrying one of these three codes.
     */
    private static final int GOOGLE_PLAY_GAMES_ACHIEVEMENTS = 7190;
    private static final int GOOGLE_PLAY_GAMES_LEADERBOARD = 7191;
    private static final int GOOGLE_PLAY_GAMES_SETTINGS = 7192;

    private static final String TAG = GooglePlayGamesManager.class.getName();

    // Needs to be passed activity because launching intents etc to start
    // dialogs requires and activity context.
    private static Activity s_activity = null;

    /**
     * Achievement id to progress. Incremental achievements store their current steps; others store
     * 1 if unlocked and 0 otherwise. Sign-in and sign-out replace the map rather than clear it, so
     * a pending load callback can tell that its snapshot is stale.
     */
    private static HashMap<String, Integer> s_achievementProgressMap = new HashMap<String, Integer>();

    private static boolean s_signedIn = false;

    /**
     * One leaderboard row copied out of the service's score buffer, so the row stays readable
     * after the buffer is closed.
     */
    static class MyLeaderboardResult
    {
        public String displayName;
        public String displayScore;
        public boolean is_player;
        public long rank;
    }
    /**
     * Rows from the newest accepted fetch, indexed 0 to s_result - 1; null until the first fetch
     * succeeds.
     */
    public static MyLeaderboardResult[] s_leaderboard_results;
    /**
     * Incremented by each fetch_leaderboard and submit_score call; callbacks compare the number
     * they captured against it and ignore replies that have been superseded.
     */
    public static int s_current_req = 0;
    /**
     * Polled status: -2 while a request is pending, -1 on error or when not signed in, and
     * otherwise the number of rows in s_leaderboard_results.
     */
    public static int s_result = 0;

   /**
    * Checks the result of any activities that have returned from this screen
    */
    public static void onActivityResult(int requestCode, int responseCode, Intent intent)
    {
        // Results for any other request code are ignored here.
        if (requestCode == GOOGLE_PLAY_GAMES_ACHIEVEMENTS || requestCode == GOOGLE_PLAY_GAMES_LEADERBOARD || requestCode == GOOGLE_PLAY_GAMES_SETTINGS)
        {
            // A sign-out chosen inside the service's own screens resets local state and
            // disconnects the client, so later calls see the player as signed out.
            if (responseCode == GamesActivityResultCodes.RESULT_SIGN_OUT)
            {
                // we should sign the app out
                PlayerSignedOut();
                GoogleApiClient client = GoogleAndroidDelegate.GetClient();
                if (client != null)
                {
                  client.disconnect();
                }
            }

            // Every result other than RESULT_OK is logged, including the sign-out case above.
            if (responseCode != Activity.RESULT_OK)
            {
                Log.e(TAG, "Failed to show Google Play Games achievements: " + responseCode);
            }
        }
    }

    public static void submitEvent(String eventID)
    {
        if (IsGooglePlayGamesEnabled())
        {
            GoogleApiClient client = GoogleAndroidDelegate.GetClient();
            Games.Events.increment(client, eventID, 1);
        }
    }
    /**
     * Sets the activity context
     */
    public static void setActivity(Activity activity)
    {
        s_activity = activity;
    }

    /**
     * Checks to see if GooglePlayGameSevices was initialised correctly
     * 
     * @return true if GooglePlayGameSevices was initialized
     */
    public static boolean Initialise()
    {
        // Reports only whether setActivity has supplied an activity; it does not contact the
        // service.
        return (s_activity != null);
    }

    /**
     * Checks to see if GooglePlayGamesServices is available on the device
     * 
     * @return true if there is service available on the device
     */
    public static boolean IsAvailable()
    {
        // Only SERVICE_INVALID counts as unavailable; any other status from the check returns
        // true.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(s_activity) != ConnectionResult.SERVICE_INVALID;
    }

    /**
     * Checks to see if Google Play Games is enabled
     * 
     * @return true if the player is signed in to Google Play Games
     */
    public static boolean IsGooglePlayGamesEnabled()
    {
        return s_signedIn;
    }

    /**
     * To be called when a user has successfully
     * signed in to Google Play Games
     */
    public static void PlayerSignedIn()
    {
        // The flag and a fresh cache are set before native code is told about the sign-in.
        s_signedIn = true;
        s_achievementProgressMap = new HashMap<String, Integer>();
        synchronized(NativeGameLib.GetSyncObj())
        {
          PlayerSignedInNative();
        }
    }

    /**
     * To be called when a user has
     * signed out of Google Play Games
     */
    public static void PlayerSignedOut()
    {
        s_signedIn = false;
        s_achievementProgressMap = new HashMap<String, Integer>();
        synchronized(NativeGameLib.GetSyncObj())
        {
          PlayerSignedOutNative();
        }
    }

    /**
     * Unlocks an achievement with the specific achievement id.
     * 
     * @param achievementID Achievement id string
     */
    public static void AchievementUnlock(String achievementID)
    {
        if (IsGooglePlayGamesEnabled())
        {
          GoogleApiClient client = GoogleAndroidDelegate.GetClient();
          Games.Achievements.unlock(client, achievementID);
        }
    }

    /**
     * Sets the step count of an incremental achievement to value, whereas
     * AchievementModifyProgress adds amount to the current count.
     */
    public static void AchievementSetProgress(String achievementID, int value)
    {
        if (IsGooglePlayGamesEnabled())
        {
          GoogleApiClient client = GoogleAndroidDelegate.GetClient();
          Games.Achievements.setSteps(client, achievementID, value);
        }
    }

    public static void AchievementModifyProgress(String achievementID, int amount)
    {
        if (IsGooglePlayGamesEnabled())
        {
          GoogleApiClient client = GoogleAndroidDelegate.GetClient();
          Games.Achievements.increment(client, achievementID, amount);
        }
    }

    /**
     * Loads achievements with forceReload false, then fills the cache and notifies native code
     * through GotAchievementData. This method performs no sign-in check of its own.
     */
    public static void LoadAchievementProgress()
    {
        GoogleApiClient client = GoogleAndroidDelegate.GetClient();
        // A reply that arrives after a sign-in or sign-out replaced the map belongs to the previous
        // player and is dropped.
        final HashMap<String, Integer> map = s_achievementProgressMap;
        PendingResult<Achievements.LoadAchievementsResult> data = Games.Achievements.load(client, false);
        data.setResultCallback(new ResultCallback<Achievements.LoadAchievementsResult>() {
              public void onResult(Achievements.LoadAchievementsResult results) {
              int statusCode = results.getStatus().getStatusCode();
              // On a failed status, or when the cache was replaced in the meantime, nothing is
              // stored and native code is not notified.
              if (statusCode == GamesStatusCodes.STATUS_OK && map == s_achievementProgressMap) {
                  AchievementBuffer buf = results.getAchievements();
                  int count = buf.getCount();
                  for (int i = 0; i < count; i++) {
                      Achievement a = buf.get(i);
                      String id = a.getAchievementId();
                      int progress = 0;
                      if (a.getType() == Achievement.TYPE_INCREMENTAL) {
                          progress = a.getCurrentSteps();
                      } else {
                          if (a.getState() == Achievement.STATE_UNLOCKED) {
                              progress = 1;
                          } else {
                              progress = 0;
                          }
                      }
                      // Here s_achievementProgressMap is the same object as map, because the check
                      // above passed.
                      s_achievementProgressMap.put(id, progress);
                  }
                  // The buffer is closed only after every entry has been copied into the map.
                  buf.close();
                  GooglePlayGamesManager.GotAchievementData();
              }
          }
          });
    }

    /**
     * Returns 0 for ids that are not cached, such as before the first load or after a sign-in
     * reset. For example, an unlocked achievement that is not incremental returns 1.
     */
    public static int GetAchievementProgress(String achievementID)
    {
        if (!s_achievementProgressMap.containsKey(achievementID))
          return 0;
        return s_achievementProgressMap.get(achievementID);
    }

    public static void GotAchievementData()
    {
      synchronized(NativeGameLib.GetSyncObj())
      {
        GotAchievementDataNative();
      }
    }

    /**
     * Submits a score for the leaderboard.
     * 
     * @param leaderID Leaderboard id
     * @param score Score to submit
     */
    public static void LeaderboardSubmitScore(String leaderID, long score)
    {
        if (IsGooglePlayGamesEnabled())
        {
          GoogleApiClient client = GoogleAndroidDelegate.GetClient();
          Games.Leaderboards.submitScore(client, leaderID, score);
        }
    }

    public static int GetRequestResult()
    {
        return s_result;
    }
    /**
     * Each accessor indexes the latest rows directly, so which must lie in 0 to s_result - 1;
     * otherwise an ArrayIndexOutOfBoundsException is thrown.
     */
    public static String GetLeaderboardResultDisplayName(int which)
    {
        return s_leaderboard_results[which].displayName;
    }
    public static String GetLeaderboardResultDisplayScore(int which)
    {
        return s_leaderboard_results[which].displayScore;
    }
    public static int GetLeaderboardResultRank(int which)
    {
        // The rank is stored as a long and narrowed to int for the caller.
        return (int)s_leaderboard_results[which].rank;
    }
    public static boolean GetLeaderboardIsLocalPlayer(int which)
    {
        return s_leaderboard_results[which].is_player;
    }

    static public void fetch_leaderboard(String leader_id, boolean best_only)
    {
      Log.i(TAG, "reading leaderboard " + leader_id);
      // The number is claimed before the sign-in check, so a call that fails here still supersedes
      // any older pending request.
      final int req = ++s_current_req;

      if (!IsGooglePlayGamesEnabled())
      {
        s_result = -1;
        return;
      }

      s_result = -2; // unknown
      GoogleApiClient client = GoogleAndroidDelegate.GetClient();
      // Loads up to 10 all-time scores centred on the player, with forceReload true. best_only
      // selects the public collection and otherwise the social one.
      PendingResult<Leaderboards.LoadScoresResult> data = Games.Leaderboards.loadPlayerCenteredScores(client, leader_id, LeaderboardVariant.TIME_SPAN_ALL_TIME, best_only ? LeaderboardVariant.COLLECTION_PUBLIC : LeaderboardVariant.COLLECTION_SOCIAL, 10, true);
      data.setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
        public void onResult(Leaderboards.LoadScoresResult result) {
          // The count and rows are published while holding NativeGameLib's sync object, the same
          // lock used for the native notifications.
          synchronized(NativeGameLib.GetSyncObj())
          {
            if (result == null || result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK || result.getScores() == null)
            {
              // A failure is recorded only if this is still the newest request, so a stale error
              // cannot overwrite a newer result.
              if (req == s_current_req)
                s_result = -1; // error
              return;
            }

            // a newer request has been made since, ignore this one
            if (req != s_current_req)
            {
              // A stale reply only releases its buffer and leaves the shared results untouched.
              result.getScores().close();
              return;
            }

            String my_id = Games.Players.getCurrentPlayerId(GoogleAndroidDelegate.GetClient());
            // s_result becomes the row count before the array is filled; both happen inside the
            // lock.
            s_result = result.getScores().getCount();
            s_leaderboard_results = new MyLeaderboardResult[s_result];
            // process results now and convert them
            Log.i(TAG, "reading leaderboard num " + s_result);
            for(int i = 0; i < s_result; ++i)
            {
              LeaderboardScore score = result.getScores().get(i);
              MyLeaderboardResult res = new MyLeaderboardResult();
              res.displayName = score.getScoreHolderDisplayName();
              res.rank = score.getRank();
              res.displayScore = score.getDisplayScore();
              // The local player's row is found by comparing each score holder's id with the
              // current player's id.
              res.is_player = score.getScoreHolder().getPlayerId().equals(my_id);
              Log.i(TAG, "reading leaderboard slot " + i + " " + res.displayName + " " + res.rank + " " + res.displayScore + " " + res.is_player);
              s_leaderboard_results[i] = res;
            }
            result.getScores().close();
          }
        }});
    }

    /**
     * Submits immediately and, on success, chains a best-only fetch that claims its own request
     * number. For example, with s_current_req at 4 this call makes it 5 and sets s_result to -2;
     * an OK reply with req 5 calls fetch_leaderboard, which makes it 6, and s_result stays -2
     * until that fetch's reply stores the row count.
     */
    static public void submit_score(final String leader_id, long score)
    {
      int req = ++s_current_req;

      if (!IsGooglePlayGamesEnabled())
      {
        s_result = -1;
        return;
      }

      Log.i(TAG, "submit_score " + leader_id);
      s_result = -2; // unknown
      GoogleApiClient client = GoogleAndroidDelegate.GetClient();
      PendingResult<Leaderboards.SubmitScoreResult> data = Games.Leaderboards.submitScoreImmediate(client, leader_id, score);
      data.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() {
        public void onResult(Leaderboards.SubmitScoreResult result) {
          synchronized(NativeGameLib.GetSyncObj())
          {
            // The chained fetch and the error status are applied only if no newer request has
            // started since this submission.
            if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
            {
              Log.i(TAG, "submit_score ok " + result.getScoreData().getScoreResult(LeaderboardVariant.TIME_SPAN_ALL_TIME).formattedScore + " " + result.getScoreData().getScoreResult(LeaderboardVariant.TIME_SPAN_ALL_TIME).newBest);
              if (req == s_current_req)
                fetch_leaderboard(leader_id, true);
            }
            else
            {
              Log.i(TAG, "submit_score error " + result.getStatus().getStatusMessage());
              if (req == s_current_req)
                s_result = -1; // error
            }
          }
        }});
    }

    /**
     * Submits a score for the leaderboard with some additional metadata.
     * 
     * @param leaderID Leaderboard id
     * @param score Score to submit
     * @param appendString String to append in addition to score.
     */
    public static void LeaderboardSubmitScoreWithMeta(String leaderID, long score, String appendString)
    {
        // appendString is passed to the service as a metadata tag stored with the score.
        if (IsGooglePlayGamesEnabled())
        {
          GoogleApiClient client = GoogleAndroidDelegate.GetClient();
          Games.Leaderboards.submitScore(client, leaderID, score, appendString);
        }
    }

    /**
     * Dashboard methods need both a signed-in player and an activity from setActivity; their
     * results return through onActivityResult under the matching request code.
     */
    public static void DashboardAchievementsShow()
    {
        if (IsGooglePlayGamesEnabled())
        {
          GoogleApiClient client = GoogleAndroidDelegate.GetClient(); 
          Intent intent = Games.Achievements.getAchievementsIntent(client);
          if (intent != null)
            s_activity.startActivityForResult(intent, GOOGLE_PLAY_GAMES_ACHIEVEMENTS);
        }
    }

    public static void DashboardLeaderboardsShow()
    {
        if (IsGooglePlayGamesEnabled())
        {
          GoogleApiClient client = GoogleAndroidDelegate.GetClient();
          Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(client);
          if (intent != null)
          {
            s_activity.startActivityForResult(intent, GOOGLE_PLAY_GAMES_LEADERBOARD);
          }
        }
    }

    public static void DashboardLeaderboardShow(String leader_id)
    {
        if (IsGooglePlayGamesEnabled())
        {
          GoogleApiClient client = GoogleAndroidDelegate.GetClient();
          Intent intent = Games.Leaderboards.getLeaderboardIntent(client, leader_id);
          if (intent != null)
          {
            s_activity.startActivityForResult(intent, GOOGLE_PLAY_GAMES_LEADERBOARD);
          }
        }
    }

    public static void DashboardSettingsShow()
    {
        if (IsGooglePlayGamesEnabled())
        {
          GoogleApiClient client = GoogleAndroidDelegate.GetClient();
          Intent intent = Games.getSettingsIntent(client);
          if (intent != null)
          {
            s_activity.startActivityForResult(intent, GOOGLE_PLAY_GAMES_SETTINGS);
          }
        }
    }

    // ================== NATIVE CALLS BELOW


    private static native void PlayerSignedInNative();
    private static native void PlayerSignedOutNative();
    private static native void GotAchievementDataNative();
}
