/*
 * Base for tests that need the game running. Before each test it builds MortarGameActivity through
 * the full create, start and resume sequence. After each test it pauses, stops and destroys the
 * activity, so onDestroy unregisters the Google delegate. The helpers read the engine's last call,
 * take and answer the screens the activity started for a result, and collect log messages.
 */
package com.taltatia.mortar;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import engine.Engine;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs each test with the game started, as Android's host starts it, and ends it through the
 * game's own teardown. The engine's record starts empty after the start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost
{
	protected ActivityController<MortarGameActivity> game;

	@Before
	public void startGame()
	{
		// setup runs create, start and resume, so the delegate has already been told to connect.
		game = Robolectric.buildActivity(MortarGameActivity.class).setup();
		Engine.calls.clear();
	}

	@After
	public void stopGame()
	{
		game.pause().stop().destroy();
	}

	protected static String last()
	{
		// Throws IndexOutOfBoundsException if the engine has had no call since the start.
		return Engine.calls.get(Engine.calls.size() - 1);
	}

	/** The screen the game started for a result last, or null. */
	protected IntentForResult started()
	{
		return shadowOf(game.get()).getNextStartedActivityForResult();
	}

	/** Returns the result of a screen to the game. */
	protected void answer(IntentForResult screen, int resultCode, Intent data)
	{
		shadowOf(game.get()).receiveResult(screen.intent, resultCode, data);
	}

	/** The messages logged under tag since the last call. */
	protected static List<String> logged(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			messages.add(item.msg);
		}
		// Clears the log for every tag, not only this one.
		ShadowLog.clear();
		return messages;
	}
}
