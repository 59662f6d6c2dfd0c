/*
 * Wraps a single platform spinner progress dialog so callers can show it with a message and later
 * hide it. Each show variant builds a new dialog and replaces the one held in the field, so call
 * dismiss before showing again or the earlier dialog loses its handle. The variants differ only in
 * message source and in whether back press may cancel.
 */
package com.teldabex.stsmapp.views;

import android.app.Activity;

import com.teldabex.stsmapp.R;

public class ProgressDialog {
    /**
     * Holds only the dialog from the latest show call; dismiss acts on that one alone.
     */
    private android.app.ProgressDialog progressDialog;

    /*
     * Showing the progress dialog
     * */
    public void show(String text, Activity a) {
        // Back press cancels it. Outside-touch behaviour is not set here, so it is whatever the
        // style gives.
        progressDialog = new android.app.ProgressDialog(a, R.style.AppCompatAlertDialogStyle);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(text);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    public void show(Integer resource, Activity a) {
        // Cancelable by back press, but outside touches are ignored. The message comes from a
        // string resource id, so a null id fails when it is unboxed.
        progressDialog = new android.app.ProgressDialog(a, R.style.AppCompatAlertDialogStyle);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(a.getString(resource));
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    public void showUncancelled(Integer resource, Activity a){
        // Back press is ignored, and with cancelable off, outside touches cannot close it either.
        // Only dismiss closes it.
        progressDialog = new android.app.ProgressDialog(a, R.style.AppCompatAlertDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(a.getString(resource));
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    public void showUncancelled(String text, Activity a){
        progressDialog = new android.app.ProgressDialog(a, R.style.AppCompatAlertDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(text);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    /*
     * Dismissing the progress dialog
     * */
    public void dismiss() {
        // Does nothing before the first show. The field is not cleared afterwards, so a later call
        // dismisses the same instance again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
