/*
 * Base request that sends an optional JSON string body encoded as UTF-8 and returns fixed headers
 * and priority to Volley. The constructor chooses the HTTP method from the body, and getBody
 * encodes that body each time it is asked for. Subclasses store the NetworkResponse they parse in
 * mResponse.
 */
package com.brivetec.railinfo.FrameWork.Volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public abstract class JsonRequest<T> extends Request<T>
{

    /**
     * Used both to encode the body and in the Content-Type header, so the two always agree.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";
    /** Content type for request. */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    protected NetworkResponse mResponse;
    private final String mRequestBody;
    private Priority mPriority = Priority.NORMAL;

    /**
     * Returned as is by getHeaders; the three-argument constructor supplies an immutable empty
     * map.
     */
    protected Map<String, String> mRequestHeaders;
    public JsonRequest(String url, String requestBody, Response.ErrorListener errorListener)
    {
        this(url, Collections.<String, String>emptyMap(), requestBody, errorListener);
    }

    public JsonRequest(String url, Map<String, String> headers, String requestBody, Response.ErrorListener errorListener)
    {
        // A null body means GET and any non-null body means POST.
        super((requestBody == null) ? Method.GET : Method.POST, url, errorListener);
        this.mRequestBody = requestBody;
        this.mRequestHeaders = headers;
    }

    public void setPriority(Priority priority){
        this.mPriority =priority;
    }

    @Override
    public Priority getPriority()
    {
        // Stays NORMAL, as in a standard request, until setPriority is called.
        return mPriority;
    }

    @Override
    public String getBodyContentType()
    {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody()
    {
        byte[] body = null;
        try
        {
            body = mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is a charset every Java platform must support, so this branch only logs and
            // leaves body null.
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody,
                    PROTOCOL_CHARSET);
        }
        return body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        return mRequestHeaders;
    }

}
