/*
 * Executes one prepared request synchronously with the shared client and a per-request context,
 * then passes either the response or the I/O error to the handler, which moves the result to its
 * own thread.
 */
package com.calrovia.http;

import java.io.IOException;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Runs one request on the calling thread and hands the answer to the handler.
 */
class RequestRunnable implements Runnable {
    private final DefaultHttpClient client;
    private final HttpContext context;
    private final HttpUriRequest request;
    private final ResponseHandler handler;

    RequestRunnable(DefaultHttpClient client, HttpContext context, HttpUriRequest request,
            ResponseHandler handler) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // execute blocks this thread, and onResponse reads the body here too before the
            // handler gets the result.
            handler.onResponse(client.execute(request, context));
        } catch (IOException e) {
            // Connection and read failures go to onError, which delivers a FAILURE_MESSAGE
            // carrying the exception's text.
            handler.onError(e);
        }
    }
}
