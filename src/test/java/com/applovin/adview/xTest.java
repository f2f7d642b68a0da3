/*
 * Runs x once under Robolectric with its three fields filled in, then checks the newest dialog: it
 * is showing, it is owned by the given activity, and its title is the string put in c.
 */
package com.applovin.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class xTest
{
	@Test
	public void runShowsTheInterstitialDialogOnTheActivityWithThePlacement()
	{
		Activity activity = Robolectric.setupActivity(Activity.class);
		x task = new x();
		task.a = new AppLovinSdk(activity);
		task.b = activity;
		task.c = "level_end";
		// Called directly on the test thread, and the dialog is read right after without idling
		// the looper.
		task.run();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertSame(activity, dialog.getOwnerActivity());
		assertEquals("level_end", shadowOf(dialog).getTitle().toString());
	}
}
