/*
 * Signs a user in on a background thread by sending the username, password and the token from
 * AppPreferences to the server. On an accepted reply it replaces the stored user in the local
 * database and copies the user's flags, teams and identity into AppPreferences. It also tags crash
 * reports with the user's id and username. The result flag and message go to a listener on the
 * main thread, and message stays null on success.
 */
package com.teldabex.stsmapp.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.LocalDataProvider.LocalDataSource;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.ServerDataProvider.ServerDataProvider;
import com.teldabex.stsmapp.objects.User;
import com.teldabex.stsmapp.responses.LoginResponse;
import com.crashlytics.android.Crashlytics;

public class LoginTask extends AsyncTask<Void, Void, Boolean> {
    private OnTaskCompleted listener;
    private Context context;
    private String username, password, message;

    public LoginTask(OnTaskCompleted listener, Context ctx, String username, String password) {
        this.listener = listener;
        this.context = ctx;
        this.username = username;
        this.password = password;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        ServerDataProvider serverDataProvider = new ServerDataProvider(context);
        LoginResponse response = serverDataProvider.login(username, password, AppPreferences.getInstance(context).getToken());
        if (response != null) {
            // A message containing either phrase means the login was refused, and the server's
            // description is shown instead.
            if (!response.getResponseBean().getMessage().contains("invalid")
                    && !response.getResponseBean().getMessage().contains("Invalid Parameters")) {
                LocalDataSource dataSource = new LocalDataSource(context);
                try {
                    User user = response.getUserBean();
                    dataSource.open();
                    // deleteUser runs before addUser, so the stored user is replaced rather than
                    // added beside an earlier login.
                    dataSource.deleteUser();
                    dataSource.addUser(user);
                    // The permissions and teams that the modules read come with the user.
                    AppPreferences.getInstance(context).setPermissions(user.isCanDoPM(), user.isCanDoCm(), user.isCanDoFuel(), user.isCanDoExtraWork());
                    AppPreferences.getInstance(context).setSkipEnabled(user.isSkipBtnEnabled());
                    AppPreferences.getInstance(context).setEsco(user.isEsco());
                    AppPreferences.getInstance(context).setAbstractPmEnabled(user.isHasAbstractPM());
                    // TextUtils.join gives comma-separated text: team ids 3 and 7 become "3,7".
                    AppPreferences.getInstance(context).setTeamIds(TextUtils.join(",", user.getTeamIds()));
                    AppPreferences.getInstance(context).setTeams(TextUtils.join(",", user.getTeams()));
                    setPreferences(user.getId(), user.getName(), user.getUsername());
                    // Closed before the Crashlytics calls on the success path; the catch below
                    // closes it on failure.
                    dataSource.close();
                    logUserOnCrashLytics(user.getId(), user.getUsername());
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    dataSource.close();
                    message = context.getString(R.string.save_error);
                    return false;
                }
            } else {
                message = response.getResponseBean().getDescription();
                return false;
            }
        } else {
            message = context.getString(R.string.internet_error);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (listener != null) {
            listener.onTaskCompleted(aBoolean, message);
        }
    }

    public interface OnTaskCompleted {
        void onTaskCompleted(boolean flag, String msg);
    }

    /**
     * Marks the session as logged in and saves the identity fields one by one into AppPreferences.
     */
    private void setPreferences(Integer id, String name, String username) {
        AppPreferences.getInstance(context).setLoggedIn(true);
        AppPreferences.getInstance(context).setUserId(id);
        AppPreferences.getInstance(context).setName(name);
        AppPreferences.getInstance(context).setUsername(username);
    }

    private void logUserOnCrashLytics(Integer id, String username) {
        // Crashlytics takes the identifier as text, so the Integer id is converted first.
        Crashlytics.setUserIdentifier(id.toString());
        Crashlytics.setUserName(username);
    }
}
