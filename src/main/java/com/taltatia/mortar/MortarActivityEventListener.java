/*
 * Callbacks that MortarGameActivity calls on each registered listener, in registration order, from
 * its matching lifecycle, result and back-press handlers.
 */
package com.taltatia.mortar;

import android.app.Activity;
import android.content.Intent;

/**
 * Told by MortarGameActivity of its lifecycle, its activity results and back presses, once
 * registered with MortarGameActivity.RegisterMortarActivityEventListener.
 */
public interface MortarActivityEventListener
{
	void OnMortarActivityStart(Activity activity);
	void OnMortarActivityResume(Activity activity);
	void OnMortarActivityPause(Activity activity);
	void OnMortarActivityStop(Activity activity);
	void OnMortarActivityDestory(Activity activity);
	/**
	 * Receives the same request code, result code and intent that the activity got.
	 */
	void OnMortarActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	void OnBackPressed();
}
