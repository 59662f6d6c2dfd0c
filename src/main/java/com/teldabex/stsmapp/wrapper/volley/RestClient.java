package com.teldabex.stsmapp.wrapper.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley queue that Rest sends its requests through, made on first use from the
 * application context so that it outlives the screens.
 */
public class RestClient {

    private static RestClient instance;
    private RequestQueue requestQueue;

    private RestClient(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized RestClient getInstance(Context context) {
        if (instance == null)
            instance = new RestClient(context);
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
