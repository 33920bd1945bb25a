/*
 * Turns the JSON answers of the Weibo friendship calls into a SocialUserList and hands it to a
 * request callback, wrapped in a SocialServiceResponse. The request type chosen in
 * SinaWeiboService.fetchFriends picks the parser. ID_ONLY reads the "ids" array into users that
 * carry only an id. Any other type reads the "users" array into users with id, login, name and
 * image URL. A parse failure and each API or network failure become a SocialServiceErrorGetFailed
 * error; with a null callback every outcome is dropped.
 */
package com.cydevan.skynest.socialnetwork;

import com.cydevan.skynest.socialnetwork.SocialServiceObject.SocialUser;
import com.cydevan.skynest.socialnetwork.SocialServiceObject.SocialUserList;
import com.cydevan.skynest.socialnetwork.SocialServiceRequest.Callback;
import com.cydevan.skynest.socialnetwork.SocialServiceRequest.SocialGetFriendsRequest.RequestType;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendshipRequestListener implements RequestListener {

    final SinaWeiboService service;
    private List<SocialUser> friends;
    private Callback callback;
    private RequestType requestType;

    public FriendshipRequestListener(SinaWeiboService service, Callback callback, RequestType type) {
        this.service = service;
        this.friends = null;
        this.callback = callback;
        this.requestType = type;
    }

    /**
     * A null array entry becomes an empty id, so {"ids":[7,null]} gives two users with ids "7" and
     * "". Without an "ids" key the result is null with no error, so the callback receives a
     * response with neither object nor error.
     */
    private SocialServiceObject parseIds(String response) throws JSONException {
        SocialServiceObject object = null;

        JSONObject json = new JSONObject(response);
        String key = "ids";
        if (json.has(key)) {
            JSONArray array = json.getJSONArray(key);
            int len = array.length();
            List<SocialUser> followersList = new ArrayList<SocialUser>(len);
            for (int i = 0; i < len; ++i) {
                String id = "";
                if (!array.isNull(i)) {
                    id = Long.toString(array.getLong(i));
                }
                followersList.add(new SocialServiceObject.SocialUser(id, "", "", ""));
            }
            object = new SocialServiceObject.SocialUserList(followersList);
        }
        return object;
    }

    /**
     * Each missing field stays "", so an entry holding only "idstr":"9" gives a user with id "9"
     * and an empty login, name and image URL. An entry that is not a JSON object throws, as does a
     * body that is not one. A missing "users" key gives null, as in parseIds.
     */
    private SocialServiceObject parseUsers(String response) throws JSONException {
        SocialServiceObject object = null;

        JSONObject json = new JSONObject(response);
        String key = "users";
        if (json.has(key)) { // friends json contains "users": []
            JSONArray array = json.getJSONArray(key);
            int len = array.length();
            List<SocialUser> friendsList = new ArrayList<SocialUser>(len);
            for (int i = 0; i < len; ++i) {
                JSONObject jsonObj = array.getJSONObject(i);
                String id = "";
                String login = "";
                String name = "";
                String imageURL = "";

                if (jsonObj.has("idstr")) {
                    id = jsonObj.getString("idstr");
                }

                if (jsonObj.has("screen_name")) {
                    login = jsonObj.getString("screen_name");
                }

                if (jsonObj.has("name")) {
                    name = jsonObj.getString("name");
                }
                if (jsonObj.has("profile_image_url")) {
                    imageURL = jsonObj.getString("profile_image_url");
                }
                friendsList.add(new SocialUser(id, login, name, imageURL));
            }
            object = new SocialUserList(friendsList);
        }

        return object;
    }

    @Override
    public void onComplete(String response) {
        SocialServiceObject object = null;
        SocialServiceResponse.Error error = null;
        try {
            // A body that is not JSON ends in the catch below, which leaves object null so that
            // the response carries only the error.
            object = (requestType == RequestType.ID_ONLY) ? parseIds(response) : parseUsers(response);
        } catch (JSONException e) {
            error = new SocialServiceResponse.Error(SocialServiceResponse.Error.ErrorCode.SocialServiceErrorGetFailed, e.getMessage());
        }

        if (callback != null) {
            SocialServiceResponse rsp = new SocialServiceResponse(service.serviceName(), object, error);
            callback.onCompleted(rsp);
        }
    }

    @Override
    public void onComplete4binary(ByteArrayOutputStream stream) {
    }

    @Override
    public void onError(WeiboException exception) {
        // onError and onIOException both report the exception message with no object.
        if (callback != null) {
            SocialServiceResponse.Error error = new SocialServiceResponse.Error(SocialServiceResponse.Error.ErrorCode.SocialServiceErrorGetFailed, exception.getMessage());
            SocialServiceResponse rsp = new SocialServiceResponse(service.serviceName(), null, error);
            callback.onCompleted(rsp);
        }
    }

    @Override
    public void onIOException(IOException exception) {
        if (callback != null) {
            SocialServiceResponse.Error error = new SocialServiceResponse.Error(SocialServiceResponse.Error.ErrorCode.SocialServiceErrorGetFailed, exception.getMessage());
            SocialServiceResponse rsp = new SocialServiceResponse(service.serviceName(), null, error);
            callback.onCompleted(rsp);
        }
    }
}
