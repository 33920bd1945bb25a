/*
 * Connects the app's generic social-service interface to the Sina Weibo SDK. It logs in through
 * single sign-on, keeps the session, and serves three kinds of request: user profile, friend list
 * and status sharing. The access token, the user id and the login-in-progress flag are static, so
 * every instance shares one session; AuthDialogListener fills them after a login, the constructor
 * restores them from storage, and logout clears them. startRequest is the entry for requests: it
 * rejects them unless isLoggedIn, then dispatches by request class to a private method that calls
 * an SDK API on the UI thread and answers through the callback from an SDK listener. Activity
 * results reach the sign-on handler only through onActivityResult.
 */
package com.cydevan.skynest.socialnetwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cydevan.fusion.Globals;
import com.cydevan.fusion.IActivityListener;
import com.cydevan.skynest.socialnetwork.SocialServiceExceptions.ExceptionCode;
import com.cydevan.skynest.socialnetwork.SocialServiceRequest.Callback;
import com.cydevan.skynest.socialnetwork.SocialServiceRequest.SocialGetFriendsRequest.RequestType;
import com.cydevan.skynest.socialnetwork.SocialServiceResponse.Error.ErrorCode;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.keep.AccessTokenKeeper;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboService implements IActivityListener, BaseSocialService {

    private static final boolean ENABLE_LOGGING = false;

    /**
     * service constants
     */
    static final String PREFERENCES_NAME = "com_cydevan.socialnetwork_weibo";

    /**
     * authentication constant
     **/
    private static final String SCOPE = "email,"
            + "direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,"
            + "statuses_to_me_read,follow_app_official_microblog";

    /**
     * Sina Weibo
     **/
    Weibo weibo;
    /**
     * Set by login and cleared by AuthDialogListener when the login ends; onActivityResult
     * forwards results only while it is set.
     */
    SsoHandler ssoHandler;
    /**
     * Held as a string, written by AuthDialogListener from the login answer, and parsed by
     * storedUid for each request.
     */
    static String sUid;
    Activity activity;

    static Oauth2AccessToken sAccessToken;
    /**
     * True from the start of login until AuthDialogListener reports the outcome, or until logout.
     */
    static boolean sIsLoginStart;

    // Whether this service registered itself as a Globals activity listener; if so, it is unregistered in onDestroy()
    private boolean registeredListener; 

    /**
     * Each missing piece throws its own ExceptionCode: no global activity, no "SinaWeibo_app_id"
     * string, an empty app key, or no "redirectURL" string.
     */
    public SinaWeiboService(Activity activity) throws SocialServiceExceptions {

        // Without an activity, fall back to the global activity and listen to its events.
        if (activity == null) {
            try {
                this.activity = Globals.getActivity();
            } catch (Exception e) {
                throw new SocialServiceExceptions("Global activity is not set.", ExceptionCode.WEIBO_SESSION_CREATION_FAILED);
            }
            Globals.registerActivityListener(this);
            registeredListener = true;
        } else {
            this.activity = activity;
            registeredListener = false;
        }

        String packageName = this.activity.getPackageName();
        // getIdentifier returns 0 when the package defines no resource of that name and type,
        // which is what both id checks test.
        int id = this.activity.getResources().getIdentifier("SinaWeibo_app_id", "string", packageName);
        if (id == 0)
            throw new SocialServiceExceptions("Weibo application id resource string is not defined", ExceptionCode.WEIBO_APPKEY_UNDEFINED);

        final String appKey = this.activity.getString(id);
        if (appKey.equals(""))
            throw new SocialServiceExceptions("Weibo appKey is empty", ExceptionCode.WEIBO_EMPTY_APPKEY);

        id = this.activity.getResources().getIdentifier("redirectURL", "string", packageName);
        if (id == 0)
            throw new SocialServiceExceptions("Weibo redirect url string is not defined", ExceptionCode.WEIBO_REDIRECT_URL_UNDEFINED);

        final String redirectUrl = this.activity.getString(id);
        // Create the Weibo instance and load the stored session on the UI thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread runs this at once when the constructor is on the UI thread and
                // otherwise posts it, so until it runs weibo is null and the static session keeps
                // its earlier values.
                weibo = Weibo.getInstance(appKey, redirectUrl, SCOPE);
                // Overwrites the shared token with the stored one, so creating an instance resets
                // the session of every instance to what was last persisted.
                sAccessToken = AccessTokenKeeper.readAccessToken(SinaWeiboService.this.activity);
                // Empty when no login has stored a uid yet; the request methods then answer
                // SocialServiceErrorGetFailed.
                sUid = SinaWeiboService.this.activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND).getString("Uid", "");
            }
        });
    }

    /**
     * The stored uid, or null after answering SocialServiceErrorGetFailed when there is none.
     */
    private Long storedUid(Callback callback) {
        // Long.parseLong throws NumberFormatException for both "" and null, so either case ends in
        // the catch; "12345" gives 12345. Through startRequest the callback here is non-null,
        // because isLoggedIn has made the token non-null and the guard in the calling method then
        // stops a null callback.
        try {
            return Long.parseLong(sUid);
        } catch (NumberFormatException e) {
            SocialServiceResponse.Error error = new SocialServiceResponse.Error(ErrorCode.SocialServiceErrorGetFailed, "No Weibo uid stored");
            callback.onCompleted(new SocialServiceResponse(serviceName(), null, error));
            return null;
        }
    }

    /**
     * With a null callback, nobody is told that the session has expired.
     */
    private void sessionExpired(Callback callback) {
        if (callback != null) {
            SocialServiceResponse.Error error = new SocialServiceResponse.Error(ErrorCode.SocialServiceErrorNotLoggedIn, "Weibo session expired");
            callback.onCompleted(new SocialServiceResponse(serviceName(), null, error));
        }
    }

    private void fetchFriends(final SocialServiceRequest.SocialGetFriendsRequest request, final Callback callback) {
        // A token that expired (while a login is in progress) is answered as not logged in; a null
        // callback ends the request. A null token does not return here.
        if (sAccessToken != null && !(sAccessToken.isSessionValid() && callback != null)) {
            sessionExpired(callback);
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When storedUid returns null, it has already answered the callback.
                Long uid = storedUid(callback);
                if (uid == null)
                    return;
                FriendshipsAPI friendshipApi = new FriendshipsAPI(sAccessToken);
                // ID_ONLY asks friendsIds and any other type asks bilateral; the listener parses
                // according to the same type.
                RequestType type = request.getRequestType();
                if (type == RequestType.ID_ONLY) {
                    friendshipApi.friendsIds(uid, 600, 0, new FriendshipRequestListener(SinaWeiboService.this, callback, type));
                } else {
                    friendshipApi.bilateral(uid, 50, 0, new FriendshipRequestListener(SinaWeiboService.this, callback, type));
                }
            }
        });
    }

    private void fetchUserProfile(SocialServiceRequest.SocialGetUserProfileRequest request, final Callback callback) {
        // Same guard as fetchFriends.
        if (sAccessToken != null && !(sAccessToken.isSessionValid() && callback != null)) {
            sessionExpired(callback);
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Long uid = storedUid(callback);
                if (uid == null)
                    return;
                UsersAPI usersAPI = new UsersAPI(sAccessToken);
                usersAPI.show(uid, new RequestListener() {
                    @Override
                    public void onComplete(String response) {
                        SocialServiceObject object = null;
                        SocialServiceResponse.Error error = null;
                        try {
                            JSONObject json = new JSONObject(response);
                            // Missing fields fall back to "", as in
                            // FriendshipRequestListener.parseUsers; the profile also carries the
                            // current token string, or "" once logout has cleared the token.
                            String uid = json.has("idstr") ? json.getString("idstr") : "";
                            String login = json.has("screen_name") ? json.getString("screen_name") : "";
                            String name = json.has("name") ? json.getString("name") : "";
                            String imageURL = json.has("profile_image_url") ? json.getString("profile_image_url") : "";
                            String token = sAccessToken != null ? sAccessToken.getToken() : "";
                            object = new SocialServiceObject.SocialUserProfile(uid, login, name, imageURL, token);
                        } catch (JSONException e) {
                            error = new SocialServiceResponse.Error(SocialServiceResponse.Error.ErrorCode.SocialServiceErrorGetFailed, e.getMessage());
                        }
                        if (callback != null) {
                            SocialServiceResponse rsp = new SocialServiceResponse(serviceName(), object, error);
                            callback.onCompleted(rsp);
                        }
                    }

                    @Override
                    public void onComplete4binary(ByteArrayOutputStream stream) {
                        if (callback != null) {
                            // A binary answer completes with neither an object nor an error.
                            SocialServiceResponse rsp = new SocialServiceResponse(serviceName(), null, null);
                            callback.onCompleted(rsp);
                        }
                    }

                    @Override
                    public void onError(WeiboException exception) {
                        if (callback != null) {
                            // Unlike the friends listener, onError and onIOException report fixed
                            // messages instead of the exception text.
                            SocialServiceResponse.Error error = new SocialServiceResponse.Error(SocialServiceResponse.Error.ErrorCode.SocialServiceErrorGetFailed, "getUserProfile onError");
                            SocialServiceResponse rsp = new SocialServiceResponse(serviceName(), null, error);
                            callback.onCompleted(rsp);
                        }
                    }

                    @Override
                    public void onIOException(IOException exception) {
                        if (callback != null) {
                            SocialServiceResponse.Error error = new SocialServiceResponse.Error(SocialServiceResponse.Error.ErrorCode.SocialServiceErrorGetFailed, "getUserProfile onIOException");
                            SocialServiceResponse rsp = new SocialServiceResponse(serviceName(), null, error);
                            callback.onCompleted(rsp);
                        }
                    }
                });
            }
        });
    }

    private void shareStatus(final SocialServiceRequest.SocialSharingRequest request, final Callback callback) {
        // Built for each share, so that it posts with the token of the current login.
        final StatusesAPI statusesApi = new StatusesAPI(sAccessToken);
        // Read now: startRequest restores the request's text once this returns. A null text or
        // url is appended as the word "null".
        final String text = request.text() + " " + request.url();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // onStarted runs on the UI thread just before the request is sent, and among
                    // the request kinds here only sharing calls it.
                    callback.onStarted(request);
                }
                RequestListener requestListener = new RequestListener() {

                    @Override
                    public void onComplete(String response) {
                        SocialServiceObject object = null;
                        SocialServiceResponse.Error error = null;
                        try {
                            JSONObject json = new JSONObject(response);
                            // A body without "idstr", or one that is not JSON, becomes
                            // SocialServiceErrorPostFailed with no result.
                            String status = json.getString("idstr");
                            object = new SocialServiceObject.SocialSharingResult(status);
                        } catch (JSONException e) {
                            error = new SocialServiceResponse.Error(SocialServiceResponse.Error.ErrorCode.SocialServiceErrorPostFailed, e.getMessage());
                        }
                        if (callback != null) {
                            SocialServiceResponse rsp = new SocialServiceResponse(serviceName(), object, error);
                            callback.onCompleted(rsp);
                        }
                    }

                    @Override
                    public void onComplete4binary(ByteArrayOutputStream stream) {
                    }

                    @Override
                    public void onError(WeiboException exception) {
                        boolean ignore = false; // whether error 20016 is returned
                        try {
                            // The message of the SDK exception is read as a JSON body; a message
                            // that is not JSON only prints the stack trace and counts as a post
                            // failure.
                            JSONObject json = new JSONObject(exception.getMessage());
                            String errorCode = json.getString("error_code");
                            if ("20016".equals(errorCode)) {
                                ignore = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Error code "20016" is reported as SocialServiceErrorIgnored and every
                        // other code as SocialServiceErrorPostFailed, both with the full message.
                        SocialServiceResponse.Error error = ignore ? new SocialServiceResponse.Error(SocialServiceResponse.Error.ErrorCode.SocialServiceErrorIgnored, exception.getMessage()) :
                                new SocialServiceResponse.Error(SocialServiceResponse.Error.ErrorCode.SocialServiceErrorPostFailed, exception.getMessage());
                        SocialServiceResponse rsp = new SocialServiceResponse(serviceName(), null, error);
                        if (callback != null) {
                            callback.onCompleted(rsp);
                        }
                    }

                    @Override
                    public void onIOException(IOException exception) {
                        SocialServiceResponse.Error error = new SocialServiceResponse.Error(SocialServiceResponse.Error.ErrorCode.SocialServiceErrorPostFailed, exception.getMessage());
                        SocialServiceResponse rsp = new SocialServiceResponse(serviceName(), null, error);
                        if (callback != null) {
                            callback.onCompleted(rsp);
                        }
                    }
                };

                String imageURL = request.imageURL();
                // Only the scheme of a secure image URL is changed, so the URL then passes the
                // http test below and is sent with uploadUrlText.
                if (imageURL != null && imageURL.startsWith("https://"))
                    imageURL = imageURL.replaceFirst("https://", "http://");

                // A null, empty or non-http image URL, for example one with an ftp scheme, posts
                // the text alone with update.
                if (imageURL == null || imageURL.length() <= 0 || !imageURL.startsWith("http://"))
                    statusesApi.update(text, null, null, requestListener);
                else
                    statusesApi.uploadUrlText(text, imageURL, null, null, null, requestListener);
            }
        });
    }

    @Override
    public void accessAccount() {
    }

    @Override
    public boolean isAccountAvailable() {
        // Always true: no account check is made.
        return true;
    }

    @Override
    public boolean isLoggedIn() {
        // Both parts need a stored token, so a first login, which starts with no token, does not
        // count until AuthDialogListener stores one.
        return sAccessToken != null && (sAccessToken.isSessionValid() || sIsLoginStart); // a started login counts as logged in, so login() is not started twice
    }

    /**
     * Stricter than isLoggedIn: a started login counts only when its token is still valid.
     */
    public boolean isLoggedInStarted() {
        return sIsLoginStart && sAccessToken != null && sAccessToken.isSessionValid();
    }

    @Override
    public void login(LoginCallback callback, Map<String, String> accountOptions) {
        // When a session is valid, or a login has already started with a stored token, success is
        // reported at once and no second sign-on begins.
        if (isLoggedIn()) {
            if (callback != null)
                callback.onCompleted(null, true);
            return;
        }

        // Set before authorize so that isLoggedIn and onActivityResult treat the login as running;
        // AuthDialogListener clears it in every outcome.
        sIsLoginStart = true;

        ssoHandler = new SsoHandler(activity, weibo);
        ssoHandler.authorize(new AuthDialogListener(this, callback), null);
    }

    @Override
    public void logout() {
        // Clears the token and every key in the service's preference file, the stored uid
        // included.
        sAccessToken = null;
        sIsLoginStart = false;
        AccessTokenKeeper.clear(activity);
        SharedPreferences sharedPreferences = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    @Override
    public void onActivate(boolean active) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without an SsoHandler, as after a login has ended, results are ignored.
        if (ssoHandler != null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration that the constructor made when it was given no activity.
        if (registeredListener)
            Globals.unregisterActivityListener(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public boolean onOpenUrl(String url) 
    {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean supportMultipleAccounts() {
        return false;
    }

    @Override
    public void unregister() {
        // Unregistering only logs out, clearing the token and the stored preferences.
        logout();
    }

    @Override
    public String serviceName() {
        return "Weibo";
    }

    @Override
    public void startRequest(SocialServiceRequest request, Callback callback) {
        // Every request is checked here first, so the private fetch and share methods run only
        // with a non-null token.
        if (!isLoggedIn()) {
            if (callback != null) {
                SocialServiceResponse.Error error = new SocialServiceResponse.Error(ErrorCode.SocialServiceErrorNotLoggedIn, "Not logged in");
                callback.onCompleted(new SocialServiceResponse(serviceName(), null, error));
            }
        } else if (request instanceof SocialServiceRequest.SocialGetUserProfileRequest) {
            fetchUserProfile((SocialServiceRequest.SocialGetUserProfileRequest) request, callback);
        } else if (request instanceof SocialServiceRequest.SocialSharingRequest) {
            // append service mention to text
            SocialServiceRequest.SocialSharingRequest sharingRequest = (SocialServiceRequest.SocialSharingRequest)request;
            String oldText = sharingRequest.text();
            // The text gains a space and the "Weibo" mention; a null mention is appended as the
            // word "null".
            String serviceMention = sharingRequest.serviceMentions().get("Weibo");
            sharingRequest.setText(sharingRequest.text() +" " + serviceMention);
            shareStatus(sharingRequest, callback);
            // Restoring right after the call works because shareStatus copies the text before it
            // returns, so the caller's request keeps its own text.
            sharingRequest.setText(oldText); // restore old text
        } else if (request instanceof SocialServiceRequest.SocialGetFriendsRequest) {
            fetchFriends((SocialServiceRequest.SocialGetFriendsRequest) request, callback);
        } else {
            // Requests of any other class get SocialServiceErrorUnsupportedRequest, including a
            // null request, since instanceof is false for null.
            if (callback != null) {
                SocialServiceResponse.Error error = new SocialServiceResponse.Error(SocialServiceResponse.Error.ErrorCode.SocialServiceErrorUnsupportedRequest, "Request type not supported");
                callback.onCompleted(new SocialServiceResponse(serviceName(), null, error));
            }
        }
    }
}
