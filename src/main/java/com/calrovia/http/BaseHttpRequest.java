/*
 * Sends a request on the calling thread after adding an optional Content-Type header. The callback
 * built from this object writes status code and error text back into it. Subclasses decide how a
 * failure becomes readable text through formatError.
 */
package com.calrovia.http;

import android.content.Context;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public abstract class BaseHttpRequest extends RequestTask {

    int                                    statusCode;

    protected String errorMessage;

    /**
     * Built with this instance, so statusCode and errorMessage are filled in by whatever the
     * callback receives.
     */
    protected ResponseHandler callback = new ResponseCallback(this);

    @Override
    protected void sendRequest(DefaultHttpClient client, HttpContext http, HttpUriRequest request,
            String contentType, ResponseHandler responseHandler, Context context) {
        if (contentType != null) {
            request.addHeader("Content-Type", contentType);
        }
        // run() is called directly on this thread rather than handed to an executor.
        new RequestRunnable(client, http, request, responseHandler).run();
    }

    public abstract String formatError(Throwable error, String content);
}
