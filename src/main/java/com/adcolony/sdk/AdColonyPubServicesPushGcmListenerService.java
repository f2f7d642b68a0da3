/*
 * Receives GCM push messages and turns each one into a status-bar notification. onMessageReceived
 * hands the bundle to showNotification, which flags it as received in the foreground and stores it
 * through saveNotification. It then reads the title, body, colour, sound and icon from the nested
 * "notification" bundle and resolves the sound and icon names to resource ids in the host package.
 * The notification it builds opens MessagingLaunchActivity with the full bundle as extras when
 * tapped, and rendering errors are logged rather than thrown.
 */
package com.adcolony.sdk;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.android.gms.gcm.GcmListenerService;

public class AdColonyPubServicesPushGcmListenerService extends GcmListenerService
{
	private static final String logTag = "AdColonyPubServicesPushGcmListenerService";
	private NotificationManagerCompat notificationManager;
	@Override
	public void onMessageReceived(String from, Bundle data)
	{
		bw.b(logTag, "OnMessageReceived",true);
		showNotification(from, data);
	}

	// Creates notification based on title and body received
	private void showNotification(String from, Bundle data)
	{
		bw.b(logTag, "gcm notification bundle=" + data.toString(),true);
		// Added before i.putExtras(data) copies the bundle, so the launched activity receives this
		// flag.
		data.putBoolean("receivedInForeground", true);
		saveNotification(data);
		notificationManager = NotificationManagerCompat.from(this);
		Bundle notification = data.getBundle("notification");
		String title = null;
		String body = null;
		String color = null;
		String sound = null;
		String icon = null;
		// -1 means no colour was parsed, and setColor is skipped for it.
		int colorToUse = -1;
		// 0 matches getIdentifier's not-found result, so an unknown sound name falls back to the
		// default sound just like a missing one.
		int soundId = 0;
		String packageName = null;
		if (notification != null)
		{
			title = notification.getString("title");
			body = notification.getString("body");
			color = notification.getString("color");
			sound = notification.getString("sound");
			icon = notification.getString("icon");
		}
		
		if (color != null)
		{
			// An unrecognised colour string leaves the notification uncoloured.
			try
			{
				colorToUse = Color.parseColor ( color );
			}
			catch (IllegalArgumentException e)
			{
			}
		} 
		int resId = -1;
		if (bv.aN().j()!= null)
		{
			packageName = bv.aN().j().getPackageName();
		}
		// Without a package name no resources are looked up, which leaves soundId at 0 and resId
		// at -1 so that defaults apply.
		if (packageName != null)
		{
			if (sound != null)
			{
				soundId = bv.aN().j().getResources().getIdentifier(sound, "raw", packageName);
			}
			if (icon != null)
			{
				resId = bv.aN().j().getResources().getIdentifier(icon, "drawable", packageName);
			}
		}
	   
		// Render the push message in the status bar
		try
		{
			// fall back to the default icon when none is given or getIdentifier found none (0)
			if (resId <= 0)
				resId = bv.aN().ao();

			Intent i = new Intent(this, MessagingLaunchActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK); 
			i.putExtras(data);
	       	// The notification id is the request code, so each push keeps its own PendingIntent and
	       	// extras.
	       	PendingIntent pendingIntent = PendingIntent.getActivity(this, bv.aN().aJ() /* Request code */, i,
	            PendingIntent.FLAG_UPDATE_CURRENT);
			
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
			.setAutoCancel(true)
			.setSmallIcon(resId)
			.setContentIntent(pendingIntent);
			if (title != null)
			{
				builder.setContentTitle(title);
			} 
			if (body != null)
			{
				builder.setStyle(new NotificationCompat.BigTextStyle().bigText(body)).setContentText(body);
			}
			if (soundId != 0 && packageName != null)
			{
				builder.setSound(Uri.parse("android.resource://"+ packageName + "/" + soundId));
			}
			else
			{
				builder.setDefaults(Notification.DEFAULT_SOUND);
			}
			if (colorToUse != -1)
			{
				builder.setColor(colorToUse);
			}
			// The same bv.aN().aJ() value that served as the request code is used as the
			// notification id, and aK() runs only after notify succeeds.
			notificationManager.notify(bv.aN().aJ(), builder.build());
			bv.aN().aK();
		}
		catch (Exception e)
		{
			bw.a(logTag, "Received Push Message but could not render it in the status bar: error Message =" + e.getMessage(),e,false);
		}
	}
	
	// Saves the notification in the push store
	private void saveNotification(Bundle extras)
	{
		AdColonyPubServicesPushNotification notification = new AdColonyPubServicesPushNotification();
		notification.a(System.currentTimeMillis());
		// Only bundles with an adColonyPubServices entry are stored; its toString() goes to
		// a(String), and the receive time goes to a(long).
		Object pMap = extras.get ( "adColonyPubServices" );
    	if ( pMap != null )
    	{
    		notification.b(true);
    		notification.a(pMap.toString());
    		notification.a(true);
    		bv.aN().aL().b(notification);
    	}
	}
}
