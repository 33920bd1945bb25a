/*
 * Receives the outcome of the Weibo single sign-on started by SinaWeiboService.login and writes it
 * into that service's shared static state. Each of the four outcomes ends in notifyResult, which
 * reports success or failure to the login callback and then ends the login in progress. Success is
 * reported only when a completed authorization carries a token and an expiry that form a valid
 * session, and only then is the token stored.
 */
package com.cydevan.skynest.socialnetwork;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cydevan.skynest.socialnetwork.BaseSocialService.LoginCallback;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.keep.AccessTokenKeeper;

class AuthDialogListener implements WeiboAuthListener {

    final SinaWeiboService service;
    private LoginCallback callback;

    public AuthDialogListener(SinaWeiboService service, LoginCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    /**
     * The callback runs before the reset, so while it runs isLoggedIn still counts the login as
     * started; clearing ssoHandler makes onActivityResult stop forwarding results.
     */
    private void notifyResult(boolean successful) {
        if (callback != null)
            callback.onCompleted(null, successful);
        service.ssoHandler = null; // reset after authorization finished.
        service.sIsLoginStart = false;
    }

    @Override
    public void onCancel() {
        notifyResult(false);
    }

    @Override
    public void onComplete(Bundle values) {
        String token = values.getString("access_token");
        String expiresIn = values.getString("expires_in");
        service.sUid = values.getString("uid");

        // Save user id in SharedPreference
        SharedPreferences sharedPreferences = service.activity.getSharedPreferences(SinaWeiboService.PREFERENCES_NAME, Context.MODE_APPEND);
        // The uid is written even when the token turns out to be missing or invalid.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Uid", service.sUid);
        editor.commit();

        boolean successful = false;
        if (token != null && expiresIn != null) {
            service.sAccessToken = new Oauth2AccessToken(token, expiresIn);
            successful = service.sAccessToken.isSessionValid();
            if (successful) {
                // Persisted so that a later service instance can restore the session in its
                // constructor with readAccessToken.
                AccessTokenKeeper.keepAccessToken(service.activity, service.sAccessToken);
            }
        }
        notifyResult(successful);
    }

    @Override
    public void onError(WeiboDialogError e) {
        notifyResult(false);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        notifyResult(false);
    }
}
