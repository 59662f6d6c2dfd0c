/*
 * Sends a PMEmployeeRoutineBean to the server through ServerDataProvider.saveRoutine on a
 * background thread. It hands the returned routine id, or 0, and any error text to an
 * OnTaskCompleted listener on the UI thread.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.ServerDataProvider;
import com.teldabex.stsmapp.objects.PMEmployeeRoutineBean;
import com.teldabex.stsmapp.responses.SaveRoutineResponse;

public class SaveRoutineTask extends AsyncTask<Void, Void, Integer> {

    private Context context;
    private OnTaskCompleted listener;
    private PMEmployeeRoutineBean param;
    /**
     * Written in doInBackground and read in onPostExecute; it stays null when the save succeeds.
     */
    private String message;

    public SaveRoutineTask(OnTaskCompleted listener, Context context, PMEmployeeRoutineBean param){
        this.listener = listener;
        this.context = context;
        this.param = param;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // 0 is what the listener receives when the server rejects the routine or sends no
        // response.
        Integer res = 0;
        SaveRoutineResponse response = new ServerDataProvider(context).saveRoutine(param);

        if (response != null) {
            // Both checks are needed because contains is case-sensitive. "invalid user" fails on
            // the first and "Invalid Parameters" on the second; either way the response
            // description becomes the message.
            if (!response.getResponseBean().getMessage().contains("invalid") && !response.getResponseBean().getMessage().contains("Invalid Parameters")) {
                res= response.getRoutineId();
            }else {
                message = response.getResponseBean().getDescription();
            }
        }else {
            // A null response is reported as a connection problem through the internet_error
            // string.
            message = context.getString(R.string.internet_error);
        }


        return res;
    }

    @Override
    protected void onPostExecute(Integer routineId) {
        super.onPostExecute(routineId);
        if (listener!=null)
            listener.onTaskCompleted(routineId, message);
    }

    public interface OnTaskCompleted{
        public void onTaskCompleted(Integer routineId, String message);
    }

}
