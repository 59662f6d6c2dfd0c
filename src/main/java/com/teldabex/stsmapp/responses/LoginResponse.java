/*
 * Builds a login result from JSON: an optional ResponseBean status and an optional User, each
 * parsed from its own nested object.
 */
package com.teldabex.stsmapp.responses;

import com.teldabex.stsmapp.objects.User;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse {
    private ResponseBean responseBean;
    private User userBean;


    /**
     * Each nested object is parsed only when its key exists and is not JSON null. A reply missing
     * either key leaves that field null instead of failing.
     */
    public LoginResponse(JSONObject jsonObject) throws JSONException {
        if (!jsonObject
                .isNull("responseBean")) {
            setResponseBean(new ResponseBean(
                    jsonObject.optJSONObject("responseBean")));
        }

        if (!jsonObject
                .isNull("userBean")) {
            setUserBean(new User(jsonObject.optJSONObject("userBean")));
        }

    }

    /**
     * Empty constructor for filling the object step by step through the setters.
     */
    public LoginResponse() {

    }

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }

    public User getUserBean() {
        return userBean;
    }

    public void setUserBean(User userBean) {
        this.userBean = userBean;
    }
}
