/*
 * Turns a JSON response into an object of the class given at construction, using Gson, on top of
 * JsonRequest, which sends the optional JSON body. The constructors serialize the JSONObject to a
 * string and choose the Gson instance. parseNetworkResponse keeps the raw response in the
 * inherited mResponse, decodes and parses the bytes, and attaches cache headers.
 */
package com.brivetec.railinfo.FrameWork.Volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public abstract class GsonObjectRequest<T> extends JsonRequest<T>
{
    private final Gson mGson;
    private final Class<T> mClazz;

    public GsonObjectRequest(String url, JSONObject jsonRequest, Class<T> clazz, Response.ErrorListener errorListener)
    {
        // A null jsonRequest gives a null body, so JsonRequest issues a GET; any object makes it a
        // POST.
        super(url, jsonRequest == null ? null : jsonRequest.toString(), errorListener);
        this.mClazz = clazz;
        this.mGson = new Gson();
    }

    public GsonObjectRequest(String url, JSONObject jsonRequest, Class<T> clazz, Response.ErrorListener errorListener,
                             Gson gson)
    {
        super(url, jsonRequest == null ? null : jsonRequest.toString(), errorListener);
        this.mClazz = clazz;
        this.mGson = gson;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response)
    {
        Response<T> result;
        try
        {
            mResponse = response;
            // Bytes are decoded with the charset named in the Content-Type header, or with
            // Volley's default when none is named.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            result = Response.success(mGson.fromJson(jsonString, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        }
        catch (UnsupportedEncodingException e)
        {
            result = Response.error(new ParseError(e));
        }
        catch (JsonSyntaxException e)
        {
            result = Response.error(new ParseError(e));
        }
        return result;
    }

}
