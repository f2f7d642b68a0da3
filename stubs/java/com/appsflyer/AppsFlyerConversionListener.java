// Stand-in for AppsFlyer's conversion listener interface.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onInstallConversionDataLoaded(Map<String, String> data);
    void onInstallConversionFailure(String error);
    void onAppOpenAttribution(Map<String, String> data);
}
