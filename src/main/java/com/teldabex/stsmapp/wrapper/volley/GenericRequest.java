package com.teldabex.stsmapp.wrapper.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley request whose response body Gson parses into the given Type. Charset and JSON errors are
 * delivered as ParseError.
 */
public class GenericRequest<T> extends JsonRequest<T> {

    private final Gson gson = new Gson();

    private Type clazz;
    private final Map<String, String> headers;

    private boolean muteRequest = false;

    public int timeoutSecs = 120;

    /**
     * Make a request and return a parsed object from JSON.
     * @param method [GET | POST | PUT | DELETE]
     * @param clazz Relevant class object, for Gson's reflection
     * @param url URL of the request to make
     * @param body Data sent as body
     * @param listener Post response success listner
     * @param errorListener Post response error listner
     * @param headers Any Custom headers
     */
    public GenericRequest(int method, Type clazz, String url, String body,
                          Response.Listener<T> listener, Response.ErrorListener errorListener,
                          Map<String, String> headers) {

        super(method, url, body, listener, errorListener);
        this.clazz = clazz;
        this.headers = headers;

        // Applies the 120 s default. Callers may call configureRequest again to replace this
        // policy, as Rest does with its own timeout.
        configureRequest(timeoutSecs);

    }

    @SuppressWarnings("unchecked")
    public GenericRequest(int method, Type clazz, String url, Object body,
                          Response.Listener<T> listener, Response.ErrorListener errorListener,
                          Map<String, String> headers) {
        // The body object is serialized with Gson and sent as the JSON string body.
        this(method, clazz, url, new Gson().toJson(body), listener, errorListener, headers);
    }

    /**
     * Sometimes we do not want to handle the body of the response, and that's exactly what we use it for.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse httpNetworkResponse) {

        if(muteRequest) {

            if (httpNetworkResponse.statusCode >= 200
                    && httpNetworkResponse.statusCode <= 299) {
                return Response.success((T)null, HttpHeaderParser.parseCacheHeaders(httpNetworkResponse));
            }

        } else {

            try {

                // With no target type the body is not parsed, and the listener receives null.
                if(clazz != null) {

                    String json = new String(httpNetworkResponse.data,
                            HttpHeaderParser.parseCharset(httpNetworkResponse.headers));

                    return Response.success(
                            gson.fromJson(json, clazz),
                            HttpHeaderParser.parseCacheHeaders(httpNetworkResponse));
                }

            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JsonSyntaxException e) {
                return Response.error(new ParseError(e));
            }

        }

        // Also reached when clazz is null, or when a muted response has a status outside 200–299.
        // Success is reported with a null result.
        return Response.success((T)null, HttpHeaderParser.parseCacheHeaders(httpNetworkResponse));

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Custom headers replace Volley's defaults entirely rather than being merged with them.
        return headers != null ? headers : super.getHeaders();
    }

    public void configureRequest(int timeoutInSecs) {
        // -1 stands for 1000 s. With zero retries the 2.5 backoff multiplier never applies, and
        // 200 becomes a single 200000 ms attempt.
        if(timeoutInSecs == -1)
            timeoutInSecs = 1000;

        this.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(timeoutInSecs),
                0,
                2500.0F));
    }

}
