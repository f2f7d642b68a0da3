/*
 * Shows a URL in a full-screen dialog containing a WebView and a close image, and reports the
 * outcome to an OnCompleteListener. DialogWebViewClient watches navigation: URLs matching the
 * configured redirect or cancel prefixes, or two fixed prefixes checked in onPageStarted, end the
 * dialog with success or cancel, while load and SSL errors end it with an error. The
 * listenerCalled flag ensures at most one outcome is delivered, whichever comes first. The WebView
 * and the close image stay invisible until a page finishes loading, and a spinner is shown during
 * loads. setRedirectUrl and setCancelUrl take effect for navigations that happen after they are
 * called.
 */
package com.taltatia.bricknet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Dialog to open URLs that are managed by the Google SDK
 */
public class GoogleWebDialog extends Dialog
{
    /**
     * Interface that clients of the dialog should implement to receive success/failure/cancel notifications
     */
    public interface OnCompleteListener
    {
        /**
         * Method called when the URL has been dealt with
         * 
         * @param values values passed back from the URL
         * @param error
         *            exception if the error came back as a result of the call, null otherwise
         */
        void onComplete(Bundle values, Exception error);
    }

    private class DialogWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            boolean handled = false;
            // The length checks matter because every URL starts with the empty string; an unset
            // prefix would otherwise match every navigation.
            if (REDIRECT_URI.length() > 0 && url.startsWith(REDIRECT_URI))
            {
                sendSuccessToListener(null);
                GoogleWebDialog.this.dismiss();
                handled = true;
            }
            else if (CANCEL_URI.length() > 0 && url.startsWith(CANCEL_URI))
            {
                sendCancelToListener();
                GoogleWebDialog.this.dismiss();
                handled = true;
            }
            else if (url.contains("touch"))
            {
                return false;
            }
            return handled;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error is reported with its description, code and URL, and the dialog
            // closes.
            sendErrorToListener(new Exception(description + " code: " + errorCode + " url: " + failingUrl));
            GoogleWebDialog.this.dismiss();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            super.onReceivedSslError(view, handler, error);
            sendErrorToListener(new Exception("ssl error"));
            // handler.cancel aborts the load instead of proceeding past the certificate error.
            handler.cancel();
            GoogleWebDialog.this.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // A page starting with either fixed prefix is treated as success before it renders;
            // its URL is passed in the Bundle under the key "url".
            if (url.startsWith("http://login.service.example/google") || url.startsWith("http://login.service.example/share"))
            {
                Bundle values = new Bundle();
                values.putString("url", url);
                sendSuccessToListener(values);
                GoogleWebDialog.this.dismiss();
            }
            else
            {
                super.onPageStarted(view, url, favicon);
                // The spinner is shown or dismissed only while the dialog is attached to its
                // window.
                if (!isDetached)
                {
                    spinner.show();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            if (!isDetached)
            {
                spinner.dismiss();
            }

            // The first finished page reveals the WebView and the close image, which onCreate left
            // invisible.
            contentFrameLayout.setBackgroundColor(Color.TRANSPARENT);
            webView.setVisibility(View.VISIBLE);
            crossImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prefixes matched against navigation URLs; an empty string disables the check.
     */
    private String REDIRECT_URI = "";
    private String CANCEL_URI = "";

    private OnCompleteListener onCompleteListener;
    
    private String url;
    private ProgressDialog spinner;
    private WebView webView;
    private FrameLayout contentFrameLayout;
    private ImageView crossImageView;
    /**
     * Once this is true, later success, error or cancel events are dropped.
     */
    private boolean listenerCalled = false;
    /**
     * Tracked by onAttachedToWindow and onDetachedFromWindow; dismiss and the page callbacks skip
     * window operations while it is true.
     */
    private boolean isDetached = false;

    public GoogleWebDialog(Context context, String url)
    {
        // By default the dialog uses a translucent theme with no title bar.
        this(context, url, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public GoogleWebDialog(Context context, String url, int theme)
    {
        super(context, theme);
        this.url = url;
    }
    
    public void setOnCompleteListener(OnCompleteListener listener)
    {
        onCompleteListener = listener;
    }

    public OnCompleteListener getOnCompleteListener()
    {
        return onCompleteListener;
    }

    public void setCancelUrl(String url)
    {
        CANCEL_URI = url;
    }
    
    public void setRedirectUrl(String url)
    {
        REDIRECT_URI = url;
    }

    @Override
    public void dismiss()
    {
        // webView is null until onCreate has run setUpWebView.
        if (webView != null)
        {
            webView.stopLoading();
        }
        // The spinner and the dialog are dismissed only while attached; loading is stopped in
        // either case.
        if (!isDetached)
        {
            if (spinner.isShowing())
            {
                spinner.dismiss();
            }
            super.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        isDetached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow()
    {
        isDetached = false;
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Cancelling the dialog, for example with the back key, reports a cancel to the listener.
        setOnCancelListener(new OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialogInterface)
            {
                sendCancelToListener();
            }
        });

        spinner = new ProgressDialog(getContext());
        spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner.setMessage(getContext().getString(R.string.com_facebook_loading));
        // Cancelling the spinner cancels and closes the whole dialog.
        spinner.setOnCancelListener(new OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialogInterface)
            {
                sendCancelToListener();
                GoogleWebDialog.this.dismiss();
            }
        });
        
        // The no-title feature is requested before any content view is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentFrameLayout = new FrameLayout(getContext());
        
        createCrossImage();

        // The WebView container is padded by half the close image's intrinsic width, so the image
        // overlaps its corner. For example, a 60-pixel-wide image gives 30 pixels of padding on
        // each side.
        setUpWebView(crossImageView.getDrawable().getIntrinsicWidth() / 2);

        // The close image is added after the WebView container, so it draws on top of it in the
        // FrameLayout.
        contentFrameLayout.addView(crossImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addContentView(contentFrameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    private void sendSuccessToListener(Bundle values)
    {
        if (onCompleteListener != null && !listenerCalled)
        {
            listenerCalled = true;
            onCompleteListener.onComplete(values, null);
        }
    }

    private void sendErrorToListener(Throwable error)
    {
        if (onCompleteListener != null && !listenerCalled)
        {
            listenerCalled = true;
            // Any Throwable that is not an Exception is wrapped, so the listener always receives
            // an Exception.
            Exception exception = (error instanceof Exception) ? (Exception)error : new Exception(error);
            onCompleteListener.onComplete(null, exception);
        }
    }

    private void sendCancelToListener()
    {
        // A cancel reaches the listener as an error whose message is "cancelled", with null
        // values.
        sendErrorToListener(new Exception("cancelled"));
    }

    private void createCrossImage()
    {
        crossImageView = new ImageView(getContext());
        crossImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                sendCancelToListener();
                GoogleWebDialog.this.dismiss();
            }
        });

        Drawable crossDrawable = getContext().getResources().getDrawable(R.drawable.com_facebook_close);
        crossImageView.setImageDrawable(crossDrawable);
        // The image stays hidden until onPageFinished makes it visible.
        crossImageView.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView(int margin)
    {
        LinearLayout webViewContainer = new LinearLayout(getContext());
        webView = new WebView(getContext());
       
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new DialogWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Loading starts during onCreate, before the container is added to the layout.
        webView.loadUrl(url);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.INVISIBLE);
        webView.getSettings().setSavePassword(false);

        webViewContainer.setPadding(margin, margin, margin, margin);
        webViewContainer.addView(webView);
        contentFrameLayout.addView(webViewContainer);
    }
}
