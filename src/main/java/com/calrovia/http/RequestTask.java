/*
 * Sends GET and POST requests through one pooled client, each on a new thread running a
 * RequestRunnable. Both public methods funnel into the protected sendRequest, which adds the
 * content type and gives the request a fresh context layered on the shared httpContext.
 */
package com.calrovia.http;

import android.content.Context;

import com.calrovia.api.http.HttpClientConfig;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * HTTP client: each request runs on a thread of its own and its answer goes to the handler.
 */
public class RequestTask {
    /** Requests run on threads of their own, so the connections come from a pool. */
    private final DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager());
    /**
     * Shared parent context; each request reads its attributes through a child context made in
     * sendRequest.
     */
    private final HttpContext httpContext = new BasicHttpContext();

    public void setClient(HttpClientConfig config) {
        // The config is stored under the cookie-store attribute, so requests started afterwards
        // see it through their child contexts.
        httpContext.setAttribute(ClientContext.COOKIE_STORE, config);
    }

    public void sendRequest(String url, RequestParams params, ResponseHandler handler) {
        // A null params object means no query, and an empty one also leaves the URL untouched.
        String query = params == null ? "" : params.toString();
        if (query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        sendRequest(client, httpContext, new HttpGet(url), null, handler, null);
    }

    public void post(Context context, String url, HttpEntity entity, String contentType,
            ResponseHandler handler) {
        HttpPost request = new HttpPost(url);
        // A null entity leaves the POST without a body.
        if (entity != null) {
            request.setEntity(entity);
        }
        sendRequest(client, httpContext, request, contentType, handler, context);
    }

    protected void sendRequest(DefaultHttpClient client, HttpContext http, HttpUriRequest request,
            String contentType, ResponseHandler responseHandler, Context context) {
        // The header is added only when a type is given; GET passes null here.
        if (contentType != null) {
            request.addHeader("Content-Type", contentType);
        }
        // The child BasicHttpContext reads missing attributes from http but keeps its own writes,
        // so requests on parallel threads do not share per-request state.
        new Thread(new RequestRunnable(client, new BasicHttpContext(http), request, responseHandler)).start();
    }
}
