// Stand-in for AdColony's internal controller (name as the caller uses it).
package com.adcolony.sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

class bv {
    private static final bv INSTANCE = new bv();
    private final Store store = new Store();
    private int notificationId = 1;

    static bv aN() { return INSTANCE; }
    Context j() { return null; } // nothing here configures AdColony with a context
    int ao() { return android.R.drawable.sym_def_app_icon; }
    synchronized int aJ() { return notificationId; }
    synchronized void aK() { notificationId++; }
    Store aL() { return store; }

    static class Store {
        final List<AdColonyPubServicesPushNotification> items = new ArrayList<>();

        synchronized void b(AdColonyPubServicesPushNotification n) { items.add(n); }
    }
}
