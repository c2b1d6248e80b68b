package com.mibera.sdk.bidding;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens store and intent links in the Play Store instead of the page.
 */
public class BaseWebViewClient extends WebViewClient {

    public final Context context;
    public final String tag;

    public BaseWebViewClient(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The null check guards only startsWith; isMarketUrl receives the url as it is.
        if (AdUtils.isMarketUrl(url) || (url != null && url.startsWith("intent://"))) {
            return AdUtils.openGooglePlay(context, url);
        }
        return false;
    }
}
