/*
 * Checks that one call of StatisticeUtils.baZhangSDK on a fresh activity shows exactly two toasts.
 */
package com.example.census;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatisticeUtilsTest
{
	@Test
	public void noticeToastShowsTwice()
	{
		StatisticeUtils.baZhangSDK(Robolectric.setupActivity(Activity.class));
		// ShadowToast counts every toast shown during this test.
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
