/*
 * Starts the game as a test so that Robolectric can host the activity. It then calls
 * FacebookAndroid.Initialize and GooglePlayGamesManager.Initialise and prints the engine calls
 * they caused. main runs that test with JUnit and exits with its outcome.
 */
package com.taltatia.mortar;

import com.taltatia.bricknet.FacebookAndroid;
import com.taltatia.bricknet.GooglePlayGamesManager;

import engine.Engine;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: MortarGameActivity hosted by Robolectric, then the bridges called as the native
 * engine calls them when it starts; prints each call that reached the engine stand-in.
 * Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart
{
	public static void main(String[] args)
	{
		// Going through JUnitCore lets RobolectricTestRunner set up the Android environment, which
		// a plain call from main wouldn't have.
		Result result = JUnitCore.runClasses(GameStart.class);
		for (Failure failure : result.getFailures())
		{
			System.out.println(failure.getTrace());
		}
		// The exit code is 0 when the test passed and 1 otherwise; any failures are printed first.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start()
	{
		ActivityController<MortarGameActivity> game = Robolectric.buildActivity(MortarGameActivity.class).setup();
		FacebookAndroid.Initialize();
		System.out.println("GooglePlayGamesManager.Initialise() = " + GooglePlayGamesManager.Initialise());
		for (String call : Engine.calls)
		{
			System.out.println("engine <- " + call);
		}
		game.pause().stop().destroy();
	}
}
