/*
 * Relays the activity's lifecycle to the Facebook bridge, to Google Play Games and to a static
 * list of listeners. onCreate hands the activity to the bridges, then builds a
 * GoogleAndroidDelegate and registers it. Each later callback calls FacebookAndroid first, then
 * every listener in registration order. On the way up super runs first, on the way down it runs
 * last, and onDestroy removes the delegate again.
 */
package com.taltatia.mortar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltatia.bricknet.FacebookAndroid;
import com.taltatia.bricknet.GoogleAndroidDelegate;
import com.taltatia.bricknet.GooglePlayGamesManager;

import java.util.ArrayList;

/**
 * The game's activity. It joins the Facebook and Google Play Games bridges and tells every
 * registered MortarActivityEventListener of its lifecycle, its activity results and back presses.
 */
public class MortarGameActivity extends Activity
{
	public static Activity sActivity = null;

	/**
	 * Static and shared by every instance. ArrayList keeps duplicates, and a listener must not
	 * register or unregister from inside a callback, since the for-each loops would throw
	 * ConcurrentModificationException.
	 */
	private static final ArrayList<MortarActivityEventListener> s_listeners = new ArrayList<MortarActivityEventListener>();

	private GoogleAndroidDelegate m_googleDelegate = null;

	public static void RegisterMortarActivityEventListener(MortarActivityEventListener listener)
	{
		s_listeners.add(listener);
	}

	public static void UnregisterMortarActivityEventListener(MortarActivityEventListener listener)
	{
		s_listeners.remove(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sActivity = this;

		FacebookAndroid.onCreate(savedInstanceState, this);
		GooglePlayGamesManager.setActivity(this);

		// Registered here so that the onStart following onCreate already reaches it and connects
		// the client.
		m_googleDelegate = new GoogleAndroidDelegate(this);
		RegisterMortarActivityEventListener(m_googleDelegate);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		for (MortarActivityEventListener listener : s_listeners)
		{
			listener.OnMortarActivityStart(this);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		FacebookAndroid.onResume();
		for (MortarActivityEventListener listener : s_listeners)
		{
			listener.OnMortarActivityResume(this);
		}
	}

	@Override
	protected void onPause()
	{
		FacebookAndroid.onPause();
		for (MortarActivityEventListener listener : s_listeners)
		{
			listener.OnMortarActivityPause(this);
		}
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		FacebookAndroid.onStop();
		for (MortarActivityEventListener listener : s_listeners)
		{
			listener.OnMortarActivityStop(this);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		FacebookAndroid.onDestroy();
		for (MortarActivityEventListener listener : s_listeners)
		{
			listener.OnMortarActivityDestory(this);
		}
		// Without this the static list would keep the delegate of a destroyed activity, and each
		// recreated activity would add one more.
		UnregisterMortarActivityEventListener(m_googleDelegate);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		FacebookAndroid.onActivityResult(requestCode, resultCode, data);
		// Google Play Games gets results directly, not through the listener list.
		GooglePlayGamesManager.onActivityResult(requestCode, resultCode, data);
		for (MortarActivityEventListener listener : s_listeners)
		{
			listener.OnMortarActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed()
	{
		for (MortarActivityEventListener listener : s_listeners)
		{
			listener.OnBackPressed();
		}
		super.onBackPressed();
	}
}
