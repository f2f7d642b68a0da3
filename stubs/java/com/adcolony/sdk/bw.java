// Stand-in for AdColony's internal logger (name as the caller uses it).
package com.adcolony.sdk;

import android.util.Log;

class bw {
    static void b(String tag, String msg, boolean flag) { Log.d(tag, msg); }
    static void a(String tag, String msg, Throwable t, boolean flag) { Log.e(tag, msg, t); }
}
