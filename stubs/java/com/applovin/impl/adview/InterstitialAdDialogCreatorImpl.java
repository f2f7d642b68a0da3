// Stand-in for AppLovin's interstitial dialog factory.
package com.applovin.impl.adview;

import android.app.Activity;
import android.app.Dialog;
import com.applovin.sdk.AppLovinSdk;

public class InterstitialAdDialogCreatorImpl {
    public AdDialog createInterstitialAdDialog(AppLovinSdk sdk, Activity activity) {
        return new AdDialog(sdk, activity);
    }

    public static class AdDialog extends Dialog {
        final AppLovinSdk sdk;

        AdDialog(AppLovinSdk sdk, Activity activity) {
            super(activity);
            this.sdk = sdk;
            setOwnerActivity(activity);
        }

        public void show(String placement) {
            setTitle(placement);
            show();
        }
    }
}
