/*
 * Holds the server base addresses and the endpoint path fragments that requests are built from.
 * Both base addresses pass through server() while the class initializes, so the stsm.server system
 * property must be set before the class is first used for it to take effect.
 */
package com.teldabex.stsmapp.utilities;

public class URL {
    public static String AUTO_BASE = server("https://203.0.113.10:8090/rms/");
    public static String BASE = server("https://203.0.113.20/ITSMServer/mvc/");
    public static final String ACCEPT_CM = "cm/updateCM";
    public static final String GET_CM_DETAILS = "cm/getCMDetails";
    public static final String GET_ALL_CM_DATA = "cm/getAllCmData";
    public static final String GET_ALL_NOC_DATA = "noc/getAllNocData?userId=";
    public static final String GET_ALL_AUTO_NOC_DATA = "autoNoc/mobile?userId=";
    public static String EMP_AS_FIRST_PARAM = "?employeeId=";
    public static String FUEL_VEHICLE_LIST = "fuelVehicles";
    public static String SAVE_ROUTINE = "saveRoutine";
    public static String SCHEDULED_LIST = "getScheduleList";
    public static String SIGN_IN = "srvAppLogin";
    public static String WAREHOUSE_LIST = "warehouseItems";
    /**
     * Built from BASE at class initialization, after BASE has gone through server(). It keeps that
     * value even if BASE is reassigned later.
     */
    public static String UPLOAD_PM_FILES = BASE + "uploadPMFiles?routineId=";
    public static String CM_DATA = "cm/getCMData" + EMP_AS_FIRST_PARAM;
    public static String SAVE_CM = "cm/saveCm";
    public static String ACCEPT_TT = "noc/updateNocServices";
    public static String ACCEPT_AUTO_TT = "autoNoc?source=WEB";
    public static String GET_TT_DETAILS = "noc/getNocEntry?nocId=";

    /**
     * With the system property stsm.server set (e.g. http://127.0.0.1:8765), the scheme, host and
     * port of the address are replaced by it and the path is kept; unset, the address is returned
     * as given.
     */
    public static String server(String address) {
        String server = System.getProperty("stsm.server");
        // The address must contain a slash after its host, and everything from that slash on is
        // kept; a base ending in /rms/ becomes the property value followed by /rms/.
        return server == null ? address : server + address.substring(address.indexOf('/', address.indexOf("//") + 2));
    }

}
