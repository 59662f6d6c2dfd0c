package com.teldabex.stsmapp.utilities;

/**
 * The current fix and site for the process, stamped on photos by TimestampImageTask. The screens
 * set them when they get a fix and clear them to "" when done.
 */
public class LocationStaticClass {

    private static String lat = "";
    private static String lng = "";
    private static String siteId = "";

    public static String getLat() {
        return lat;
    }

    public static void setLat(String lat) {
        LocationStaticClass.lat = lat;
    }

    public static String getLng() {
        return lng;
    }

    public static void setLng(String lng) {
        LocationStaticClass.lng = lng;
    }

    public static String getSiteId() {
        return siteId;
    }

    public static void setSiteId(String siteId) {
        LocationStaticClass.siteId = siteId;
    }
}
