/*
 * Drives the Facebook bridge through Robolectric. Logins are answered by returning a result to the
 * screen that FacebookAndroid.Login started, and what the bridge tells the engine is read from
 * Engine.calls. Session info is reported as user id, token and seconds left until expiry. Each
 * regex allows one second of clock drift between login and report.
 */
package com.taltatia.bricknet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taltatia.mortar.GameHost;

import engine.Engine;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * FacebookAndroid keeps its state for the process, as in the game: the tests run in name order,
 * a_ first, and no other test calls Initialize.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FacebookAndroidTest extends GameHost
{
	/**
	 * The flag decides the requested permissions: true adds user_friends to public_profile.
	 */
	private IntentForResult login(boolean canRequestPublishPermssion)
	{
		FacebookAndroid.Login(canRequestPublishPermssion);
		return shadowOf(game.get()).getNextStartedActivityForResult();
	}

	/**
	 * Logs in without publish permissions and answers at once with a successful result carrying
	 * the given user, token and expires_in.
	 */
	private void logIn(String userId, String token, long expiresIn)
	{
		answer(login(false), Activity.RESULT_OK, new Intent().putExtra("user_id", userId).putExtra("access_token", token).putExtra("expires_in", expiresIn));
	}

	@Test
	public void a_sessionInfoOnlyAfterInitialize()
	{
		FacebookAndroid.RequestCurrentSessionInfo();
		// Before Initialize the request is dropped and nothing reaches the engine.
		assertEquals("[]", Engine.calls.toString());
		FacebookAndroid.Initialize();
		assertEquals("FacebookAndroid.GotCurrentSessionInfo(null, null, null)", last());

		logIn("1001", "token-a", 7200);
		FacebookAndroid.RequestCurrentSessionInfo();
		// The 7200 seconds given at login are reported as 7200, or as 7199 if a second ticked
		// over.
		assertTrue(last(), last().matches("FacebookAndroid\\.GotCurrentSessionInfo\\(1001, token-a, 7(199|200)\\)"));
	}

	@Test
	public void b_loginSucceedsIsCancelledOrFails()
	{
		IntentForResult screen = login(true);
		assertEquals("[public_profile, user_friends]", screen.intent.getStringArrayListExtra("permissions").toString());
		// Cleared so that the session report and the finish report are the last two calls.
		Engine.calls.clear();
		answer(screen, Activity.RESULT_OK, new Intent().putExtra("user_id", "1002").putExtra("access_token", "token-b").putExtra("expires_in", 3600L));
		// A successful login reports the new session first, then LoginFinished with a null error.
		assertTrue(Engine.calls.get(Engine.calls.size() - 2).matches("FacebookAndroid\\.GotCurrentSessionInfo\\(1002, token-b, 3(599|600)\\)"));
		assertEquals("FacebookAndroid.LoginFinished(null)", last());

		screen = login(false);
		assertEquals("[public_profile]", screen.intent.getStringArrayListExtra("permissions").toString());
		answer(screen, Activity.RESULT_CANCELED, null);
		assertEquals("FacebookAndroid.LoginFinished(user cancelled)", last());

		// Any other result code fails with a FacebookException carrying the intent's error extra.
		answer(login(false), Activity.RESULT_FIRST_USER, new Intent().putExtra("error", "network down"));
		assertEquals("FacebookAndroid.LoginFinished(com.facebook.FacebookException: network down)", last());
	}

	@Test
	public void c_clearCacheLogsOutAndRenewTokenRefreshes()
	{
		logIn("1003", "token-c", 60);
		FacebookAndroid.RenewToken();
		// Renewing sets the expiry to 5184000 seconds (60 × 86400), whatever the 60 seconds given
		// at login.
		assertTrue(last(), last().matches("FacebookAndroid\\.GotCurrentSessionInfo\\(1003, token-c, 518(3999|4000)\\)"));
		FacebookAndroid.ClearCache();
		// Clearing the cache reports an empty session, as before login.
		assertEquals("FacebookAndroid.GotCurrentSessionInfo(null, null, null)", last());
	}

	@Test
	public void d_appEventsAreLoggedWithTheirParameters()
	{
		ShadowLog.clear();
		FacebookAndroid.LevelFinished("4");
		FacebookAndroid.SpentCredits("gems", 2.5f);
		FacebookAndroid.UnlockedAchievement("first_win");
		FacebookAndroid.Purchased("pack_1", "EUR", 1.5f);
		// This lifecycle round trip adds the deactivateApp, onContextStop and activateApp entries
		// that are checked after the four events.
		game.pause().stop().start().resume();

		List<String> logged = logged("AppEventsLogger");
		assertTrue(logged.get(0), logged.get(0).matches("fb_mobile_level_achieved Bundle\\[\\{fb_level=4}]"));
		// The test doesn't rely on the order of keys in the Bundle's text, so events with more
		// than one parameter are checked key by key with contains.
		assertTrue(logged.get(1), logged.get(1).matches("fb_mobile_spent_credits 2\\.5 Bundle.*") && logged.get(1).contains("fb_content_id=gems"));
		assertTrue(logged.get(2), logged.get(2).matches("fb_mobile_achievement_unlocked Bundle\\[\\{fb_description=first_win}]"));
		assertTrue(logged.get(3), logged.get(3).matches("fb_mobile_purchase 1\\.5 Bundle.*")
				&& logged.get(3).contains("fb_num_items=1") && logged.get(3).contains("fb_currency=EUR") && logged.get(3).contains("fb_content_id=pack_1"));
		assertTrue(logged.get(4).startsWith("deactivateApp"));
		assertEquals("onContextStop", logged.get(5));
		assertTrue(logged.get(6).startsWith("activateApp"));
	}
}
