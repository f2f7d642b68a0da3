// Stand-in for the Facebook SDK's AppEventsLogger.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context c) { return new AppEventsLogger(); }
    /**
     * Events only go to the Android log here; the real logger sends them to Facebook.
     */
    public void logEvent(String name, Bundle params) { Log.i(TAG, name + " " + params); }
    public void logEvent(String name, double valueToSum, Bundle params) { Log.i(TAG, name + " " + valueToSum + " " + params); }
    public static void activateApp(Context c) { Log.i(TAG, "activateApp " + c); }
    public static void deactivateApp(Context c) { Log.i(TAG, "deactivateApp " + c); }
    public static void onContextStop() { Log.i(TAG, "onContextStop"); }
}
