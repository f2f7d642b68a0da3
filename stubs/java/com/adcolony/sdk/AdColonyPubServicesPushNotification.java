// Stand-in for AdColony's stored push notification record.
package com.adcolony.sdk;

class AdColonyPubServicesPushNotification {
    long time;
    String payload;
    boolean flagA, flagB;

    void a(long t) { time = t; }
    void a(String p) { payload = p; }
    void a(boolean f) { flagA = f; }
    void b(boolean f) { flagB = f; }
}
