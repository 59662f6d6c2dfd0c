/*
 * Posts a SiteFuelMovementBean through ServerDataProvider.saveSitefuelDelivery on a background
 * thread. It reports success, the delivery id returned by the server and any error text to an
 * OnTaskCompleted listener on the UI thread. Only the background step talks to the server;
 * onPostExecute just forwards the stored fields.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.ServerDataProvider;
import com.teldabex.stsmapp.objects.SiteFuelMovementBean;
import com.teldabex.stsmapp.responses.SaveSiteFuelDeliveryResponse;

public class SaveSiteFuelDeliveryTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private OnTaskCompleted listener;
    private SiteFuelMovementBean param;
    /**
     * Filled only on failure: either with the server's description or with the internet_error
     * string.
     */
    private String message;
    /**
     * The server's delivery id, assigned only on success; it stays null on any failure.
     */
    private Integer idBaseEntity;

    public SaveSiteFuelDeliveryTask(OnTaskCompleted listener, Context context, SiteFuelMovementBean param){
        this.listener = listener;
        this.context = context;
        this.param = param;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Boolean res = false;
        SaveSiteFuelDeliveryResponse response = new ServerDataProvider(context).saveSitefuelDelivery(param);

        if (response != null) {
            // For example, a message "Invalid Parameters" skips the first test, because contains
            // is case-sensitive, but matches the second. The result then stays false and the
            // description is kept for the listener.
            if (!response.getResponseBean().getMessage().contains("invalid") && !response.getResponseBean().getMessage().contains("Invalid Parameters")) {
                idBaseEntity = response.getDeliveryId();
                res= true;
            }else {
                message = response.getResponseBean().getDescription();
            }
        }else {
            message = context.getString(R.string.internet_error);
        }


        return res;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // If no listener was given, the outcome is discarded.
        if (listener!=null)
            listener.onTaskCompleted(success, idBaseEntity, message);
    }

    public interface OnTaskCompleted{
        public void onTaskCompleted(Boolean success, Integer idBaseEntity, String message);
    }

}
