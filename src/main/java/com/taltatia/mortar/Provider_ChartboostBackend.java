package com.taltatia.mortar;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

/**
 * Bridges Chartboost rewarded video to native game code and, once registered, forwards the
 * activity's lifecycle events to Chartboost.
 */
class Provider_ChartboostBackend implements MortarActivityEventListener
{
	private static final String TAG = "Provider_ChartboostBackend";

	private static Provider_ChartboostBackend s_instance = null;
	private static boolean s_isInitialised = false;
	private static String s_appId = "";
	private static boolean s_videoCompleted = false;

	static public void Initialise(final String appId, final String appSignature)
	{
		// s_instance is only set when the posted runnable finishes, so this guard skips only calls
		// made after that.
		if(s_instance==null)
		{
			MortarGameActivity.sActivity.runOnUiThread(new Runnable() { public void run() {
				Log.d(TAG, "Chartboost Initialise("+appId+" : "+appSignature+")");
				s_appId = appId;

	            // Any failure before s_instance is assigned leaves it null, so a later Initialise
	            // call tries again.
	            try
	            {
	            	Chartboost.startWithAppId(MortarGameActivity.sActivity, appId, appSignature);
	            	Chartboost.setLoggingLevel(CBLogging.Level.ALL);
	            	Chartboost.setDelegate(CreateChartboostDelegate());
	            	Chartboost.onCreate(MortarGameActivity.sActivity);
	            	// The lifecycle listener is registered only below, so the activity's current
	            	// start is passed to Chartboost here by hand.
	            	Chartboost.onStart(MortarGameActivity.sActivity);

	            	// Created only after every SDK call has succeeded; GetInstance returns null
	            	// until then.
	            	s_instance = new Provider_ChartboostBackend();

	            	MortarGameActivity.RegisterMortarActivityEventListener(s_instance);
	            }
	            catch(Throwable error)
	            {
	            	Log.e(TAG, "Error with Chartboost Initialise : "+error.toString()+" - "+error.getMessage());
	            	error.printStackTrace();
	            }

			}});
		}
	}

	private static ChartboostDelegate CreateChartboostDelegate()
	{
		return new ChartboostDelegate() {
			/**
			 * Called before a rewarded video is displayed.
			 *
			 * @param location The location for the Chartboost impression type.
			 * @return
			 * 		Always true, so the rewarded video is displayed.
			 */
			@Override
			public boolean shouldDisplayRewardedVideo(String location)
			{
				return true;
			}

			/**
			 * Called when a rewarded video has been cached and is available to view.
			 *
			 * @param location The location for the Chartboost impression type.
			 */
			@Override
			public void didCacheRewardedVideo(String location)
			{
				// video is ready
				Log.i(TAG, "Chartboost Rewarded video cached for " + location);

				// Every native callback in this class is made while holding NativeGameLib's sync
				// object.
				synchronized( NativeGameLib.GetSyncObj() )
				{
					AdLoaded(location, true);
				}
			}

			/**
			 * Called when a rewarded video has failed to load.
			 *
			 * @param location The location for the Chartboost impression type.
			 * @param error The reason for the failure to load the rewarded video.
			 */
			@Override
			public void didFailToLoadRewardedVideo(String location,
					CBError.CBImpressionError error)
			{
				Log.e(TAG, "Chartboost Failed to load rewarded video for " + location + ": " + error);
				
				synchronized( NativeGameLib.GetSyncObj() )
				{
					AdLoaded(location, false);
				}
			}

			/**
			 * Called when the user dismisses the rewarded video view.
			 *
			 * @param location The location for the Chartboost impression type.
			 */
			@Override
			public void didDismissRewardedVideo(String location)
			{
				Log.d(TAG, "Chartboost Rewarded video dismissed " + location);
			}

			/**
			 * Called when a rewarded video is closed; reports whether it was completed.
			 *
			 * @param location The location for the Chartboost impression type.
			 */
			@Override
			public void didCloseRewardedVideo(String location)
			{
				Log.d(TAG, "Chartboost Rewarded video closed");
				
				synchronized( NativeGameLib.GetSyncObj() )
				{
					// s_videoCompleted is cleared by ShowAd and set by didCompleteRewardedVideo,
					// so a video closed before completion reports false.
					AdClosed(location, s_videoCompleted);
				}
			}

			/**
			 * Called after a rewarded video has been clicked by the user.
			 *
			 * @param location The location for the Chartboost impression type.
			 */
			@Override
			public void didClickRewardedVideo(String location)
			{
				Log.d(TAG, "Chartboost Rewarded video clicked for " + location);
			}

			/**
			 * Called after a rewarded video has been completely viewed by the user.
			 *
			 * @param location The location for the Chartboost impression type.
			 * @param reward the reward amount.
			 */
			@Override
			public void didCompleteRewardedVideo(String location, int reward)
			{
				Log.d(TAG, "Chartboost Rewarded video completed for " + location);
				// Read when the video closes, not reported here.
				s_videoCompleted = true;
			}

			/**
			 * Called after a rewarded video impression was just shown
			 *
			 * @param location The location for the Chartboost impression type.
			 */
			@Override
			public void didDisplayRewardedVideo(String location)
			{
				Log.d(TAG, "Chartboost Rewarded video displayed " + location);
			}
	    };
	}


	static public void Destroy()
	{
		Log.d(TAG, "Destroy " + TAG);

		// Stops lifecycle forwarding; a null s_instance lets Initialise run again.
		MortarGameActivity.UnregisterMortarActivityEventListener(s_instance);
		s_instance = null;
	}

	
	static public void ShowAd( final String networkZoneId )
	{
		MortarGameActivity.sActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Log.d(TAG, "Chartboost ShowAd called for " + networkZoneId);
				
				// Cleared before each show so a completion from an earlier video is not reported
				// for this one.
				s_videoCompleted = false;

				// With no cached video, native code still gets an AdClosed with completed false,
				// so the request does not go unanswered.
				if ( Chartboost.hasRewardedVideo(networkZoneId) )
				{
					Chartboost.showRewardedVideo(networkZoneId);
				}
				else
				{
					Log.d(TAG, "Chartboost ShowAd called for " + networkZoneId + " failed!!");	
					
					synchronized( NativeGameLib.GetSyncObj() )
					{
						AdClosed(networkZoneId, false);
					}
				}
			}
		});
	}
	

	static public void LoadAd( final String networkZoneId )
	{
		MortarGameActivity.sActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				//Check to see if there is already a video waiting
				if ( Chartboost.hasRewardedVideo(networkZoneId) )
				{
					// Already cached: report it at once. Otherwise the result arrives later
					// through didCacheRewardedVideo or didFailToLoadRewardedVideo.
					synchronized( NativeGameLib.GetSyncObj() )
					{
						AdLoaded(networkZoneId, true);
					}
				}
				else
				{
					//Try to cache a video
					Log.d(TAG, "Chartboost attempting to cache a video for "+networkZoneId);
					
					Chartboost.cacheRewardedVideo(networkZoneId);
				}
			}
		});
	}


	static public Provider_ChartboostBackend GetInstance()
	{
		return s_instance;
	}


	static public String GetAppId()
	{
		return s_appId;
	}

	@Override
	public void OnMortarActivityStart(Activity activity)
	{
		Chartboost.onStart(activity);
	}

	@Override
	public void OnMortarActivityResume(Activity activity)
	{
		Chartboost.onResume(activity);
	}

	@Override
	public void OnMortarActivityPause(Activity activity)
	{
		Chartboost.onPause(activity);
	}

	@Override
	public void OnMortarActivityStop(Activity activity)
	{
		Chartboost.onStop(activity);
	}

	@Override
	public void OnMortarActivityDestory(Activity activity)
	{
		Chartboost.onDestroy(activity);
	}

	@Override
	public void OnMortarActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data)
	{
	}

	/**
	 * Passes the back press to Chartboost.
	 */
	public void OnBackPressed()
	{
		Log.d(TAG, "Chartboost OnBackPressed");
		
		Chartboost.onBackPressed();
	}

	/* Native methods */
	static private native void AdClosed(String networkZoneId, boolean completed);
	static private native void AdLoaded(String networkZoneId, boolean bLoaded);

}
