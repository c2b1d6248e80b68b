/*
 * Shows one web page under a toolbar with a title and a back action. The title, URL and text zoom
 * come from getPushValue. These lazy properties are first read in onCreate, after super.onCreate,
 * so each value is looked up once while the activity exists. A missing or empty URL shows a toast
 * and finishes the activity before any WebView setup.
 */
package com.pridarex.activity

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.pridarex.R
import com.pridarex.activity.base.TopestActivity
import com.pridarex.databinding.ActivityWebviewBinding
import com.dorraro.common.viewmodel.BaseViewModel
import app.extensions.nullToEmpty
import toast.showToast
import ext.leftClick
import ext.centerText

class WebViewActivity : TopestActivity<ActivityWebviewBinding, BaseViewModel>() {
    val pageTitle: String? by lazy { getPushValue("TAG1") }
    val forwardUrl: String? by lazy { getPushValue("TAG2") }
    /**
     * A value of 2 becomes 200 percent text zoom below. An absent value defaults to 1, which is
     * 100 percent. Non-numeric text makes toInt throw.
     */
    val zoom: Int by lazy { getPushValue("TAG3")?.toInt() ?: 1 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.centerText(pageTitle.nullToEmpty())
        binding.toolbar.leftClick(::homeAsUp)
        val url = forwardUrl
        if (url.isNullOrEmpty()) {
            showToast("url is empty")
            finish()
        } else {
            binding.webview.apply {
                settings.run {
                    javaScriptEnabled = true
                    loadsImagesAutomatically = true
                    useWideViewPort = true
                    loadWithOverviewMode = true
                    setTextZoom(zoom * 100)
                    defaultZoom = WebSettings.ZoomDensity.CLOSE
                    setSupportZoom(false)
                    databaseEnabled = true
                    domStorageEnabled = true
                    allowFileAccess = false
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                    displayZoomControls = false
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }
                // Setting a client keeps link navigation inside the WebView instead of handing it to a browser.
                webViewClient = WebViewClient()
                // The version value is sent as an extra HTTP request header on this first load
                // only, not on pages reached by later navigation.
                loadUrl(url, mutableMapOf<String, String>().apply { put("version", "126") })
            }
        }
    }

    override val outerLayout: Int get() = R.layout.activity_webview

}
