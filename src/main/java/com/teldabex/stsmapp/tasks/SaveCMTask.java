/*
 * Sends a PMEmployeeRoutineBean to the server through ServerDataProvider.saveCM on a background
 * thread and reports the outcome to an OnTaskCompleted listener on the UI thread. doInBackground
 * returns the CM id, or 0 on failure, and leaves any error text in message. onPostExecute then
 * passes the id and that text to the listener.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.ServerDataProvider;
import com.teldabex.stsmapp.objects.PMEmployeeRoutineBean;
import com.teldabex.stsmapp.responses.SaveCmResponse;

public class SaveCMTask extends AsyncTask<Void, Void, Integer> {

    private Context context;
    private OnTaskCompleted listener;
    private PMEmployeeRoutineBean param;
    /**
     * Carries the error text from the background step to onPostExecute; it stays null when the
     * save succeeds.
     */
    private String message;

    public SaveCMTask(OnTaskCompleted listener, Context context, PMEmployeeRoutineBean param){
        this.listener = listener;
        this.context = context;
        this.param = param;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // 0 is the failure value: it reaches the listener when the server rejects the call or
        // gives no response.
        Integer res = 0;
        SaveCmResponse response = new ServerDataProvider(context).saveCM(param);

        if (response != null) {
            // contains is case-sensitive, so a message of "Invalid Parameters" fails the first
            // test and is caught by the second. For that message res stays 0 and the response
            // description becomes the listener's message.
            if (!response.getResponseBean().getMessage().contains("invalid") && !response.getResponseBean().getMessage().contains("Invalid Parameters")) {
                res= response.getCmId();
            }else {
                message = response.getResponseBean().getDescription();
            }
        }else {
            // A null response is treated as no connection and reported with the internet_error
            // string.
            message = context.getString(R.string.internet_error);
        }


        return res;
    }

    @Override
    protected void onPostExecute(Integer cmId) {
        super.onPostExecute(cmId);
        if (listener!=null)
            listener.onTaskCompleted(cmId, message);
    }

    public interface OnTaskCompleted{
        public void onTaskCompleted(Integer cmId, String message);
    }

}
