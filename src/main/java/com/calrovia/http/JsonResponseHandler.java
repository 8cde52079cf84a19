package com.calrovia.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON response handler: the body is parsed as a JSON object; with HTTP 200 the body's
 * responseCode and responseMessage go to onError, the app's one place for server answers.
 */
public class JsonResponseHandler extends ResponseHandler {

    @Override
    public void onSuccess(int statusCode, String content) {
        JSONObject response;
        try {
            response = new JSONObject(content);
        } catch (JSONException e) {
            onFailure(e, content);
            return;
        }
        onSuccess(statusCode, response);
    }

    public void onSuccess(int statusCode, JSONObject response) {
        if (statusCode == 200) {
            onError(response.optInt("responseCode"), response.optString("responseMessage"));
        } else {
            onFailure(new Throwable(), "HTTP STATUS ERROR");
        }
    }

    public void onError(int responseCode, String responseMessage) {
    }

    public void onFailure(Throwable error, JSONObject errorResponse) {
        onFailure(error, errorResponse == null ? null : errorResponse.toString());
    }
}
