package com.cydevan.skynest.socialnetwork;

import java.util.Map;

/**
 * A request to a social service; the subclasses are the kinds of request a service may support.
 */
public class SocialServiceRequest {

    public interface Callback {
        void onStarted(SocialServiceRequest request);

        void onCompleted(SocialServiceResponse response);
    }

    public static class SocialGetFriendsRequest extends SocialServiceRequest {

        public enum RequestType {
            ID_ONLY,
            FULL
        }

        private final RequestType requestType;

        public SocialGetFriendsRequest(RequestType requestType) {
            this.requestType = requestType;
        }

        public RequestType getRequestType() {
            return requestType;
        }
    }

    public static class SocialGetUserProfileRequest extends SocialServiceRequest {
    }

    public static class SocialSharingRequest extends SocialServiceRequest {

        private String text;
        private final String url;
        private final String imageURL;
        private final Map<String, String> serviceMentions;

        /**
         * serviceMentions maps a service name to the mention added to the text on that service.
         */
        public SocialSharingRequest(String text, String url, String imageURL, Map<String, String> serviceMentions) {
            this.text = text;
            this.url = url;
            this.imageURL = imageURL;
            this.serviceMentions = serviceMentions;
        }

        public String text() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String url() {
            return url;
        }

        public String imageURL() {
            return imageURL;
        }

        public Map<String, String> serviceMentions() {
            return serviceMentions;
        }
    }
}
