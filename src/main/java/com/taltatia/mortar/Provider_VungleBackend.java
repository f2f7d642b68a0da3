/*
 * Connects the Vungle SDK to the game's native code. Initialise, on the UI thread, gets the
 * VunglePub singleton, initialises it, installs one event listener, marks the global ad config as
 * incentivized, and registers for activity events. LoadAd reports isAdPlayable through AdLoaded.
 * ShowAd plays an ad, and the listener's unavailable and end events go through OnAdFinished to
 * AdClosed. Everything that uses s_vunglePub or s_defaultConfig needs Initialise's runnable to
 * have run first, or those fields are still null.
 */
package com.taltatia.mortar;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

class Provider_VungleBackend implements MortarActivityEventListener
{
	private static final String TAG = "Provider_VungleBackend";

	/**
	 * Kept so that ShowAd can reinstall the same listener before each play; GetEventListener
	 * exposes it.
	 */
	static private EventListener s_listener = null;
	private static Provider_VungleBackend s_instance = null;
	private static VunglePub s_vunglePub = null;
	private static String s_appId = "";
	/**
	 * The SDK's global config object; changes made to it here apply to the next playAd.
	 */
	private static AdConfig s_defaultConfig = null;

	static private EventListener createVungleListener()
	{
		return new EventListener()
		{
			@Override
			public void onAdStart()
			{
			}

			@Override
			public void onAdUnavailable(String reason)
			{
				Log.d(TAG, "Rewarded Video is not available, " + reason);

				// When no ad is available, native code is told the ad closed without success.
				OnAdFinished(false);
			}

			@Override
			public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked)
			{
				Log.d(TAG, "Vungle Rewarded listener ended.");
				// Success is the SDK's wasSuccessfulView; whether the user clicked through is
				// ignored.
				OnAdFinished(wasSuccessfulView);
			}

			@Override
			public void onAdPlayableChanged(boolean isAdPlayable)
			{
				// Only logged; readiness is not pushed to native code, which finds out by calling
				// LoadAd.
				if (isAdPlayable)
					Log.d(TAG, "Vungle: Rewarded Video has been cached and is now available");
				else
					Log.d(TAG, "Vungle: no more available Rewarded Videos");
			}

			@Override
			public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis)
			{
			}
		};
	}

	static public void Initialise(final String appId)
	{
		if (s_instance == null)
		{
			Log.d(TAG, "Vungle Initialise(" + appId + ")");

			MortarGameActivity.sActivity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					s_instance = new Provider_VungleBackend();
					s_vunglePub = VunglePub.getInstance();
					s_appId = appId;

					s_vunglePub.init(MortarGameActivity.sActivity, appId);
					s_listener = createVungleListener();
					s_vunglePub.setEventListeners(s_listener);

					s_defaultConfig = s_vunglePub.getGlobalAdConfig();
					s_defaultConfig.setIncentivized(true);

					MortarGameActivity.RegisterMortarActivityEventListener(s_instance);

					Log.d(TAG, "Vungle Initialised");
				}
			});
		}
	}

	/**
	 * Runs on whichever thread the SDK calls the listener from, so it takes the native sync lock
	 * itself.
	 */
	static public void OnAdFinished(boolean bSuccess)
	{
		synchronized( NativeGameLib.GetSyncObj() )
		{
			AdClosed(bSuccess);
		}
	}

	/**
	 * s_vunglePub and s_defaultConfig stay set, and the activity listener stays registered.
	 */
	static public void Destroy()
	{
		s_instance = null;
		s_listener = null;
	}

	/**
	 * Throws NullPointerException if called before Initialise has set s_vunglePub.
	 */
	static public void onPause()
	{
		s_vunglePub.onPause();
	}

	static public void onResume(Activity activity)
	{
		s_vunglePub.onResume();
	}

	static public void LoadAd()
	{
		MortarGameActivity.sActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				final boolean adPlayable = s_vunglePub.isAdPlayable();

				synchronized( NativeGameLib.GetSyncObj() )
				{
					AdLoaded(adPlayable);
				}
			}
		});
	}

	static public void ShowAd()
	{
		MortarGameActivity.sActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Set again before every play; the back button cannot close the ad at first.
				s_defaultConfig.setIncentivized(true);
				s_defaultConfig.setBackButtonImmediatelyEnabled(false);

				s_vunglePub.setEventListeners(s_listener);
        		s_vunglePub.playAd(s_defaultConfig);
			}
		});
	}

	static public Provider_VungleBackend GetInstance()
	{
		return s_instance;
	}

	static public EventListener GetEventListener()
	{
		return s_listener;
	}

	static public String GetAppId()
	{
		return s_appId;
	}

	@Override
	public void OnMortarActivityStart(Activity activity)
	{
	}

	@Override
	public void OnMortarActivityResume(Activity activity)
	{
		s_vunglePub.onResume();
	}

	@Override
	public void OnMortarActivityPause(Activity activity)
	{
		s_vunglePub.onPause();
	}

	@Override
	public void OnMortarActivityStop(Activity activity)
	{
	}

	@Override
	public void OnMortarActivityDestory(Activity activity)
	{
	}

	@Override
	public void OnMortarActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
	}

	public void OnBackPressed()
	{
	}

	/* Native methods */
	static private native void AdClosed(boolean completed);
	static private native void AdLoaded(boolean playable);

}
