/*
 * Carries ad page requests (resize, expand state, close, content loads, link handling, video
 * playback) over to the owning WebViewAd. Most methods wrap their work in a Runnable posted
 * through postOnMainThread, so views and WebViews are touched on the main thread. The runnables
 * write shared state into the ad's fields and then trigger layout or ad callbacks.
 */
package com.cydevan.skynest;

class WebViewAd$MraidListener {
    private static final String TAG = "MraidListener";
    static final int MAIN_VIEW = 1;
    static final int EXPANDED_VIEW = 2;
    static final int BOTH_VIEWS = 3;
    final WebViewAd webViewAd;

    WebViewAd$MraidListener(final WebViewAd webViewAd) {
        super();
        this.webViewAd = webViewAd;
    }

    /**
     * Bounds value into the range min to max, and returns min when max is below min. For example,
     * value 250 with min 0 and max 180 gives 180.
     */
    final int clamp(final int value, final int min, final int max) {
        return Math.max(min, Math.min(value, max));
    }

    void postToAd() {
        webViewAd.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs the ad's stored callback script inside the main view by loading it as a
                // javascript: URL.
                webViewAd.mainView.loadUrl("javascript:" + WebViewAd.MRAID_JS_POST_TO_CALLBACK);
            }
        });
    }

    void resize(final int orientation, final int x, final int y, final int width, final boolean allowOffscreen) {
        webViewAd.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                webViewAd.expandOrientation = orientation;
                // Keeps the expanded view inside the zone: with zone width 480 and view width 300,
                // x = 250 clamps to 180 and x = -20 to 0. The layout and invalidate calls that
                // follow make the new position take effect.
                webViewAd.expandedX = clamp(x, 0, webViewAd.webViewZone.getWidth() - webViewAd.expandedView.getWidth());
                webViewAd.expandedY = clamp(y, 0, webViewAd.webViewZone.getHeight() - webViewAd.expandedView.getHeight());
                webViewAd.webViewZone.performLayout();
                webViewAd.webViewZone.invalidate();
            }
        });
    }

    void handleUrl(final String url) {
        webViewAd.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                webViewAd.handleUrl(url);
            }
        });
    }

    void loadContent(final String url, final int viewFlag) {
        webViewAd.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The flag bits choose the targets: BOTH_VIEWS (3) passes both tests, so the URL
                // is loaded into both views.
                if ((viewFlag & MAIN_VIEW) == MAIN_VIEW) {
                    webViewAd.loadHtmlContent(webViewAd.mainView, url);
                }
                if ((viewFlag & EXPANDED_VIEW) == EXPANDED_VIEW) {
                    webViewAd.loadHtmlContent(webViewAd.expandedView, url);
                }
            }
        });
    }

    void setExpandedState(final boolean visible, final int offset) {
        webViewAd.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                webViewAd.expandVisible = visible;
                // An offset of 0 leaves the previously stored offset unchanged.
                if (offset != 0) {
                    webViewAd.expandOffset = offset;
                }
                if (webViewAd.hostLayout != null) {
                    // Expansion is reported only when a host layout exists and no expansion is
                    // already pending.
                    if (webViewAd.pendingExpansion == null) {
                        webViewAd.onExpandedAd(true);
                    }
                }
            }
        });
    }

    void close() {
        webViewAd.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                webViewAd.closeButtonClicked();
            }
        });
    }

    /**
     * Unlike the other methods, this one is not posted and runs on the caller's thread.
     */
    void loadUrl(String url) {
        webViewAd.loadUrl(url);
    }

    void playVideo(final String url) {
        webViewAd.postOnMainThread(new Runnable() {
            @Override
            public void run() {

                if (webViewAd.hostLayout != null) {
                    // The player is built once and reused by later calls, and its completion
                    // runnable calls the page's videoComplete callback. Without a host layout,
                    // nothing plays.
                    if (webViewAd.videoPlayer == null) {
                    	String videoPlayerOptionsJSON = 
                    		"{" +
                    			"\"userClosable\": true, " +
                    			"\"linkDisabled\": true, " +
                    			"\"rewardable\": true" +
                    		"}";
                    	
                        webViewAd.videoPlayer = new VideoPlayer(new Runnable() {
                            public void run() {
                                webViewAd.dispatchToJavaScript("javascript:window.mraid.internal.callbacks.videoComplete()");
                            }
                        }, webViewAd.videoContext, webViewAd.videoParent, url, 2, videoPlayerOptionsJSON);
                    }

                    webViewAd.videoPlayer.play();
                }
            }
        });
    }
}
