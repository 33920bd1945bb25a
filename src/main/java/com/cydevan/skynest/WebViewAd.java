package com.cydevan.skynest;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydevan.fusion.Globals;

/**
 * An HTML (MRAID) ad in AdsWebViews inside the game's root view group. The ad's page sends its
 * commands as mraid://command?name=value navigations (MRAID_JS gives it the mraid object that sends
 * them); they go through WebViewAd$MraidListener, and what they do is reported to adListener.
 */
class WebViewAd {
    private static final String TAG = "WebViewAd";

    /** Tells the page that its last command was handled, so that it sends the next one. */
    static final String MRAID_JS_POST_TO_CALLBACK = "window.mraid.internal.callbacks.posted()";

    /** The page's side of the bridge, put in front of the ad's markup. */
    static final String MRAID_JS = "(function(){var q=[],busy=false,on={},rp={};"
            + "function send(){if(!busy&&q.length){busy=true;location.href='mraid://'+q.shift();}}"
            + "function call(c,p){var a=[];for(var k in p)if(p[k]!=null)a.push(k+'='+encodeURIComponent(p[k]));"
            + "q.push(c+'?'+a.join('&'));send();}"
            + "window.mraid={addEventListener:function(e,f){(on[e]=on[e]||[]).push(f);},"
            + "expand:function(url){call('expand',{url:url});},close:function(){call('close',{});},"
            + "open:function(url){call('open',{url:url});},playVideo:function(url){call('playVideo',{url:url});},"
            + "setResizeProperties:function(p){rp=p;},resize:function(){call('resize',rp);},"
            + "internal:{callbacks:{posted:function(){busy=false;send();},"
            + "videoComplete:function(){(on.videoComplete||[]).forEach(function(f){f();});}}}};})();";

    final WebViewAd$WebViewAdListener adListener;
    final WebViewAd$MraidListener mraidListener = new WebViewAd$MraidListener(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    AdsWebView mainView, expandedView;
    Zone webViewZone;
    ViewGroup hostLayout;
    /** Expands the ad once the expanded view's page has loaded. */
    Runnable pendingExpansion;
    int expandOrientation, expandedX, expandedY, expandOffset;
    boolean expandVisible, expanded;
    /** The main view's page failed to load (reported with its end). */
    boolean pageFailed;
    VideoPlayer videoPlayer;
    Context videoContext;
    ViewGroup videoParent;

    private final WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mraidListener.handleUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (view == mainView) {
                pageFailed = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (view == expandedView && pendingExpansion != null) {
                pendingExpansion.run();
            }
            if (view == mainView) {
                adListener.onUrlLoaded(!pageFailed);
                pageFailed = false;
            }
        }
    };

    WebViewAd(WebViewAd$WebViewAdListener listener) {
        adListener = listener;
    }

    /**
     * Shows the ad, its markup or the address of its page, over the whole game.
     */
    void show(final String content) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                videoContext = Globals.getActivity();
                videoParent = hostLayout = Globals.getRootViewGroup();
                mainView = newView();
                expandedView = newView();
                expandedView.setVisibility(View.GONE);
                webViewZone = new Zone(videoContext);
                webViewZone.addView(mainView);
                webViewZone.addView(expandedView);
                hostLayout.addView(webViewZone, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadHtmlContent(mainView, content);
                adListener.onViewVisible();
            }
        });
    }

    private AdsWebView newView() {
        AdsWebView view = new AdsWebView(videoContext);
        view.getSettings().setJavaScriptEnabled(true);
        view.addJavascriptInterface(new WebViewAd$CydevanTrackingInterface(this), "cydevan");
        view.setWebViewClient(client);
        return view;
    }

    void postOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * A navigation of the ad's pages: an MRAID command, or a link that leaves the ad.
     */
    void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!"mraid".equals(uri.getScheme())) {
            loadUrl(url);
            return;
        }
        String command = uri.getHost();
        String target = uri.getQueryParameter("url");
        if ("expand".equals(command)) {
            if (target != null) {
                mraidListener.loadContent(target, WebViewAd$MraidListener.EXPANDED_VIEW);
            }
            mraidListener.setExpandedState(target != null, param(uri, "offset", 0));
        } else if ("resize".equals(command)) {
            mraidListener.resize(param(uri, "orientation", expandOrientation), param(uri, "offsetX", expandedX),
                    param(uri, "offsetY", expandedY), param(uri, "width", 0),
                    "true".equals(uri.getQueryParameter("allowOffscreen")));
        } else if ("close".equals(command)) {
            mraidListener.close();
        } else if ("open".equals(command)) {
            mraidListener.loadUrl(target);
        } else if ("playVideo".equals(command)) {
            mraidListener.playVideo(target);
        } else {
            Log.w(TAG, "Unknown MRAID command " + command);
        }
        mraidListener.postToAd();
    }

    private static int param(Uri uri, String name, int otherwise) {
        try {
            return Integer.parseInt(uri.getQueryParameter(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    void loadHtmlContent(WebView view, String content) {
        if (view == expandedView) {
            pendingExpansion = new Runnable() {
                @Override
                public void run() {
                    pendingExpansion = null;
                    if (hostLayout != null) {
                        onExpandedAd(true);
                    }
                }
            };
        }
        if (URLUtil.isNetworkUrl(content)) {
            view.loadUrl(content);
        } else {
            view.loadDataWithBaseURL(null, "<script>" + MRAID_JS + "</script>" + content, "text/html", "UTF-8", null);
        }
    }

    /**
     * Opens a link outside the ad: the listener decides where.
     */
    void loadUrl(final String url) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                adListener.onLinkClicked(url);
            }
        });
    }

    void onExpandedAd(boolean expand) {
        expanded = expand;
        expandedView.setVisibility(expand && expandVisible ? View.VISIBLE : View.GONE);
        webViewZone.performLayout();
        if (expand) {
            adListener.onViewExpanded();
        } else {
            adListener.onViewCollapsed();
        }
    }

    /**
     * Collapses the expanded ad, or else closes the ad.
     */
    void closeButtonClicked() {
        if (expanded) {
            onExpandedAd(false);
        } else if (hostLayout != null) {
            hostLayout.removeView(webViewZone);
            hostLayout = null;
            adListener.onViewHidden();
        }
    }

    void dispatchToJavaScript(String js) {
        mainView.loadUrl(js);
    }

    /**
     * The ad's area: the main view fills it; the expanded view, expandOffset shorter, sits at
     * (expandedX, expandedY).
     */
    class Zone extends ViewGroup {
        Zone(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            performLayout();
        }

        void performLayout() {
            int width = getWidth(), height = getHeight();
            mainView.layout(0, 0, width, height);
            expandedView.layout(expandedX, expandedY, expandedX + width, expandedY + height - expandOffset);
        }
    }
}
