package web

import android.webkit.WebViewClient

// Setting a client keeps link navigation inside the WebView instead of handing it to a browser.
class WebClient : WebViewClient()
