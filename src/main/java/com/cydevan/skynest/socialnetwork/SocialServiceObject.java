package com.cydevan.skynest.socialnetwork;

import java.util.List;

/**
 * What a social service answers with: a user, a list of users, the logged-in user's profile or
 * the result of a share.
 */
public class SocialServiceObject {

    public static class SocialUser extends SocialServiceObject {

        private final String id;
        private final String login;
        private final String name;
        private final String imageURL;

        public SocialUser(String id, String login, String name, String imageURL) {
            this.id = id;
            this.login = login;
            this.name = name;
            this.imageURL = imageURL;
        }

        public String id() {
            return id;
        }

        public String login() {
            return login;
        }

        public String name() {
            return name;
        }

        public String imageURL() {
            return imageURL;
        }
    }

    public static class SocialUserList extends SocialServiceObject {

        private final List<SocialUser> users;

        public SocialUserList(List<SocialUser> users) {
            this.users = users;
        }

        public List<SocialUser> users() {
            return users;
        }
    }

    /**
     * The logged-in user, with the access token of the session.
     */
    public static class SocialUserProfile extends SocialUser {

        private final String token;

        public SocialUserProfile(String uid, String login, String name, String imageURL, String token) {
            super(uid, login, name, imageURL);
            this.token = token;
        }

        public String token() {
            return token;
        }
    }

    public static class SocialSharingResult extends SocialServiceObject {

        private final String statusId;

        public SocialSharingResult(String statusId) {
            this.statusId = statusId;
        }

        public String statusId() {
            return statusId;
        }
    }
}
