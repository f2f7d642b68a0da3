// Stand-in for AdColony's push launch activity.
package com.adcolony.sdk;

public class MessagingLaunchActivity extends android.app.Activity {}
