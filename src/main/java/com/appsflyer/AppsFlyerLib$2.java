/*
 * Adapter that forwards install conversion results from AppsFlyerConversionListener callbacks to a
 * ConversionDataListener and ignores app-open attribution events.
 */
package com.appsflyer;

import java.util.Map;

final class AppsFlyerLib$2
  implements AppsFlyerConversionListener
{
  /**
   * Must be assigned before either forwarding callback fires, because both dereference it.
   */
  ConversionDataListener conversionDataListener;
  
  @Override
  public final void onAppOpenAttribution(Map<String, String> attributionData) {}
  
  @Override
  public final void onInstallConversionDataLoaded(Map<String, String> conversionData)
  {
    this.conversionDataListener.onConversionDataLoaded(conversionData);
  }
  
  @Override
  public final void onInstallConversionFailure(String errorMessage)
  {
    this.conversionDataListener.onConversionFailure(errorMessage);
  }
}
