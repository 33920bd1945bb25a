package com.cydevan.skynest.socialnetwork;

/**
 * The answer to a SocialServiceRequest: the object asked for, or an error.
 */
public class SocialServiceResponse {

    public static class Error {

        public enum ErrorCode {
            SocialServiceErrorGetFailed,
            SocialServiceErrorPostFailed,
            SocialServiceErrorIgnored,
            SocialServiceErrorNotLoggedIn,
            SocialServiceErrorUnsupportedRequest
        }

        private final ErrorCode code;
        private final String message;

        public Error(ErrorCode code, String message) {
            this.code = code;
            this.message = message;
        }

        public ErrorCode code() {
            return code;
        }

        public String message() {
            return message;
        }
    }

    private final String serviceName;
    private final SocialServiceObject object;
    private final Error error;

    public SocialServiceResponse(String serviceName, SocialServiceObject object, Error error) {
        this.serviceName = serviceName;
        this.object = object;
        this.error = error;
    }

    public String serviceName() {
        return serviceName;
    }

    public SocialServiceObject object() {
        return object;
    }

    public Error error() {
        return error;
    }
}
