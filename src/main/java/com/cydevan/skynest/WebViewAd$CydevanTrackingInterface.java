/*
 * Exposes one method to page JavaScript in a WebView, and each call passes the event name and
 * parameter string to the owning ad's listener.
 */
package com.cydevan.skynest;

import android.webkit.JavascriptInterface;

class WebViewAd$CydevanTrackingInterface {
    final WebViewAd webViewAd;

    WebViewAd$CydevanTrackingInterface(WebViewAd webViewAd) {
        super();
        this.webViewAd = webViewAd;
    }

    @JavascriptInterface
    public void cydevanTrackEvent(String event, String parameters) {
        webViewAd.adListener.onCydevanTrackEvent(event, parameters);
    }
}
