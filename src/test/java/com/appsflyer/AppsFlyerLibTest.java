/*
 * Checks that the listener object forwards install conversion data and failures to the
 * ConversionDataListener set on it, recording each call as text.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLibTest
{
	@Test
	public void conversionDataAndFailuresReachTheListener()
	{
		final List<String> received = new ArrayList<String>();
		AppsFlyerLib$2 listener = new AppsFlyerLib$2();
		listener.conversionDataListener = new ConversionDataListener()
		{
			@Override
			public void onConversionDataLoaded(Map<String, String> data)
			{
				received.add("loaded " + data);
			}

			@Override
			public void onConversionFailure(String error)
			{
				received.add("failed " + error);
			}
		};
		listener.onInstallConversionDataLoaded(Collections.singletonMap("media_source", "ads"));
		// App-open attribution isn't forwarded: three calls leave only two entries, the loaded map
		// and the failure.
		listener.onAppOpenAttribution(Collections.singletonMap("link", "deep"));
		listener.onInstallConversionFailure("timeout");
		assertEquals("[loaded {media_source=ads}, failed timeout]", received.toString());
	}
}
