/*
 * Runnable that, when run, builds an interstitial ad dialog from SDK a and activity b and shows it
 * with c; all three fields must be set first.
 */
package com.applovin.adview;

import android.app.Activity;

import com.applovin.impl.adview.InterstitialAdDialogCreatorImpl;
import com.applovin.sdk.AppLovinSdk;

final class x
  implements Runnable
{
  Activity b;
  String c;
  AppLovinSdk a;
  
  @Override
  public void run()
  {
    new InterstitialAdDialogCreatorImpl().createInterstitialAdDialog(this.a, this.b).show(this.c);
  }
}
