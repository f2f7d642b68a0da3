/*
 * Holds two static fields set once at class load: Gx starts as NaN, and batteryChangedFilter
 * matches battery-changed broadcasts.
 */
package com.google.android.gms.common.util;

import android.content.IntentFilter;

public final class zzj {
    private static float Gx;
    private static IntentFilter batteryChangedFilter;

    static {
        Gx = Float.NaN;
        batteryChangedFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
    }
}
