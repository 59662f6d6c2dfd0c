/*
 * Sends the app's requests to one server base address and turns the replies into response objects.
 * Three transport methods share the base link and the timeouts. openAuthConnection puts values
 * into the path and can send a JSON body. openConnectionWithParams and openConnectionWithJson put
 * up to two name/value pairs into the query string, and return the body as text or as a parsed
 * JSONObject. Each endpoint method calls openAuthConnection or openConnectionWithParams with a
 * first attempt of 1, then maps the text to its response class through the shared Gson instance; a
 * non-200 status, an exception or an unparseable body reaches the caller as null.
 */
package com.teldabex.stsmapp.ServerDataProvider;

import android.content.Context;
import android.util.Log;

import com.teldabex.stsmapp.objects.PMEmployeeRoutineBean;
import com.teldabex.stsmapp.objects.POBean;
import com.teldabex.stsmapp.objects.SiteFuelMovementBean;
import com.teldabex.stsmapp.objects.User;
import com.teldabex.stsmapp.responses.FuelVehiclesResponse;
import com.teldabex.stsmapp.responses.GetSitesResponse;
import com.teldabex.stsmapp.responses.LoginResponse;
import com.teldabex.stsmapp.responses.SaveCmResponse;
import com.teldabex.stsmapp.responses.SaveFuelPOBulkResponse;
import com.teldabex.stsmapp.responses.SaveRoutineResponse;
import com.teldabex.stsmapp.responses.SaveSiteFuelDeliveryResponse;
import com.teldabex.stsmapp.responses.SiteFuelDeliveryResponse;
import com.teldabex.stsmapp.responses.SupplierPOListReponse;
import com.teldabex.stsmapp.responses.SuppliersResponse;
import com.teldabex.stsmapp.responses.UserSchedulesResponse;
import com.teldabex.stsmapp.responses.UserSyncedListResponse;
import com.teldabex.stsmapp.responses.WarehouseResponseBean;
import com.teldabex.stsmapp.utilities.GSONUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ServerDataProvider {

    /**
     * Attempts are counted from the number callers pass in, and a retry happens only while that
     * number is below this limit. Callers here pass 1, so a failing request is tried at most
     * twice: attempt 1 retries as 2, and 2 is not below 2, so it stops.
     */
    private static final int MAX_RETRIES = 2;

    private Context context;
    /**
     * Prefix joined to every sub-URL; endpoint names such as "sites" are appended with no
     * separator of their own, so any slash before them must come from this value.
     */
    String link = com.teldabex.stsmapp.utilities.URL.server("https://203.0.113.10/ITSMServer/mvc/");

    int timeout = 90 * 1000; //1.5 min.
    int readTimeOut = 6 * 60 * 1000; //6 min.

    public static final String REQUEST_METHOD_GET = "GET";
    public static final String REQUEST_METHOD_POST = "POST";

    public ServerDataProvider(Context context) {
        this.context = context;
    }

    /**
     * Builds a path-style URI from up to two values, sends str as the JSON body when the method is
     * POST, and returns the whole response body. It returns null on a non-200 status, on an
     * unknown method, or on a failure once retries are used up. Example: GET with suburl "x",
     * value1 "5" and no value2 gives link + "x//5/".
     */
    public String openAuthConnection(String str , String suburl , String postOrGET , String value1 , String value2, Integer retryAttempt) {

        String uri = null;
        try {
            if (postOrGET.equals(REQUEST_METHOD_GET)) {

                // GET always gets at least one path value here, since value1 is concatenated even
                // when null.
                if (value2 == null)
                    uri = link + suburl + "//" + value1 + "/";
                else
                    uri = link + suburl + "//" + value1 + "//" + value2 + "/";

            } else if (postOrGET.equals(REQUEST_METHOD_POST)) {
                // With no path values the URI is just link + suburl, which is the form that login
                // and the save calls use.
                if (value1 == null && value2 == null)
                    uri = link + suburl;
                else if (value1 != null && value2 == null)
                    uri = link + suburl + "//" + value1 + "/";
                else
                    uri = link + suburl + "//" + value1 + "//" + value2 + "/";
            } else {
                // Any method other than GET or POST returns before a connection is opened, so it
                // is never retried.
                return null;
            }


            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setRequestMethod(postOrGET);
            connection.setRequestProperty("Content-Type", "application/json");
            // setDoOutput must be on before getOutputStream is called; it is set only for a POST
            // that has a body, so a body passed with GET is never sent.
            if (str != null)
                if (postOrGET.equals(REQUEST_METHOD_POST))
                    connection.setDoOutput(true);

            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(readTimeOut);

            if (str!= null)
                if(postOrGET.equals(REQUEST_METHOD_POST)) {

                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write((str).getBytes());
                    outputStream.flush();
                }
            // getResponseCode sends the request and waits for the status. Only 200 is accepted, so
            // other 2xx codes also give null, and a non-200 reply is not retried because nothing
            // is thrown.
            Integer statusCode = connection.getResponseCode();
            if (statusCode != 200) {
                connection.disconnect();
                return null;
            }

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String stringLine;

            // readLine drops line endings, so a multi-line reply is joined with no separators;
            // JSON still parses, but plain text loses its line breaks.
            while ((stringLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(stringLine);
            }
            String output = stringBuilder.toString();

            connection.disconnect();
            return output;
        } catch (Exception e) {
            // Recursion repeats the same arguments with the count raised by one. A GET is retried
            // after any exception, but a POST only after a ConnectException, so a timeout or read
            // error that may come after the body reached the server does not resend the data.
            if (retryAttempt < MAX_RETRIES && (!postOrGET.equals(REQUEST_METHOD_POST) || e instanceof java.net.ConnectException))//Retry in case of exception when the request was not sent
                return openAuthConnection(str , suburl ,postOrGET  , value1 , value2 , retryAttempt + 1);
            // Reached only when no retry is made; the trace is printed and control falls through
            // to return null.
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Same query-string transport as openConnectionWithParams, but the body is parsed into a
     * JSONObject. Example: subUrl "sites", param1 "employeeId" and param1Val "7" give link +
     * "sites?employeeId=7".
     */
    public JSONObject openConnectionWithJson(String str, String subUrl, String requestMethod
            , String param1Val, String param1, String param2Val, String param2, Integer retryAttempt) {
        try {
            String uri = link + subUrl;

            // A pair is added only when both its name and its value are non-null; the second pair
            // is joined with "&", so it reads as a follow-on to the first.
            if (param1Val != null && param1 != null)
                uri += "?" + param1 + "=" + param1Val;
            if (param2Val != null && param2 != null)
                uri += "&" + param2 + "=" + param2Val;

            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setRequestMethod(requestMethod);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(readTimeOut);

            if (str != null)
                if (requestMethod.equals(REQUEST_METHOD_POST))
                    connection.setDoOutput(true);

            if (str != null)
                if (requestMethod.equals(REQUEST_METHOD_POST)) {

                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write((str).getBytes());
                    outputStream.flush();
                }

            Integer statusCode = connection.getResponseCode();
            if (statusCode != 200) {
                connection.disconnect();
                return null;
            }

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String stringLine;

            while ((stringLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(stringLine);
            }
            String output = stringBuilder.toString();

            // Parsing runs inside the try, so a body that is not a JSON object throws and is
            // retried like a network error. That repeats the whole request, whatever the method.
            JSONTokener tokener = new JSONTokener(output);
            JSONObject jsonObject = new JSONObject(tokener);
            connection.disconnect();
            return jsonObject;
        } catch (Exception e) {
            if (retryAttempt < MAX_RETRIES)//retry against the exception
                return openConnectionWithJson(str, subUrl, requestMethod
                        , param1Val, param1, param2Val, param2, retryAttempt + 1);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the raw response body of a query-string request. Every read endpoint below calls it
     * with no body and the POST method, so their inputs travel only in the URL.
     */
    public String openConnectionWithParams(String str, String subUrl, String requestMethod
            , String param1Val, String param1, String param2Val, String param2, Integer retryAttempt) {
        try {
            String uri = link + subUrl;

            if (param1Val != null && param1 != null)
                uri += "?" + param1 + "=" + param1Val;
            if (param2Val != null && param2 != null)
                uri += "&" + param2 + "=" + param2Val;

            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setRequestMethod(requestMethod);

            if (str != null)
                if (requestMethod.equals(REQUEST_METHOD_POST))
                    connection.setDoOutput(true);

            if (str != null)
                if (requestMethod.equals(REQUEST_METHOD_POST)) {

                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write((str).getBytes());
                    outputStream.flush();
                }
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(readTimeOut);

            Integer statusCode = connection.getResponseCode();
            if (statusCode != 200 ){
                connection.disconnect();
                return null;}

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String stringLine;

            while ((stringLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(stringLine);
            }
            String output = stringBuilder.toString();

            connection.disconnect();
            return output;
        } catch (Exception e) {
            // Unlike openAuthConnection, any exception is retried here whatever the method.
            if (retryAttempt < MAX_RETRIES)//retry against the exception
                return openConnectionWithParams(str, subUrl, requestMethod
                        , param1Val, param1, param2Val, param2, retryAttempt + 1);

            e.printStackTrace();
        }

        return null;
    }

    /**
     * Puts the credentials and the token into a User and posts it as the JSON body to srvAppLogin,
     * with no path values.
     */
    public LoginResponse login(String email, String password, String gcmToken) {
        String output;
        String subUrl = "srvAppLogin";
        try {
            User user = new User();
            user.setUsername(email);
            user.setGcmToken(gcmToken);
            user.setPassword(password);

            output = openAuthConnection(GSONUtils.getInstance().getGson().toJson(user), subUrl, ServerDataProvider.REQUEST_METHOD_POST, null, null, 1);
            if (output != null) {
                LoginResponse response = GSONUtils.getInstance().getGson().fromJson(output, LoginResponse.class);
                // The log call dereferences the parsed response, so if Gson yields null the
                // NullPointerException is caught below and null is returned.
                Log.d("Test for login-->" ,response.toString());
                return response;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public UserSchedulesResponse getUserSchedule(Integer userId) {
        String output;
        String subUrl = "getScheduleList";

        try {

            // The id travels as employeeId in the query string. A null userId throws
            // NullPointerException at toString, which is caught and gives null, the same as a
            // failed request.
            output = openConnectionWithParams(null, subUrl, ServerDataProvider.REQUEST_METHOD_POST, userId.toString(), "employeeId", null, null, 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, UserSchedulesResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public SuppliersResponse getPOSupplier(Integer userId ){
        String output;
        String subUrl = "getPOSuppliers";

        try {

            // Same single-pair request as getUserSchedule, aimed at getPOSuppliers and mapped to
            // SuppliersResponse.
            output = openConnectionWithParams(null, subUrl, ServerDataProvider.REQUEST_METHOD_POST, userId.toString(), "employeeId", null, null, 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, SuppliersResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    public UserSchedulesResponse getPastDueUserSchedule(Integer userId) {
        String output;
        String subUrl = "getPastDueList";

        try {

            // Reuses UserSchedulesResponse, so the past-due list comes back in the same shape as
            // the regular schedule and only the endpoint differs.
            output = openConnectionWithParams(null, subUrl, ServerDataProvider.REQUEST_METHOD_POST, userId.toString(), "employeeId", null, null, 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, UserSchedulesResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public WarehouseResponseBean getWarehouse(Integer userId) {
        String output;
        String subUrl = "warehouseItems";


        try {

            // Same employeeId query pattern; a null reply from the transport skips parsing and
            // falls through to null.
            output = openConnectionWithParams(null, subUrl, ServerDataProvider.REQUEST_METHOD_POST, userId.toString(), "employeeId", null, null, 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, WarehouseResponseBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public SiteFuelDeliveryResponse getNewSiteFuelDeliveryBean(Integer siteID, Integer vehicleID) {
        String output;
        String subUrl = "newSiteFuelDelivery";

        try {

            // Two pairs: siteId 3 and vehicleId 9 give link +
            // "newSiteFuelDelivery?siteId=3&vehicleId=9". A null id for either throws at toString
            // and returns null.
            output = openConnectionWithParams(null, subUrl, ServerDataProvider.REQUEST_METHOD_POST, siteID.toString(), "siteId", vehicleID.toString(), "vehicleId", 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, SiteFuelDeliveryResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public FuelVehiclesResponse getFuelVehicles(Integer userId) {

        String output;
        String subUrl = "fuelVehicles";

        try {

            // Same employeeId request against fuelVehicles, mapped to FuelVehiclesResponse.
            output = openConnectionWithParams(null, subUrl, ServerDataProvider.REQUEST_METHOD_POST, userId.toString(), "employeeId", null, null, 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, FuelVehiclesResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public UserSyncedListResponse getSyncedList(Integer userId) {
        String output;
        String subUrl = "getSyncedList";


        try {

            // Same employeeId request against getSyncedList, mapped to UserSyncedListResponse.
            output = openConnectionWithParams(null, subUrl, ServerDataProvider.REQUEST_METHOD_POST, userId.toString(), "employeeId", null, null, 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, UserSyncedListResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public GetSitesResponse getSites(Integer userId) {

        String output;
        String subUrl = "sites";

        try {

            // Same employeeId request against sites, mapped to GetSitesResponse.
            output = openConnectionWithParams(null, subUrl, ServerDataProvider.REQUEST_METHOD_POST, userId.toString(), "employeeId", null, null, 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, GetSitesResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public Integer setGMSToken(String token, Integer userId) {

        String output;
        String subUrl = "gsmToken";

        try {

            // Sends employeeId and then gcmToken as the second pair; a null token throws at
            // toString and ends in null.
            output = openConnectionWithParams(null, subUrl, ServerDataProvider.REQUEST_METHOD_POST, userId.toString(), "employeeId", token.toString(), "gcmToken", 1);
            if (output != null) {
                // The parsed object is discarded, so parsing only checks that the body fits
                // GetSitesResponse. A body that fails to parse throws and yields null, while any
                // body that parses yields 0.
                GetSitesResponse getResponse = GSONUtils.getInstance().getGson().fromJson(output, GetSitesResponse.class);
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public SaveRoutineResponse saveRoutine(PMEmployeeRoutineBean pmEmployeeRoutineBean) {
        String output;
        String subUrl = "saveRoutine";
        try {


            // Posts the bean as JSON to saveRoutine through openAuthConnection, so a failed
            // attempt is repeated only when the connection itself could not be made.
            output = openAuthConnection(GSONUtils.getInstance().getGson().toJson(pmEmployeeRoutineBean), subUrl,ServerDataProvider.REQUEST_METHOD_POST, null, null, 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, SaveRoutineResponse.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public SaveCmResponse saveCM(PMEmployeeRoutineBean pmEmployeeRoutineBean) {
        String output;
        String subUrl = "saveCM";
        try {


            // Same bean type and transport as saveRoutine; only the endpoint and the response
            // class differ.
            output = openAuthConnection(GSONUtils.getInstance().getGson().toJson(pmEmployeeRoutineBean), subUrl,ServerDataProvider.REQUEST_METHOD_POST, null, null, 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, SaveCmResponse.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public SaveSiteFuelDeliveryResponse saveSitefuelDelivery(SiteFuelMovementBean siteFuelMovementBean){
        String output;
        String subUrl = "saveNewSiteFuelDelivery";
        try {


            // Posts the fuel movement as the JSON body to saveNewSiteFuelDelivery, with the same
            // POST retry rule as the other saves.
            output = openAuthConnection(GSONUtils.getInstance().getGson().toJson(siteFuelMovementBean), subUrl,ServerDataProvider.REQUEST_METHOD_POST, null, null, 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, SaveSiteFuelDeliveryResponse.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public SaveFuelPOBulkResponse savefuelPOBulkDelivery(POBean poBean){
        String output;
        String subUrl = "saveNewFuelPOBulkDelivery";
        try {


            // Posts the PO bean as the JSON body to saveNewFuelPOBulkDelivery, with the same POST
            // retry rule as the other saves.
            output = openAuthConnection(GSONUtils.getInstance().getGson().toJson(poBean), subUrl,ServerDataProvider.REQUEST_METHOD_POST, null, null, 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, SaveFuelPOBulkResponse.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public SupplierPOListReponse getSupplierLastPoInformation(Integer supplierId, Integer employeeId)
    {
        String output;
        String subUrl = "getSupplierPOs";


        try {

            // Both ids go into the query string, the second under the name empId rather than
            // employeeId; a null in either id ends in null.
            output = openConnectionWithParams(null, subUrl, ServerDataProvider.REQUEST_METHOD_POST, supplierId.toString(), "supplierId", employeeId.toString(), "empId", 1);
            if (output != null) {
                return GSONUtils.getInstance().getGson().fromJson(output, SupplierPOListReponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
