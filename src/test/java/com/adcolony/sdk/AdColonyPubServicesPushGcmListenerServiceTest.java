/*
 * Sends four push payloads to the GCM listener service under Robolectric and checks that every one
 * posts a notification. Only the payload carrying an adColonyPubServices string is stored in the
 * list reached through bv.aN().aL(). The first notification is checked in full: title, text,
 * parsed color, default app icon, and a content intent that opens MessagingLaunchActivity.
 */
package com.adcolony.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdColonyPubServicesPushGcmListenerServiceTest
{
	/**
	 * A null title leaves out the whole notification bundle; otherwise body and color are put even
	 * when null.
	 */
	private static Bundle push(String title, String body, String color, String pubServices)
	{
		Bundle data = new Bundle();
		if (title != null)
		{
			Bundle notification = new Bundle();
			notification.putString("title", title);
			notification.putString("body", body);
			notification.putString("color", color);
			data.putBundle("notification", notification);
		}
		if (pubServices != null)
		{
			data.putString("adColonyPubServices", pubServices);
		}
		return data;
	}

	@Test
	public void pushesShowNotificationsAndSavedOnlyWithPubServices()
	{
		AdColonyPubServicesPushGcmListenerService service = Robolectric.setupService(AdColonyPubServicesPushGcmListenerService.class);
		// Counted before the pushes, so the final check holds whatever the list held already.
		int saved = bv.aN().aL().items.size();

		service.onMessageReceived("sender", push("Gift", "A free pack", "#00FF00", "{campaign=7}"));
		service.onMessageReceived("sender", push("News", "Level 5 is out", "#0000FF", null));
		// Has no notification bundle at all, yet a notification with no title is still expected.
		service.onMessageReceived("sender", push(null, null, null, null));
		// The color string isn't a hex code, and the push still shows.
		service.onMessageReceived("sender", push("Sale", "Gems half price", "sky", null));

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(4, shown.size());
		Notification first = shown.get(0);
		assertEquals("Gift", first.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("A free pack", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Color.GREEN, first.color);
		assertEquals(android.R.drawable.sym_def_app_icon, first.getSmallIcon().getResId());
		assertEquals(MessagingLaunchActivity.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("News", shown.get(1).extras.getString(Notification.EXTRA_TITLE));
		assertNull(shown.get(2).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Sale", shown.get(3).extras.getString(Notification.EXTRA_TITLE));

		// Only the first push adds an item, and it keeps the raw adColonyPubServices text as its
		// payload.
		assertEquals(saved + 1, bv.aN().aL().items.size());
		assertEquals("{campaign=7}", bv.aN().aL().items.get(saved).payload);
	}
}
