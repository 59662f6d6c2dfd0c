/*
 * Asks the server for a new site fuel delivery record for one site and vehicle in the background,
 * then passes the record, a success flag and a message to a listener on the main thread. Nothing
 * is cached, so every run queries the server.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.LocalDataProvider.LocalDataSource;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.ServerDataProvider;
import com.teldabex.stsmapp.objects.SiteFuelMovementBean;
import com.teldabex.stsmapp.responses.SiteFuelDeliveryResponse;

public class GetSiteFuelDeliveryTask extends AsyncTask<Void,Void,Boolean> {
    private OnTaskCompleted listener;
    private Context context;
    private Integer siteId;
    private Integer vehicleId;
    private String message;
    private SiteFuelMovementBean siteFuelMovementBean;

    public GetSiteFuelDeliveryTask(OnTaskCompleted listener, Context context, Integer siteId, Integer vehicleId) {
        this.listener = listener;
        this.context = context;
        this.siteId = siteId;
        this.vehicleId = vehicleId;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Declared outside the try so the finally can close it on every path once it has been
        // created, including after an exception.
        LocalDataSource source = null;
        try {
            ServerDataProvider serverDataProvider = new ServerDataProvider(context);
            source = new LocalDataSource(context);
            source.open();
            // siteId and vehicleId are passed to the server call as given.
            SiteFuelDeliveryResponse response = serverDataProvider.getNewSiteFuelDeliveryBean(siteId,vehicleId);
            if (response!=null)
            {
                // A rejected request is detected from the message text, and its description
                // becomes the message.
                if (response.getResponseBean().getMessage().contains("invalid") ||
                        response.getResponseBean().getMessage().contains("Invalid Parameters"))
                {
                    message = response.getResponseBean().getDescription();
                    return false;
                }
                else
                {
                    message = response.getResponseBean().getMessage();
                    this.siteFuelMovementBean = response.getSiteFuelDeliveryBean();
                    return true;
                }
            }
            else
            {
                //couldn't connect to server
                message = context.getString(R.string.internet_error);
                return false;
            }


        } catch (Exception e) {
            // Any exception, including one thrown while reading the response fields, ends with
            // save_error and a null bean.
            e.printStackTrace();
            message = context.getString(R.string.save_error);
            return false;
        } finally {
            if (source != null)
                source.close();
        }

    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // siteFuelMovementBean is set only on the success path, so it reaches the listener as null
        // whenever success is false.
        if (listener!=null)
            listener.onTaskCompleted(success, siteFuelMovementBean,message);
    }

    public interface OnTaskCompleted{
        void onTaskCompleted(boolean success, SiteFuelMovementBean siteFuelMovementBean, String message);
    }
}
