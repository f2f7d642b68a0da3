/*
 * Drives the Chartboost, Unity Ads and Vungle bridges through initialise, load, show and destroy.
 * It checks the engine callbacks each one produces, as read from Engine.calls in
 * "Bridge.Method(args)" form. The Chartboost and Vungle tests also pause and resume the inherited
 * game controller. They use logged to check that those steps reach the network's log tag. For
 * Chartboost, the test also checks that nothing reaches the tag after Destroy.
 */
package com.taltatia.mortar;

import static org.junit.Assert.assertEquals;

import engine.Engine;

import org.junit.Test;


public class ProvidersTest extends GameHost
{
	@Test
	public void chartboostLoadsShowsAndForwardsTheLifecycle()
	{
		Provider_ChartboostBackend.Initialise("cb-app", "cb-signature");
		assertEquals("cb-app", Provider_ChartboostBackend.GetAppId());
		Provider_ChartboostBackend.LoadAd("zone1");
		// Loading the same zone again is expected to report AdLoaded(zone1, true) a second time
		// rather than be skipped.
		Provider_ChartboostBackend.LoadAd("zone1");
		Provider_ChartboostBackend.LoadAd("zone2");
		Provider_ChartboostBackend.ShowAd("zone1");
		// Only the first show completes. The second is expected to give AdClosed(zone1, false),
		// which matches the Chartboost stub: it takes a location out of its cache once shown and
		// then reports no ad found.
		Provider_ChartboostBackend.ShowAd("zone1");
		assertEquals("[Chartboost.AdLoaded(zone1, true), Chartboost.AdLoaded(zone1, true), Chartboost.AdLoaded(zone2, true),"
				+ " Chartboost.AdClosed(zone1, true), Chartboost.AdClosed(zone1, false)]", Engine.calls.toString());

		logged("Chartboost");
		game.pause().resume().get().onBackPressed();
		assertEquals("[onPause, onResume, onBackPressed]", logged("Chartboost").toString());

		Provider_ChartboostBackend.Destroy();
		// Once destroyed, the bridge is expected to forward no lifecycle step, so this pause
		// leaves the Chartboost log empty.
		game.pause();
		assertEquals("[]", logged("Chartboost").toString());
		game.resume();
	}

	@Test
	public void unityAdsShowsWhenReadyAndFailsWithoutAGameId()
	{
		Provider_UnityAdsBackend.Initialise("unity-game");
		assertEquals("unity-game", Provider_UnityAdsBackend.GetAppId());
		Provider_UnityAdsBackend.LoadAd("rewardedVideo");
		Provider_UnityAdsBackend.ShowAd("rewardedVideo");
		Provider_UnityAdsBackend.Destroy();

		// Initialised with an empty id, the same load and show are expected to report false, as
		// the last two entries of the assertion below show.
		Provider_UnityAdsBackend.Initialise("");
		Provider_UnityAdsBackend.LoadAd("rewardedVideo");
		Provider_UnityAdsBackend.ShowAd("rewardedVideo");
		Provider_UnityAdsBackend.Destroy();
		assertEquals("[UnityAds.AdLoaded(true), UnityAds.AdClosed(true), UnityAds.AdLoaded(false), UnityAds.AdClosed(false)]",
				Engine.calls.toString());
	}

	@Test
	public void vunglePlaysWhenPlayableAndForwardsPauseAndResume()
	{
		Provider_VungleBackend.Initialise("vungle-app");
		Provider_VungleBackend.LoadAd();
		Provider_VungleBackend.ShowAd();
		logged("VunglePub");
		game.pause().resume();
		assertEquals("[onPause, onResume]", logged("VunglePub").toString());
		Provider_VungleBackend.Destroy();

		Provider_VungleBackend.Initialise("");
		Provider_VungleBackend.LoadAd();
		Provider_VungleBackend.ShowAd();
		Provider_VungleBackend.Destroy();
		assertEquals("[Vungle.AdLoaded(true), Vungle.AdClosed(true), Vungle.AdLoaded(false), Vungle.AdClosed(false)]",
				Engine.calls.toString());
	}
}
