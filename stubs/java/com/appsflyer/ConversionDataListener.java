// Stand-in for AppsFlyer's conversion data listener interface.
package com.appsflyer;

import java.util.Map;

public interface ConversionDataListener {
    void onConversionDataLoaded(Map<String, String> data);
    void onConversionFailure(String error);
}
