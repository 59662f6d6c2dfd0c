/*
 * Holds a status message and an optional description, built from strings or read from a JSON
 * object. The response classes here embed it to report the outcome of a request.
 */
package com.teldabex.stsmapp.responses;

import org.json.JSONObject;

public class ResponseBean {

    /**
     * Shared status texts to compare against message; this class never assigns them itself.
     */
    public static final String INVALID_PARAMETERS = "Invalid Parameters";
    public static final String VALID = "valid";
    public static final String INVALID = "invalid";
    public static final String FAILURE = "FAILURE";
    private String message;
    private String description;

    public ResponseBean() {

    }

    public ResponseBean(String message, String description) {
        this.message = message;
        this.description = description;
    }

    public ResponseBean(String message) {
        this.message = message;
    }

    /**
     * The isNull checks matter because org.json's optString turns a JSON null into the text
     * "null". With the checks, a missing or null key leaves the field null.
     */
    public ResponseBean(JSONObject jsonObject) {
        if (!jsonObject.isNull("message")) {
            message = jsonObject.optString("message", null);
        }

        if (!jsonObject.isNull("description")) {
            description = jsonObject.optString("description", null);
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
