/*
 * Fluent request builder over Volley: setters record the URI, body, result type, listeners and
 * flags, then get, post or put calls execute. execute picks a base URL, can show a spinner, builds
 * a GenericRequest with a timeout and tag, and queues it through RestClient. On a reply,
 * getResponseBean pulls a status bean out of known response types, and a message containing
 * "invalid" or "failure" goes to the error listener or a toast instead of the success listener.
 * Volley errors are turned into a ResponseBean by handleError. Unless callServer(true) is set,
 * nothing is sent and the error listener gets "Loading Local Data!".
 */
package com.teldabex.stsmapp.wrapper.volley;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.teldabex.stsmapp.responses.FuelVehiclesResponse;
import com.teldabex.stsmapp.responses.GetCmResponse;
import com.teldabex.stsmapp.responses.GetSitesResponse;
import com.teldabex.stsmapp.responses.LoginResponse;
import com.teldabex.stsmapp.responses.ResponseBean;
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
import com.teldabex.stsmapp.utilities.URL;
import com.teldabex.stsmapp.utilities.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Rest<T> {

    private String uri;

    /**
     * Held as Object, so GenericRequest's Object constructor JSON-encodes it with Gson. A String
     * body is therefore sent as a quoted JSON string.
     */
    private Object params;

    private String baseUrl;

    private String requestTag;

    private Response.Listener<T> responseListener;

    private Response.Listener<List<T>> listResponse;

    /**
     * Receives both failure replies and transport errors. When it is absent, failure replies are
     * toasted and transport errors are dropped.
     */
    private GenericRespone errorListener;

    private boolean showLoader;

    /**
     * Gson target type for the reply. When it is null, GenericRequest reports success with a null
     * body.
     */
    private Type resultType;

    /**
     * Defaults to false, so callers must call callServer(true) for any request to be sent.
     */
    private boolean callServer;

    private Activity context;

    /***
     * Timer out for slow server response
     */
    private int timeout = 200;

    /***
     * Custom loader Text Title
     */
    private String loaderText = null;

    /**
     * Selects URL.AUTO_BASE, unless userApi is also set.
     */
    private boolean newApi;

    /**
     * Forces URL.BASE even when newApi is set.
     */
    private boolean userApi;

    public Rest newApi(){
        newApi = true;
        return this;
    }

    public interface GenericRespone {
        public void onError(ResponseBean responseBean);
    }

    public Rest(Activity context) {
        this.context = context;
    }

    /**
     * Set the request Timeout
     * @return Rest
     */
    public Rest timeOut(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public static Rest request(Activity context) {
        return new Rest(context);
    }

    public Rest uri(String uri) {
        this.uri = uri;
        return this;
    }

    /**
     * Same as uri() followed by newApi().
     */
    public Rest uriNew(String uri){
        this.uri = uri;
        this.newApi = true;
        return this;
    }

    public Rest userApi(){
        this.userApi = true;
        return this;
    }

    public Rest params(Object params) {
        this.params = params;
        return this;
    }

    public Rest tag(String tag) {
        this.requestTag = tag;
        return this;
    }

    /**
     * The Class becomes resultType for Gson, and the listener receives the parsed object.
     */
    public Rest response(Class type, Response.Listener response) {
        this.responseListener = response;
        this.resultType = type;
        return this;
    }

    public Rest error(GenericRespone errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    /**
     * Shows the spinner with the given text, while showLoader() keeps whatever text was set
     * earlier.
     */
    public Rest showLoader(String loaderText) {
        this.showLoader = true;
        this.loaderText = loaderText;
        return this;
    }

    public Rest callServer(boolean callServer) {
        this.callServer = callServer;
        return this;
    }

    public Rest showLoader() {
        this.showLoader = true;
        return this;
    }

    /**
     * Always a new empty map. Because it is never null, GenericRequest sends it instead of
     * Volley's default headers.
     */
    public Map<String, String> getHeaders() {
        return new HashMap<String, String>();
    }

    /**
     * Call this method to initiate POST Network call to the server
     */
    public void post() {
        execute(Method.POST);
    }

    /**
     * Call this method to initiate PUT Network call to the server
     */
    public void put() {
        execute(Method.PUT);
    }

    /**
     * Call this method to initiate GET Network call to the server
     */
    public void get() {
        execute(Method.GET);
    }

    private void execute(int method) {
        // userApi always takes URL.BASE; otherwise newApi chooses URL.AUTO_BASE and the default is
        // URL.BASE.
        if (!userApi) {
            if (newApi)
                baseUrl = URL.AUTO_BASE;
            else
                baseUrl = URL.BASE;
        }
        else
            baseUrl = URL.BASE;
        // Without a URI, the call only shows a toast: no spinner, no request and no listener call.
        if (uri == null) {
            Utilities.Toast(context, "Make sure to set the URI");
            return;
        }

        // The spinner is shown before the request goes out and is hidden at the start of both
        // callbacks.
        if (showLoader) {
            Utilities.showSpinner(context, getLoaderText());
        }

        if (callServer) {
            GenericRequest request = new GenericRequest<T>(
                    method,
                    resultType,
                    baseUrl + uri,
                    params,
                    new Response.Listener<T>() {
                        @Override
                        public void onResponse(T response) {
                            Utilities.hideSpinner();

                            // Returns null for response types it does not know, and such replies
                            // go straight to the success path.
                            ResponseBean responseBean = getResponseBean(response);

                            // The message is lowercased and searched for "invalid" or "failure".
                            // For example, "Invalid user" takes the error path.
                            if (responseBean != null && (responseBean.getMessage().toLowerCase().contains("invalid")
                                    || responseBean.getMessage().toLowerCase().contains("Invalid Parameters")
                                    || responseBean.getMessage().toLowerCase().contains("FAILURE".toLowerCase()))) {
                                // handle error messages
                                if (errorListener != null) {
                                    // The description is appended on a new line so that the error
                                    // listener sees both parts in a single message.
                                    responseBean.setMessage(responseBean.getMessage() + (responseBean.getDescription() != null ? "\n" + responseBean.getDescription() : ""));
                                    errorListener.onError(responseBean);
                                } else {
                                    String toastMsg = responseBean.getMessage() + (responseBean.getDescription() != null ? "\n" + responseBean.getDescription() : "");
                                    Utilities.Toast(context, toastMsg);
                                }
                            } else {
                                // handle success messages
                                if (responseListener != null) {
                                    // Success is delivered only when a response listener was set;
                                    // otherwise the reply is dropped.
                                    responseListener.onResponse(response);
                                }
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Utilities.hideSpinner();
                            handleError(error);
                            Log.e("error", error.getMessage(), error);
                        }

                    },
                    getHeaders());
            // Replaces the 120-second policy set in the GenericRequest constructor with this
            // builder's timeout, 200 seconds by default. A value of -1 becomes 1000 seconds, and
            // there are no retries.
            request.configureRequest(timeout);
            // The tag lets cancelAll remove this request later.
            if (requestTag != null)
                request.setTag(requestTag);
            RestClient.getInstance(context).addToRequestQueue(request);
        } else {
            // With callServer false, handleError(null) hides the spinner and reports the
            // local-data message.
            handleError(null);
        }
    }

    /**
     * Each listed response type exposes its own status bean. GetCmResponse has none, so a bean is
     * built from its return type and collected error text.
     */
    private ResponseBean getResponseBean(T response){
        if (response instanceof FuelVehiclesResponse){
            return ((FuelVehiclesResponse) response).getResponseBean();
        }else if(response instanceof GetSitesResponse){
            return ((GetSitesResponse) response).getResponseBean();
        }else if(response instanceof LoginResponse){
            return ((LoginResponse) response).getResponseBean();
        }else if(response instanceof SaveCmResponse){
            return ((SaveCmResponse) response).getResponseBean();
        }else if(response instanceof SaveFuelPOBulkResponse){
            return ((SaveFuelPOBulkResponse) response).getResponseBean();
        }else if(response instanceof SaveRoutineResponse){
            return ((SaveRoutineResponse) response).getResponseBean();
        }else if(response instanceof SaveSiteFuelDeliveryResponse){
            return ((SaveSiteFuelDeliveryResponse) response).getResponseBean();
        }else if(response instanceof SiteFuelDeliveryResponse){
            return ((SiteFuelDeliveryResponse) response).getResponseBean();
        }else if(response instanceof SupplierPOListReponse){
            return ((SupplierPOListReponse) response).getResponseBean();
        }else if(response instanceof SuppliersResponse){
            return ((SuppliersResponse) response).getResponseBean();
        }else if(response instanceof UserSchedulesResponse){
            return ((UserSchedulesResponse) response).getResponseBean();
        }else if(response instanceof UserSyncedListResponse){
            return ((UserSyncedListResponse) response).getResponseBean();
        }else if(response instanceof WarehouseResponseBean){
            return ((WarehouseResponseBean) response).getResponseBean();
        }else if(response instanceof GetCmResponse){
            ResponseBean rb = new ResponseBean();
            rb.setMessage(((GetCmResponse) response).getReturnType());
            rb.setDescription(getCompleteMessageFromResp((GetCmResponse) response));
            return rb;
        }else {
            return null;
        }
    }

    /**
     * Joins every non-empty entry under "Errors" with a newline after each, so ["a", "", "b"]
     * gives "a\nb\n". The return message is used only when no error text was collected.
     */
    private String getCompleteMessageFromResp(GetCmResponse response) {
        StringBuilder builder = new StringBuilder("");

        if (response.getReturnData().get("Errors") != null)
            for (String s : (ArrayList<String>) response.getReturnData().get("Errors")) {
                if (s != null && !"".equals(s)) {
                    builder.append(s);
                    builder.append("\n");
                }
            }
        if (builder.toString().equals("") && response.getReturnMessage() != null && !response.getReturnMessage().equals("")) {
            builder.append(response.getReturnMessage());
        }
        return builder.toString();
    }

    public void handleError(VolleyError error) {
        ResponseBean responseBean = new ResponseBean();
        // Only when the server is switched off: here the error listener gets a plain bean whose
        // message is the local-data note.
        if (error == null && !callServer) {
            Utilities.hideSpinner();
            responseBean.setMessage("Loading Local Data!");
            if (errorListener != null)
                errorListener.onError(responseBean);
        }
        if (error == null)
            return;

        NetworkResponse networkResponse = error.networkResponse;
        // The description holds the HTTP status as text, or "0" when Volley has no network
        // response.
        responseBean.setDescription(String.valueOf((error.networkResponse != null ? error.networkResponse.statusCode : 0)));
        // For a server error, the message is set only when the response carries a body.
        if (error instanceof ServerError) {
            if (networkResponse.data != null) {
                responseBean.setMessage(error.getMessage());
            }
        } else if (error instanceof AuthFailureError) {
            error.printStackTrace();
            // TODO : notify.
            responseBean.setMessage("Server AuthFailureError: " + error.getMessage());
        } else if (error instanceof ParseError) {
            // TODO : notify.
            error.printStackTrace();
            responseBean.setMessage("ParseError: " + error.getMessage());
        } else if (error instanceof NoConnectionError) {
            error.printStackTrace();
            // TODO : notify.
            responseBean.setMessage("No Internet Connection!\nPlease Check your Internet and Try Again.");
        } else if (error instanceof TimeoutError) {
            error.printStackTrace();
            // TODO : notify.
            responseBean.setMessage("Server Timed out.\n Try again");
        }
        // Called for every non-null error, including types not listed above, which arrive with
        // only the status description.
        if (errorListener != null)
            errorListener.onError(responseBean);

    }

    /**
     * Use this method to cancel all queued request
     */
    public static void cancelAll(Activity context, String tag) {
        // Cancels every queued request carrying this tag, across all Rest instances that share
        // RestClient's queue.
        RestClient.getInstance(context).getRequestQueue().cancelAll(tag);
    }

    public String getLoaderText() {
        // loaderText is returned unchanged: null unless showLoader(String) or setLoaderText set
        // it.
        if (loaderText != null) {
            if (loaderText.equalsIgnoreCase("")) {
            }
        }
        return loaderText;
    }

    public void setLoaderText(String loaderText) {
        this.loaderText = loaderText;
    }


}
