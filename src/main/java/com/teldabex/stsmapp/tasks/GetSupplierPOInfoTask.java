/*
 * Asks the server for the latest PO information of one supplier for the current user in the
 * background, then delivers the PO bean, a success flag and a message to a listener on the main
 * thread. Nothing is cached, so every run queries the server.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.LocalDataProvider.LocalDataSource;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.ServerDataProvider;
import com.teldabex.stsmapp.objects.POBean;
import com.teldabex.stsmapp.responses.SupplierPOListReponse;

/**
 * Async Task to get the last PO information of a supplier.
 */
public class GetSupplierPOInfoTask extends AsyncTask<Void,Void,Boolean> {
    private OnTaskCompleted listener;
    private Context context;
    private String message;
    private POBean poBean;
    private Integer supplierId;

    public GetSupplierPOInfoTask(OnTaskCompleted listener, Context context, Integer supplierId) {
        this.listener = listener;
        this.context = context;
        this.supplierId = supplierId;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Declared outside the try so the finally can close it once created, whatever path the
        // method takes.
        LocalDataSource source = null;
        try {
            ServerDataProvider serverDataProvider = new ServerDataProvider(context);
            source = new LocalDataSource(context);
            source.open();
            // The user id comes from the local data source, which stays open until the finally.
            SupplierPOListReponse response = serverDataProvider.getSupplierLastPoInformation(supplierId,source.getUserId());
            if (response !=null)
            {
                // A rejected request is detected from the message text; "Invalid Parameters" needs
                // its own check because it has no lowercase "invalid". In that case the
                // description is shown.
                if (response.getResponseBean().getMessage().contains("invalid") ||
                        response.getResponseBean().getMessage().contains("Invalid Parameters"))
                {
                    message = response.getResponseBean().getDescription();
                    return false;
                }
                else
                {
                    message = response.getResponseBean().getMessage();
                    // poBean is set only here, so on every failure path the listener receives it
                    // as null.
                    this.poBean = response.getPoBean();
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
            // Any exception, including one thrown while reading the response, ends with
            // save_error.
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
        if (listener!=null)
            listener.onTaskCompleted(success, poBean,message);
    }

    /**
     * Called once on the main thread; message holds the server text on success and a string
     * resource otherwise.
     */
    public interface OnTaskCompleted{
        void onTaskCompleted(boolean success, POBean poBean, String message);
    }


}
