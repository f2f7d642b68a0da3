// Stand-in for the AppLovin SDK handle.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    final Context context;

    public AppLovinSdk(Context context) { this.context = context; }
}
