package com.mibera.sdk.bidding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The WebView an offer page is loaded in, with scripts and DOM storage on.
 */
public class WebViewHost extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewHost(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
