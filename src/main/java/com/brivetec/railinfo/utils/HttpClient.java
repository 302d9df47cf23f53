/*
 * Sends HTTP GET and POST requests through one static AsyncHttpClient shared by every caller, and
 * hands results to the given handlers asynchronously. Most methods first write identification
 * headers from the default shared preferences. Several also cancel the context's pending requests
 * and set a two-minute response timeout. Because addHeader stores headers on the shared client,
 * headers from one call stay in place for every later request until they are overwritten.
 */
package com.brivetec.railinfo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

public class HttpClient {
    private static HttpClient instance = null;
    private static AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Response timeout in milliseconds: 120 * 1000 = 120000, which is two minutes.
     */
    private static int interval = 120 * 1000;

    private HttpClient() {


    }

    /**
     * Creates the single instance on first call; the instance methods still use the static
     * httpClient, so all callers share one client and one header set.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    // Asynchronous method
    public static void getUrl(String src, BinaryHttpResponseHandler responseHandler) {

        httpClient.get(src, responseHandler);

    }

    public static void postUrl(Context con, String src, HttpEntity entity, JsonHttpResponseHandler responseHandler) {

        setHeaders(con);
        String contentType = "application/json";
        httpClient.post(con, src, entity, contentType, responseHandler);

    }

    /**
     * Overwrites dev_id and userid from the preference keys GCM_KEY and loginid, using an empty
     * string when a key is absent, and sets User-Agent; the source and version headers added by
     * postrunn are left in place.
     */
    public static void setHeaders(Context con) {

        SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(con);
        httpClient.addHeader("dev_id", prfs.getString("GCM_KEY", ""));
        httpClient.addHeader("User-Agent", "railenquiry.in");
        httpClient.addHeader("userid", prfs.getString("loginid", ""));


    }

    public void getUrl(final Context context, String src, RequestParams params,
                       FileAsyncHttpResponseHandler responseHandler) {

        httpClient.get(context, src, params, responseHandler);


    }

    public void getUrl(final Context context, String src, RequestParams params,
                       JsonHttpResponseHandler responseHandler) {
        setHeaders(context);
        httpClient.get(context, src, params, responseHandler);


    }

    /**
     * Cancels requests already made for this context, interrupting running ones, before sending,
     * so only this newest request from that context completes.
     */
    public void post(final Context context, String src, RequestParams entity,
                     JsonHttpResponseHandler responseHandler) {
        httpClient.cancelRequests(context, true);
        setHeaders(context);
        httpClient.setResponseTimeout(interval);
        httpClient.post(context, src, entity, responseHandler);


    }

    /**
     * stopLast is passed as the interrupt flag, so with false, requests for the context are still
     * cancelled but running threads are not interrupted.
     */
    public void post(final Context context, String src, RequestParams entity,
                     JsonHttpResponseHandler responseHandler, boolean stopLast) {
        httpClient.cancelRequests(context, stopLast);
        setHeaders(context);
        httpClient.setResponseTimeout(interval);
        httpClient.post(context, src, entity, responseHandler);


    }

    /**
     * Sends a JSON body without refreshing headers, cancelling earlier requests or setting the
     * timeout, so it uses whatever headers and timeout the shared client already has.
     */
    public void post(final Context context, String src, StringEntity entity,
                     JsonHttpResponseHandler responseHandler) {
        String contentType = "application/json";
        httpClient.post(context, src, entity, contentType, responseHandler);


    }

    public void postrunn(final Context context, String src, RequestParams params,
                         JsonHttpResponseHandler responseHandler) {
        SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(context);

        httpClient.cancelRequests(context, true);
        httpClient.addHeader("dev_id", prfs.getString("GCM_KEY", ""));
        httpClient.addHeader("User-Agent", "runningstatus.in");
        httpClient.addHeader("source", "in.runningstatus");
        httpClient.addHeader("version", "version");
        httpClient.setResponseTimeout(interval);
        httpClient.post(context, src, params, responseHandler);


    }
}
