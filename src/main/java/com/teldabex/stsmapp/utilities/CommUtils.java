/*
 * Both public methods read the same active network from ConnectivityManager through
 * getActiveNetworkInfo. isNetworkConnected reduces it to a connected flag. getNetworkType turns it
 * into a label by transport and, for mobile data, by radio subtype.
 */
package com.teldabex.stsmapp.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The state and kind of the active network.
 */
public class CommUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network gives null, so the null check comes first; a network that is still
        // connecting or is disconnected also gives false.
        return info != null && info.isConnected();
    }

    /**
     * "WIFI" for Wi-Fi; for mobile data "2g", "3g" or "4g" by the network's subtype (5G counts as
     * "4g"); "unknown" for anything else or no network.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // With no active network, for example in airplane mode, the method returns here before any
        // type is read.
        if (info == null)
            return "unknown";
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return "WIFI";
        // Transports other than Wi-Fi and mobile, such as Ethernet or Bluetooth, also give
        // "unknown".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE)
            return "unknown";
        // The subtype is the radio technology; for example, an HSPA+ link reports
        // NETWORK_TYPE_HSPAP and is labelled "3g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return "4g";
            // Subtypes not listed here, including NETWORK_TYPE_UNKNOWN, give "unknown".
            default:
                return "unknown";
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active; both callers check for that before reading the
        // info.
        return manager.getActiveNetworkInfo();
    }
}
