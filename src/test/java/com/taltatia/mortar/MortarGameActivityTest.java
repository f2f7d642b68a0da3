/*
 * Runs MortarGameActivity under Robolectric and checks two things. Starting it must set
 * MortarGameActivity.sActivity and make exactly one engine call, the sign-in. Once the Chartboost
 * bridge is initialised, each later lifecycle step and the back press must be forwarded to
 * Chartboost in order.
 */
package com.taltatia.mortar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class MortarGameActivityTest
{
	@Test
	public void startSignsInAndTellsProvidersOfTheLifecycle()
	{
		// Engine.calls is static and outlives each test, so it is emptied first; otherwise calls
		// left by earlier tests would come before the sign-in in the assertion below.
		Engine.calls.clear();
		ActivityController<MortarGameActivity> game = Robolectric.buildActivity(MortarGameActivity.class).setup();
		assertSame(game.get(), MortarGameActivity.sActivity);
		assertEquals("[GooglePlayGamesManager.PlayerSignedIn()]", Engine.calls.toString());

		Provider_ChartboostBackend.Initialise("app", "signature");
		ShadowLog.clear();
		game.pause().resume().get().onBackPressed();
		game.pause().stop().destroy();
		// The Chartboost stub writes these names under its tag only when its logging level is ALL,
		// so this list also depends on that level having been set.
		assertEquals("[onPause, onResume, onBackPressed, onPause, onStop, onDestroy]", GameHost.logged("Chartboost").toString());
		Provider_ChartboostBackend.Destroy();
	}
}
