package com.cydevan.skynest.socialnetwork;

/**
 * Thrown when a social service cannot be created.
 */
public class SocialServiceExceptions extends Exception {

    public enum ExceptionCode {
        WEIBO_SESSION_CREATION_FAILED,
        WEIBO_APPKEY_UNDEFINED,
        WEIBO_EMPTY_APPKEY,
        WEIBO_REDIRECT_URL_UNDEFINED
    }

    public SocialServiceExceptions(String message, ExceptionCode code) {
        super(message);
    }
}
