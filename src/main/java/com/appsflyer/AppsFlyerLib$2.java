package com.appsflyer;

import java.util.Map;

/**
 * Passes install conversion results and failures to conversionDataListener, which must be set
 * first; app-open attribution is ignored.
 */
final class AppsFlyerLib$2
  implements AppsFlyerConversionListener
{
  ConversionDataListener conversionDataListener;
  
  @Override
  public final void onAppOpenAttribution(Map<String, String> paramMap) {}
  
  @Override
  public final void onInstallConversionDataLoaded(Map<String, String> paramMap)
  {
    this.conversionDataListener.onConversionDataLoaded(paramMap);
  }
  
  @Override
  public final void onInstallConversionFailure(String paramString)
  {
    this.conversionDataListener.onConversionFailure(paramString);
  }
}
