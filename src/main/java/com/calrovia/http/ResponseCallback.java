/*
 * Handler tied to one BaseHttpRequest that writes results straight into that request's fields. It
 * records the status code of each response, the body text on content, and the text produced by the
 * owner's formatError on failure.
 */
package com.calrovia.http;

import android.os.Message;

import org.apache.http.HttpResponse;

/**
 * 回调响应结果
 */
class ResponseCallback extends ResponseHandler {

    final BaseHttpRequest owner;

    ResponseCallback(final BaseHttpRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onContent(String content) {
        // The body also lands in errorMessage, so that field holds whichever of body text or error
        // text arrived last.
        owner.errorMessage = content;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        this.owner.errorMessage = this.owner.formatError(error, content);
    }

    @Override
    void onResponse(HttpResponse response) {
        // Stored before super.onResponse so the code is already set when later handling runs.
        this.owner.statusCode = response.getStatusLine().getStatusCode();
        super.onResponse(response);
    }

    // Processes the message directly on the calling thread.
    @Override
    protected void handleMessage(Message message) {
        processMessage(message);
    }
}
