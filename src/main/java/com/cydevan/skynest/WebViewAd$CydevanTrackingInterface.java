package com.cydevan.skynest;

import android.webkit.JavascriptInterface;

class WebViewAd$CydevanTrackingInterface {
    final WebViewAd webViewAd;

    WebViewAd$CydevanTrackingInterface(WebViewAd aWebViewAd) {
        super();
        this.webViewAd = aWebViewAd;
    }

    @JavascriptInterface
    public void cydevanTrackEvent(String event, String parameters) {
        webViewAd.adListener.onCydevanTrackEvent(event, parameters);
    }
}
