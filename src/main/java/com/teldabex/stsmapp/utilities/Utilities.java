/*
 * Static helpers shared by screens: a short toast, one shared progress spinner, and a check for
 * whether cached data is more than a day old.
 */
package com.teldabex.stsmapp.utilities;

import android.app.Activity;
import android.widget.Toast;

import com.teldabex.stsmapp.views.ProgressDialog;

import java.util.Calendar;

public class Utilities {
    /**
     * One dialog serves the whole app, so hideSpinner dismisses whichever spinner any screen
     * showed last.
     */
    private static ProgressDialog progressDialog = new ProgressDialog();

    public static void Toast(Activity activity, String txt) {
        Toast.makeText(activity, txt, Toast.LENGTH_SHORT).show();
    }

    public static void showSpinner(Activity activity, String message) {
        progressDialog.showUncancelled(message, activity);
    }

    public static void hideSpinner() {
        progressDialog.dismiss();
    }

    /**
     * Returns true when forced, when lastUpdated is 0, or once a day has passed since lastUpdated;
     * data updated at noon stays current until just after noon the next day. lastUpdated must not
     * be null, because the comparison unboxes it.
     */
    public static boolean isUpdateRequired(boolean force, Long lastUpdated) {
        Calendar now = Calendar.getInstance();

        if (force) {
            return true;
        }

        if (lastUpdated != 0L) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(lastUpdated);
            cal.add(Calendar.DAY_OF_WEEK, 1);

            if (now.after(cal)) {
                return true;
            }

            return false;
        } else {
            return true;
        }
    }
}
