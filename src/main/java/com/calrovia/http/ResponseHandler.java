package com.calrovia.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Base response handler. The response is read on the thread that ran the request and handed,
 * as a Message, to handleMessage: a handler made on a thread with a Looper (the UI thread) gets
 * it processed there, one made on a plain thread (the sync thread) processes it at once.
 * Every HTTP answer goes to onSuccess with its status; only a transport error goes to onFailure.
 */
public class ResponseHandler {
    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;

    private final Handler poster;

    public ResponseHandler() {
        Looper looper = Looper.myLooper();
        poster = looper == null ? null : new Handler(looper) {
            @Override
            public void handleMessage(Message message) {
                processMessage(message);
            }
        };
    }

    public void onContent(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }

    public void onSuccess(int statusCode, String content) {
        onContent(content);
    }

    protected void onSuccess(int statusCode, byte[] body) {
        try {
            onSuccess(statusCode, new String(body, "UTF-8"));
        } catch (IOException e) {
            onFailure(e, null);
        }
    }

    void onResponse(HttpResponse response) {
        try {
            HttpEntity entity = response.getEntity();
            byte[] body = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
            handleMessage(Message.obtain(null, SUCCESS_MESSAGE,
                    new Object[] { response.getStatusLine().getStatusCode(), body }));
        } catch (IOException e) {
            onError(e);
        }
    }

    /** A transport error: the handlers get its description as the content. */
    void onError(Throwable error) {
        handleMessage(Message.obtain(null, FAILURE_MESSAGE, new Object[] { error, error.toString() }));
    }

    protected void handleMessage(Message message) {
        if (poster != null) {
            poster.sendMessage(poster.obtainMessage(message.what, message.obj));
        } else {
            processMessage(message);
        }
    }

    protected void processMessage(Message message) {
        Object[] result = (Object[]) message.obj;
        if (message.what == SUCCESS_MESSAGE) {
            onSuccess((Integer) result[0], (byte[]) result[1]);
        } else {
            onFailure((Throwable) result[0], (String) result[1]);
        }
    }
}
