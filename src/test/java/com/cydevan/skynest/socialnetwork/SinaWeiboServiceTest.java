package com.cydevan.skynest.socialnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.EditText;

import com.cydevan.angrybirds.dl.R;
import com.cydevan.fusion.App;
import com.cydevan.skynest.socialnetwork.SocialServiceObject.SocialSharingResult;
import com.cydevan.skynest.socialnetwork.SocialServiceObject.SocialUser;
import com.cydevan.skynest.socialnetwork.SocialServiceObject.SocialUserList;
import com.cydevan.skynest.socialnetwork.SocialServiceObject.SocialUserProfile;
import com.cydevan.skynest.socialnetwork.SocialServiceRequest.SocialGetFriendsRequest;
import com.cydevan.skynest.socialnetwork.SocialServiceRequest.SocialGetFriendsRequest.RequestType;
import com.cydevan.skynest.socialnetwork.SocialServiceResponse.Error.ErrorCode;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.keep.AccessTokenKeeper;
import com.weibo.sdk.android.sso.AuthorizeActivity;

import host.Servers;
import host.WeiboServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SinaWeiboServiceTest {

    private App app;
    private SinaWeiboService service;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        SinaWeiboService.sIsLoginStart = false;
        app = Robolectric.buildActivity(App.class).setup().get();
        service = new SinaWeiboService(null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Logs in on the authorisation page as account (null: cancels); the login callback's success. */
    private boolean login(String account) throws Exception {
        final List<Boolean> result = new ArrayList<Boolean>();
        service.login((error, success) -> result.add(success), null);
        ShadowActivity.IntentForResult page = shadowOf(app).getNextStartedActivityForResult();
        Activity auth = Robolectric.buildActivity(AuthorizeActivity.class, page.intent).setup().get();
        if (account == null) {
            auth.findViewById(R.id.weibo_cancel).performClick();
        } else {
            ((EditText) auth.findViewById(R.id.weibo_account)).setText(account);
            auth.findViewById(R.id.weibo_allow).performClick();
        }
        await(auth::isFinishing);
        shadowOf(app).receiveResult(page.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        assertEquals(1, result.size());
        return result.get(0);
    }

    /** Makes the request from another thread, as the engine does, and waits for its answer. */
    private SocialServiceResponse request(SocialServiceRequest request) throws Exception {
        final AtomicReference<SocialServiceResponse> answer = new AtomicReference<SocialServiceResponse>();
        Thread engine = new Thread(() -> service.startRequest(request, new SocialServiceRequest.Callback() {
            @Override
            public void onStarted(SocialServiceRequest started) {
            }

            @Override
            public void onCompleted(SocialServiceResponse response) {
                answer.set(response);
            }
        }));
        engine.start();
        engine.join();
        await(() -> answer.get() != null);
        assertEquals("Weibo", answer.get().serviceName());
        return answer.get();
    }

    private SocialServiceResponse share(String text) throws Exception {
        return request(new SocialServiceRequest.SocialSharingRequest(text, "http://game.example/1-2",
                "https://tp.weibo.example/shot.png", Collections.singletonMap("Weibo", "@FusionGame")));
    }

    @Test
    public void loginThroughThePageKeepsTheTokenUntilLogout() throws Exception {
        assertFalse(login(null));
        assertFalse(service.isLoggedIn());
        assertTrue(login("li"));
        assertTrue(service.isLoggedIn());
        assertTrue(AccessTokenKeeper.readAccessToken(app).isSessionValid());
        service.logout();
        assertFalse(service.isLoggedIn());
        assertFalse(AccessTokenKeeper.readAccessToken(app).isSessionValid());
        SocialServiceResponse response = request(new SocialServiceRequest.SocialGetUserProfileRequest());
        assertEquals(ErrorCode.SocialServiceErrorNotLoggedIn, response.error().code());
    }

    public static class EmptyAppKeyActivity extends Activity {
        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public String getString(int id) {
                    return id == R.string.SinaWeibo_app_id ? "" : super.getString(id);
                }
            };
        }
    }

    @Test
    public void anEmptyAppKeyIsRefused() {
        try {
            new SinaWeiboService(Robolectric.buildActivity(EmptyAppKeyActivity.class).setup().get());
            fail();
        } catch (SocialServiceExceptions e) {
            assertEquals("Weibo appKey is empty", e.getMessage());
        }
    }

    @Test
    public void profileIsTheLoggedInUser() throws Exception {
        login("li");
        SocialUserProfile profile = (SocialUserProfile) request(new SocialServiceRequest.SocialGetUserProfileRequest()).object();
        assertEquals("1001 li Li Lei http://tp.weibo.example/1001.jpg",
                profile.id() + " " + profile.login() + " " + profile.name() + " " + profile.imageURL());
        assertEquals(AccessTokenKeeper.readAccessToken(app).getToken(), profile.token());
    }

    private static String users(SocialServiceResponse response) {
        StringBuilder users = new StringBuilder();
        for (SocialUser user : ((SocialUserList) response.object()).users())
            users.append(user.id()).append(user.login()).append(' ');
        return users.toString();
    }

    @Test
    public void friendsAreTheFollowedIdsOrTheMutualUsers() throws Exception {
        login("li");
        assertEquals("1002 1003 1004 ", users(request(new SocialGetFriendsRequest(RequestType.ID_ONLY))));
        assertEquals("1002wang 1003zhang ", users(request(new SocialGetFriendsRequest(RequestType.FULL))));
    }

    @Test
    public void shareFromTheEngineThreadPostsTextMentionUrlAndPicture() throws Exception {
        login("li");
        SocialServiceResponse response = share("Level 1-2 done");
        JSONObject status = WeiboServer.statuses.get(WeiboServer.statuses.size() - 1);
        assertEquals(status.getString("idstr"), ((SocialSharingResult) response.object()).statusId());
        assertEquals("Level 1-2 done @FusionGame http://game.example/1-2", status.getString("text"));
        assertEquals("http://tp.weibo.example/shot.png", status.getString("original_pic"));
    }

    @Test
    public void aShareAfterANewLoginPostsAsTheNewUser() throws Exception {
        login("li");
        share("first");
        service.logout();
        login("wang");
        share("second");
        JSONObject status = WeiboServer.statuses.get(WeiboServer.statuses.size() - 1);
        assertEquals("wang", status.getJSONObject("user").getString("screen_name"));
    }

    @Test
    public void anExpiredTokenWhileALoginIsStartedIsAnsweredNotLoggedIn() throws Exception {
        AccessTokenKeeper.keepAccessToken(app, new Oauth2AccessToken("expired", "-60"));
        service = new SinaWeiboService(null);
        SinaWeiboService.sIsLoginStart = true;
        assertEquals(ErrorCode.SocialServiceErrorNotLoggedIn, request(new SocialServiceRequest.SocialGetUserProfileRequest()).error().code());
        assertEquals(ErrorCode.SocialServiceErrorNotLoggedIn, request(new SocialGetFriendsRequest(RequestType.ID_ONLY)).error().code());
    }

    @Test
    public void failuresAreAnsweredAsErrors() throws Exception {
        AccessTokenKeeper.keepAccessToken(app, new Oauth2AccessToken("unknown", "3600"));
        service = new SinaWeiboService(null);
        SocialServiceRequest profile = new SocialServiceRequest.SocialGetUserProfileRequest();
        // no stored uid
        assertEquals(ErrorCode.SocialServiceErrorGetFailed, request(profile).error().code());
        app.getSharedPreferences("com_cydevan.socialnetwork_weibo", Context.MODE_PRIVATE).edit().putString("Uid", "1001").commit();
        service = new SinaWeiboService(null);
        // a token the server does not know
        assertEquals(ErrorCode.SocialServiceErrorGetFailed, request(profile).error().code());
        assertEquals(ErrorCode.SocialServiceErrorPostFailed, share("refused").error().code());
        assertEquals(ErrorCode.SocialServiceErrorUnsupportedRequest, request(new SocialServiceRequest()).error().code());
    }
}
