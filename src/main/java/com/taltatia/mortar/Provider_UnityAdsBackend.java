/*
 * Connects the Unity Ads SDK to the game's native code. Initialise, on the UI thread, creates the
 * single instance, starts the SDK with that instance as its listener, and registers it for
 * activity events. LoadAd and ShowAd also run on the UI thread and only check whether a placement
 * is ready; they do not fetch ads. Results reach native code through AdLoaded and AdClosed, always
 * while holding NativeGameLib's sync object.
 */
package com.taltatia.mortar;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class Provider_UnityAdsBackend implements MortarActivityEventListener, IUnityAdsListener
{
	/**
	 * Set only inside the runnable that Initialise posts, so it stays null until the UI thread
	 * runs it; Destroy sets it back to null.
	 */
	private static Provider_UnityAdsBackend s_instance = null;
	private static String s_appId = "";

	@Override
	public void OnMortarActivityStart(Activity activity) {

	}

	@Override
	public void OnMortarActivityResume(Activity activity) {

	}

	@Override
	public void OnMortarActivityPause(Activity activity) {

	}

	@Override
	public void OnMortarActivityStop(Activity activity) {

	}

	@Override
	public void OnMortarActivityDestory(Activity activity) {

	}

	@Override
	public void OnMortarActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
		Log.d("Provider_UnityAdsBackend", "UnityAds onUnityAdsError: " + message);
	}

	static public void Initialise(final String appId)
	{
		Log.d("Provider_UnityAdsBackend", "UnityAds Initialise");
		if (s_instance != null)
		{
			Log.d("Provider_UnityAdsBackend", "instance is not null");
		}
		else
		{
			MortarGameActivity.sActivity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					Log.d("Provider_UnityAdsBackend", "UnityAds Initialise(" + appId + ")");
					s_appId = appId;
					// The instance has to exist before initialize because it is passed as the SDK
					// listener.
					s_instance = new Provider_UnityAdsBackend();
					UnityAds.initialize(MortarGameActivity.sActivity, appId, s_instance, false);
					MortarGameActivity.RegisterMortarActivityEventListener(s_instance);
				}
			});
		}
	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState state)
	{
		// Only ERROR counts as a failure, so a COMPLETED or a SKIPPED ad both report true to
		// native code.
		boolean bSuccess = true;
		if (state == UnityAds.FinishState.ERROR)
		{
			Log.d("Provider_UnityAdsBackend", "UnityAds onUnityAdsFinish(with error): " + placementId);
			bSuccess = false;
		}
		else
		{
			Log.d("Provider_UnityAdsBackend", "UnityAds onUnityAdsFinish: " + placementId);
		}

		synchronized( NativeGameLib.GetSyncObj() )
		{
			AdClosed(bSuccess);
		}
	}

	@Override
	public void onUnityAdsReady(String placementId) {
		Log.d("Provider_UnityAdsBackend", "UnityAds onUnityAdsReady: " + placementId);
	}

	@Override
	public void onUnityAdsStart(String placementId) {
		Log.d("Provider_UnityAdsBackend", "UnityAds onUnityAdsStart: " + placementId);
	}

	/**
	 * Clears only the reference; the listener stays registered with the activity.
	 */
	static public void Destroy()
	{
		s_instance = null;
	}

	static public void onPause()
	{

	}

	static public void onResume(Activity activity)
	{

	}

	static public void LoadAd(final String zoneId)
	{
		MortarGameActivity.sActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Reports the SDK's readiness as it stands now; nothing here asks the SDK to load
				// an ad.
				boolean bLoaded = UnityAds.isReady(zoneId);

				synchronized( NativeGameLib.GetSyncObj() )
				{
					AdLoaded(bLoaded);
				}
			}
		});
	}

	static public void ShowAd(final String zoneId)
	{
		MortarGameActivity.sActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Log.d("Provider_UnityAdsBackend", "UnityAds is about to show an ad");
				// When the placement is not ready, an unsuccessful close is reported at once, so
				// native code still gets a result even though no ad played.
				if ( !UnityAds.isReady(zoneId))
				{
					synchronized( NativeGameLib.GetSyncObj() )
					{
						AdClosed(false);
					}
				}
				else
				{
					UnityAds.show(MortarGameActivity.sActivity, zoneId);
				}
			}
		});
	}

	static public Provider_UnityAdsBackend GetInstance()
	{
		return s_instance;
	}

	static public String GetAppId()
	{
		return s_appId;
	}

	public void OnBackPressed() {
	}

	/* Native Methods*/
	static private native void AdClosed(boolean bSuccess);
	static private native void AdLoaded(boolean bLoaded);
}
