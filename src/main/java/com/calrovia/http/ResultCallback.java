package com.calrovia.http;

import org.apache.http.client.HttpResponseException;

/**
 * Binary (picture) handler: the body bytes of an HTTP 200 answer go to onSuccess(byte[]).
 */
public class ResultCallback extends ResponseHandler {

    @Override
    protected void onSuccess(int statusCode, byte[] body) {
        if (statusCode == 200) {
            onSuccess(body);
        } else {
            onFailure(new HttpResponseException(statusCode, "HTTP STATUS ERROR"), null);
        }
    }

    public void onSuccess(byte[] data) {
    }
}
