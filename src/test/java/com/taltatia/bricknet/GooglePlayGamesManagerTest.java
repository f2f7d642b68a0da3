/*
 * Exercises GooglePlayGamesManager against the Games client that GoogleAndroidDelegate connects
 * when GameHost starts the game. Loads and score requests reply through tasks posted to the main
 * looper, so idle runs them before results are read. GetRequestResult reads -2 while a request is
 * pending and -1 when signed out. Otherwise it held 1 after a board with one score and 0 for an
 * empty board. Each test uses its own id prefix, so no test reads an id that another wrote.
 */
package com.taltatia.bricknet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.taltatia.mortar.GameHost;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

public class GooglePlayGamesManagerTest extends GameHost
{
	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signedInAtStartAndSignedOutCallsDoNothing()
	{
		assertTrue(GooglePlayGamesManager.IsGooglePlayGamesEnabled());
		assertTrue(GooglePlayGamesManager.Initialise());
		assertTrue(GooglePlayGamesManager.IsAvailable());

		GooglePlayGamesManager.DashboardSettingsShow();
		// A sign-out returned from the settings dashboard disables Google Play Games.
		answer(started(), GamesActivityResultCodes.RESULT_SIGN_OUT, null);
		assertFalse(GooglePlayGamesManager.IsGooglePlayGamesEnabled());

		GooglePlayGamesManager.AchievementUnlock("g1_unlocked");
		GooglePlayGamesManager.AchievementSetProgress("g1_steps", 4);
		GooglePlayGamesManager.LeaderboardSubmitScore("g1_board", 50);
		GooglePlayGamesManager.submitEvent("g1_event");
		GooglePlayGamesManager.DashboardAchievementsShow();
		GooglePlayGamesManager.DashboardLeaderboardsShow();
		GooglePlayGamesManager.DashboardLeaderboardShow("g1_board");
		GooglePlayGamesManager.DashboardSettingsShow();
		// While signed out, none of these calls starts a screen or logs an event.
		assertNull(started());
		assertTrue(ShadowLog.getLogsForTag("Events").isEmpty());
		GooglePlayGamesManager.submit_score("g1_board", 60);
		assertEquals(-1, GooglePlayGamesManager.GetRequestResult());
		GooglePlayGamesManager.fetch_leaderboard("g1_board", true);
		assertEquals(-1, GooglePlayGamesManager.GetRequestResult());

		// Signed in again when the game comes back: nothing of the above was kept.
		game.pause().stop().start().resume();
		assertEquals("GooglePlayGamesManager.PlayerSignedIn()", last());
		GooglePlayGamesManager.LoadAchievementProgress();
		GooglePlayGamesManager.fetch_leaderboard("g1_board", true);
		idle();
		// Nothing sent while signed out was kept: both achievements read 0.
		assertEquals(0, GooglePlayGamesManager.GetAchievementProgress("g1_unlocked"));
		assertEquals(0, GooglePlayGamesManager.GetAchievementProgress("g1_steps"));
		assertEquals(0, GooglePlayGamesManager.GetRequestResult());
	}

	@Test
	public void achievementsUnlockAndProgress()
	{
		GooglePlayGamesManager.AchievementUnlock("g2_standard");
		GooglePlayGamesManager.AchievementSetProgress("g2_steps", 3);
		// Set to 3, then raised by 2, giving 5.
		GooglePlayGamesManager.AchievementModifyProgress("g2_steps", 2);
		GooglePlayGamesManager.AchievementSetProgress("g2_other", 7);
		GooglePlayGamesManager.LoadAchievementProgress();
		idle();
		assertEquals("GooglePlayGamesManager.GotAchievementData()", last());
		assertEquals(1, GooglePlayGamesManager.GetAchievementProgress("g2_standard"));
		assertEquals(5, GooglePlayGamesManager.GetAchievementProgress("g2_steps"));
		assertEquals(7, GooglePlayGamesManager.GetAchievementProgress("g2_other"));
		// An unlocked standard achievement reads 1, and an id never seen reads 0.
		assertEquals(0, GooglePlayGamesManager.GetAchievementProgress("g2_never_seen"));
	}

	@Test
	public void submittedScoreComesBackOnTheRefreshedBoard()
	{
		GooglePlayGamesManager.submit_score("g3_board", 1234);
		// Stays -2 until the posted reply runs.
		assertEquals(-2, GooglePlayGamesManager.GetRequestResult());
		idle();
		assertEquals(1, GooglePlayGamesManager.GetRequestResult());
		assertEquals("Player", GooglePlayGamesManager.GetLeaderboardResultDisplayName(0));
		// The score comes back formatted with grouping, so 1234 reads "1,234".
		assertEquals("1,234", GooglePlayGamesManager.GetLeaderboardResultDisplayScore(0));
		assertEquals(1, GooglePlayGamesManager.GetLeaderboardResultRank(0));
		assertTrue(GooglePlayGamesManager.GetLeaderboardIsLocalPlayer(0));

		GooglePlayGamesManager.LeaderboardSubmitScoreWithMeta("g3_board", 900, "meta");
		GooglePlayGamesManager.submit_score("g3_board", 1000);
		idle();
		// Neither the 900 with metadata nor the 1000 replaces 1234 at the top of the board.
		assertEquals("1,234", GooglePlayGamesManager.GetLeaderboardResultDisplayScore(0));

		// The reply to the first of two fetches comes while the second is current: it is dropped.
		GooglePlayGamesManager.fetch_leaderboard("g3_board", true);
		GooglePlayGamesManager.fetch_leaderboard("g3_empty", false);
		// Runs only the oldest queued task, so the second fetch is still pending and the result
		// stays -2.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(-2, GooglePlayGamesManager.GetRequestResult());
		idle();
		// The reply for the empty board sets 0.
		assertEquals(0, GooglePlayGamesManager.GetRequestResult());
	}

	@Test
	public void submitEventCountsTheEvent()
	{
		GooglePlayGamesManager.submitEvent("g4_event");
		GooglePlayGamesManager.submitEvent("g4_event");
		// Each call logs the running count for its event id, so the second log line reads 2.
		assertEquals("g4_event = 2", ShadowLog.getLogsForTag("Events").get(1).msg);
	}

	@Test
	public void dashboardsStartForResultAndSignOutFromThem()
	{
		GooglePlayGamesManager.DashboardAchievementsShow();
		// Request codes are 7190 for achievements, 7191 for one or all leaderboards, and 7192 for
		// settings.
		assertEquals(7190, started().requestCode);
		GooglePlayGamesManager.DashboardSettingsShow();
		assertEquals(7192, started().requestCode);
		GooglePlayGamesManager.DashboardLeaderboardShow("g5_board");
		IntentForResult board = started();
		assertEquals(7191, board.requestCode);
		// The single-board screen carries the board id in the Games leaderboard extra.
		assertEquals("g5_board", board.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
		GooglePlayGamesManager.DashboardLeaderboardsShow();
		IntentForResult boards = started();
		assertEquals(7191, boards.requestCode);

		// Only a sign-out returned from a dashboard signs out.
		answer(board, Activity.RESULT_OK, null);
		// A sign-out result under a request code that isn't a dashboard's is ignored.
		GooglePlayGamesManager.onActivityResult(1234, GamesActivityResultCodes.RESULT_SIGN_OUT, null);
		assertTrue(GooglePlayGamesManager.IsGooglePlayGamesEnabled());

		answer(boards, GamesActivityResultCodes.RESULT_SIGN_OUT, null);
		assertEquals("GooglePlayGamesManager.PlayerSignedOut()", last());
		// Signing out also disconnects the shared client.
		assertFalse(GoogleAndroidDelegate.GetClient().isConnected());
	}
}
