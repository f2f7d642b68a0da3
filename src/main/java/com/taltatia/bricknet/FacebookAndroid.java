/*
 * Static bridge between the Facebook Android SDK and a native game library. The host activity
 * forwards its lifecycle through onCreate, onResume, onPause, onStop, onActivityResult and
 * onDestroy, and onCreate sets up the SDK, event logger, login callback and access-token tracker.
 * Login results, token changes and RequestCurrentSessionInfo all cache the user id, token and
 * seconds-to-expiry in static fields and report them through native methods. They do so only once
 * Initialize has set s_initialised, and each native call holds NativeGameLib's sync object. The
 * event-logging methods need onCreate to have created s_logger.
 */
package com.taltatia.bricknet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.taltatia.mortar.NativeGameLib;

import java.util.ArrayList;
import java.util.Date;

public class FacebookAndroid 
{
	static private Activity s_activity = null;
	static private AccessTokenTracker s_accessTokenTracker = null;
	static private CallbackManager s_callbackManager = null;
	static private ProfileTracker s_profileTracker = null;
	/**
	 * Gates every native callback, so results that arrive before Initialize are dropped rather
	 * than queued.
	 */
	static private boolean s_initialised = false;
	
	static private String s_userId = null;
	static private String s_accessToken = null;
	/**
	 * Seconds until the token expires, as a decimal string, which is negative once the token has
	 * expired.
	 */
	static private String s_expiresIn = null;
	
	static private AppEventsLogger s_logger = null;
	
	static public void setActivity( Activity activity )
	{
		s_activity = activity;
	}
	
	static public Activity GetActivity()
	{
		return( s_activity );
	}
	
	static public CallbackManager GetCallbackManager()
	{
		return( s_callbackManager );
	}
	
	/**
	 * The flag is set before the query so that the current session is reported to native code
	 * straight away.
	 */
	static public void Initialize()
	{
		s_initialised = true;
		RequestCurrentSessionInfo();
	}

	static native private void LoginFinishedNative( String errorMsg );
	
	/**
	 * Clearing s_callbackManager lets a later onCreate build the callback manager and the trackers
	 * again.
	 */
	static public void Destroy()
	{
		s_callbackManager = null;
		
		if ( s_accessTokenTracker != null )
		{
			s_accessTokenTracker.stopTracking();
		}
		if ( s_profileTracker != null )
		{
			s_profileTracker.stopTracking();
		}
	}
	
	static native private void GotCurrentSessionInfoNative( String userId, String accessToken, String expiresIn );
		
	static public void RequestCurrentSessionInfo()
	{
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if ( accessToken != null ) 
		{
			s_accessToken = accessToken.getToken();
			// An expiry 3600500 ms from now gives diff 3600500 and s_expiresIn "3600", because
			// integer division truncates.
			long diff = accessToken.getExpires().getTime() - new Date().getTime(); 
			s_expiresIn = "" + (int) (diff / 1000);
			s_userId = accessToken.getUserId();
			GotCurrentSessionInfo(s_userId, s_accessToken, s_expiresIn);
		}
		else
		{
			// With no token, three nulls are sent, so native code sees a logged-out state.
			GotCurrentSessionInfo(null, null, null);
		}
	}
	
	static public void LevelFinished( String level )
	{
		Bundle params = new Bundle();
		params.putString("fb_level",level);
		// Requires onCreate to have run, since s_logger is created there; the same holds for the
		// other event methods.
		s_logger.logEvent("fb_mobile_level_achieved", params);			
	}
	
	static public void SpentCredits( String contentID, float appCredits )
	{
		Bundle params = new Bundle();
		params.putString("fb_content_type", "product");
		params.putString("fb_content_id", contentID);
		// appCredits is passed as the event's value to sum.
		s_logger.logEvent("fb_mobile_spent_credits", appCredits, params);
	}
	
	static public void UnlockedAchievement( String achievement )
	{
		Bundle params = new Bundle();
		params.putString("fb_description", achievement);
		s_logger.logEvent("fb_mobile_achievement_unlocked", params);
	}

	static public void Purchased( String productID, String currencyCode, float appCredits )
	{
		Bundle params = new Bundle();
		params.putInt("fb_num_items", 1);
		params.putString("fb_content_type", "product");
		params.putString("fb_content_id", productID);
		params.putString("fb_currency", currencyCode);
		// Always reports a single item, with appCredits as the purchase value.
		s_logger.logEvent("fb_mobile_purchase", appCredits, params);
		
	}
	
	static public void onStop()
	{
		AppEventsLogger.onContextStop();		
	}
	
	static public void onPause()
	{
		Log.i("facebook", "onPause() " + s_activity); 
		AppEventsLogger.deactivateApp(s_activity);
	}
	
	static public void onResume()
	{
		Log.i("facebook", "onResume() " + s_activity); 
		AppEventsLogger.activateApp(s_activity);
	}
	
	static public void onCreate( Bundle savedInstanceState, Activity activity )
	{
		s_activity = activity;
		FacebookSdk.sdkInitialize(s_activity.getApplicationContext());
		// The null check on s_callbackManager runs setup once per Destroy cycle, so recreating the
		// activity does not register a second login callback or token tracker.
		if ( s_activity != null && s_callbackManager == null )
		{
			FacebookSdk.sdkInitialize(s_activity.getApplicationContext());
			
			Log.i("facebook", "onCreate()"); 
			s_logger = AppEventsLogger.newLogger(s_activity);

			// Uses the installed Facebook app when available and otherwise falls back to the web
			// login dialog.
			LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);

			s_callbackManager = CallbackManager.Factory.create();
			LoginManager.getInstance().registerCallback(s_callbackManager,
			    new FacebookCallback<LoginResult>() {
			        @Override
			        public void onSuccess(LoginResult loginResult) {
						if (loginResult == null) {
							LoginFinished("LoginResult null in facebook sdk response");
						} else {
							AccessToken accessToken = loginResult.getAccessToken();
							if (accessToken == null) {
								LoginFinished("AccessToken null in facebook sdk response");
							} else {
								s_accessToken = accessToken.getToken();
								long diff = accessToken.getExpires().getTime() - new Date().getTime();
								s_expiresIn = "" + (int) (diff / 1000);
								s_userId = accessToken.getUserId();
								// Session info is sent before LoginFinished(null), so native code
								// already has the token when it learns the login succeeded.
								GotCurrentSessionInfo(s_userId, s_accessToken, s_expiresIn);
								LoginFinished(null);
							}
						}
			        }

			        @Override
			        public void onCancel() {
				 		LoginFinished("user cancelled");
			        }

			        @Override
			        public void onError(FacebookException exception) {
				 		LoginFinished(exception.toString());
			        }
			    });

		    // The tracker starts tracking when constructed and fires on each token change,
		    // including logout and RenewToken refreshes, sending nulls when the token is gone.
		    s_accessTokenTracker = new AccessTokenTracker() {
		        @Override
		        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
		        	if ( currentAccessToken != null )
		        	{
		        		s_accessToken = currentAccessToken.getToken();
		    			long diff = currentAccessToken.getExpires().getTime() - new Date().getTime(); 
		    			s_expiresIn = "" + (int) (diff / 1000);
		    			s_userId = currentAccessToken.getUserId();
		        	}
		        	else
		        	{
		        		s_accessToken = null;
		        		s_expiresIn = null;
		        		s_userId = null;
		        	}
		        	GotCurrentSessionInfo(s_userId, s_accessToken, s_expiresIn);
		        }
		    };
		}
	}
		
	static public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// The host activity must forward this call so that the login callback registered in
		// onCreate fires.
		s_callbackManager.onActivityResult(requestCode, resultCode, data);
	}
    
	static public void onDestroy() 
	{
		Destroy();
	}
	
	static public void Login( boolean canRequestPublishPermssion )
	{
	    ArrayList<String> permissions = new ArrayList<String>();
	    permissions.add("public_profile");
	    // When the flag is set, user_friends is requested alongside public_profile, and both go
	    // through logInWithReadPermissions.
	    if(canRequestPublishPermssion)
	    {
		    permissions.add("user_friends");
	    }
		// Logging out first drops any cached token so that the dialog starts a fresh login.
		ClearCache();
		LoginManager.getInstance().logInWithReadPermissions(s_activity, permissions);
	}
	
	static public void ClearCache()
	{
		LoginManager.getInstance().logOut();
	}
	
	static public void RenewToken()
	{
		// The refresh is posted to the UI thread, and its result reaches native code through the
		// token tracker.
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AccessToken.refreshCurrentAccessTokenAsync();
			}
		});	
	}
	
	static public void GotCurrentSessionInfo( String userId, String accessToken, String expiresIn )
	{
		if ( s_initialised )
		{
			// Holding NativeGameLib's sync object keeps this call from running at the same time as
			// other code that locks the same object.
			synchronized (NativeGameLib.GetSyncObj()) {
				GotCurrentSessionInfoNative( userId, accessToken, expiresIn );
			}
		}
	}
	
	static public void LoginFinished( String errorMsg )
	{
		if ( s_initialised )
		{
			synchronized (NativeGameLib.GetSyncObj()) {
				LoginFinishedNative( errorMsg );
			}
		}
	}
}
