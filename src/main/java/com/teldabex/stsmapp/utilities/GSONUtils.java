package com.teldabex.stsmapp.utilities;

import com.google.gson.Gson;

/**
 * One shared Gson, plain as GenericRequest's, so both paths to the server read and write the
 * beans alike.
 */
public class GSONUtils {

    private static GSONUtils instance;
    private Gson gson = new Gson();

    private GSONUtils() {
    }

    public static GSONUtils getInstance() {
        if (instance == null)
            instance = new GSONUtils();
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
