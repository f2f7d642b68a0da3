/*
 * Shows a GoogleWebDialog on the game's activity and drives its WebView through the WebViewClient
 * that Robolectric captured. Each report of the completion listener is recorded as text:
 * "success", "success" followed by the page URL, or the error's message.
 */
package com.taltatia.bricknet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.taltatia.mortar.GameHost;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GoogleWebDialogTest extends GameHost
{
	private static final String PAGE = "https://accounts.games.example/sign-in";

	private final List<String> told = new ArrayList<String>();
	private GoogleWebDialog dialog;
	private WebView webView;
	private ImageView close;

	/**
	 * Walks the dialog's view tree depth first; if there are several WebViews or ImageViews, the
	 * last one found is kept.
	 */
	private void find(View view)
	{
		if (view instanceof WebView)
		{
			webView = (WebView) view;
		}
		else if (view instanceof ImageView)
		{
			close = (ImageView) view;
		}
		else if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				find(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private WebViewClient show()
	{
		// Cleared on each show, so every assertion sees only the current dialog's reports.
		told.clear();
		dialog = new GoogleWebDialog(game.get(), PAGE);
		dialog.setRedirectUrl("https://games.example/done");
		dialog.setCancelUrl("https://games.example/cancel");
		dialog.setOnCompleteListener(new GoogleWebDialog.OnCompleteListener()
		{
			@Override
			public void onComplete(android.os.Bundle values, Exception error)
			{
				told.add(error != null ? error.getMessage() : values == null ? "success" : "success " + values.getString("url"));
			}
		});
		dialog.show();
		find(dialog.getWindow().getDecorView());
		return shadowOf(webView).getWebViewClient();
	}

	@Test
	public void showsThePageAndTheRedirectSucceedsOnce()
	{
		WebViewClient client = show();
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
		client.onPageFinished(webView, PAGE);
		// Once the page has finished loading, the web view and the close button are both visible.
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals(View.VISIBLE, close.getVisibility());

		// The dialog handles the redirect URL and reports success once; the close click after it
		// adds no second report.
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://games.example/done?code=7"));
		close.performClick();
		assertEquals("[success]", told.toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelUrlBackAndCloseAreCancelled()
	{
		// The cancel URL is handled too, and it reports an error whose message is "cancelled".
		assertTrue(show().shouldOverrideUrlLoading(webView, "https://games.example/cancel?why=user"));
		assertEquals("[cancelled]", told.toString());

		show();
		dialog.onBackPressed();
		// Idles the main looper so that anything the back press posted has run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[cancelled]", told.toString());

		show();
		close.performClick();
		assertEquals("[cancelled]", told.toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loginPageSucceedsWithItsUrlAndLoadErrorsFail()
	{
		String login = "http://login.service.example/google?token=abc";
		show().onPageStarted(webView, login, null);
		// A page starting at this login URL succeeds at once, with the URL in the values.
		assertEquals("[success " + login + "]", told.toString());

		show().onReceivedError(webView, -2, "host lookup failed", PAGE);
		// A load error reports its description, code and failing URL in one message and closes the
		// dialog.
		assertEquals("[host lookup failed code: -2 url: " + PAGE + "]", told.toString());
		assertFalse(dialog.isShowing());
	}
}
