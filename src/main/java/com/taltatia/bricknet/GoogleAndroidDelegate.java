/*
 * Ties the Google Play Games client to the activity's lifecycle. The constructor builds a client
 * for the Games API and stores it in a static field that GetClient exposes. MortarGameActivity
 * registers the delegate, and its start and stop callbacks connect and disconnect that client.
 * When the connection completes, onConnected tells GooglePlayGamesManager that the player signed
 * in. Only start, stop and connection are acted on; the other callbacks do nothing.
 */
package com.taltatia.bricknet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.taltatia.mortar.MortarActivityEventListener;

/**
 * Holds the Games client of the game's activity: connects it when the activity starts and
 * disconnects it when it stops. A connection signs the player in to GooglePlayGamesManager.
 */
public class GoogleAndroidDelegate implements MortarActivityEventListener, GoogleApiClient.ConnectionCallbacks
{
    /**
     * Static, so each new delegate replaces the client of the one before; null until the first
     * delegate is built.
     */
    private static GoogleApiClient s_client = null;

    public GoogleAndroidDelegate(Activity activity)
    {
        s_client = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(this)
                .addApi(Games.API)
                .build();
    }

    public static GoogleApiClient GetClient()
    {
        return s_client;
    }

    @Override
    public void onConnected(Bundle connectionHint)
    {
        GooglePlayGamesManager.PlayerSignedIn();
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
    }

    @Override
    public void OnMortarActivityStart(Activity activity)
    {
        s_client.connect();
    }

    @Override
    public void OnMortarActivityStop(Activity activity)
    {
        s_client.disconnect();
    }

    @Override
    public void OnMortarActivityResume(Activity activity)
    {
    }

    @Override
    public void OnMortarActivityPause(Activity activity)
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
}
