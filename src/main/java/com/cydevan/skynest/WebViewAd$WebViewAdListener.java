/*
 * Declares the callbacks the ad uses to report link clicks, expand and collapse, visibility
 * changes, URL load results and tracking events raised by page script.
 */
package com.cydevan.skynest;

interface WebViewAd$WebViewAdListener {
    public abstract void onLinkClicked(String url);

    public abstract void onViewCollapsed();

    public abstract void onViewExpanded();

    public abstract void onUrlLoaded(boolean urlOpenable);

    public abstract void onViewHidden();

    public abstract void onViewVisible();
    
    public abstract void onCydevanTrackEvent(String event, String parameters);
}
