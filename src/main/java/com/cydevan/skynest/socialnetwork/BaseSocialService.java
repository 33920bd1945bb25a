package com.cydevan.skynest.socialnetwork;

import java.util.Map;

/**
 * A social network account that the game can log in to and send requests through.
 */
public interface BaseSocialService {

    /**
     * Called once a login ends; the error is null when there is nothing more to tell.
     */
    interface LoginCallback {
        void onCompleted(SocialServiceResponse.Error error, boolean success);
    }

    void accessAccount();

    boolean isAccountAvailable();

    boolean isLoggedIn();

    void login(LoginCallback callback, Map<String, String> accountOptions);

    void logout();

    void onActivate(boolean active);

    boolean onOpenUrl(String url);

    boolean supportMultipleAccounts();

    void unregister();

    String serviceName();

    void startRequest(SocialServiceRequest request, SocialServiceRequest.Callback callback);
}
