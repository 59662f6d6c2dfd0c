/*
 * Shows the user's name and four buttons for the CM lists, and loads every CM record for the
 * stored user and teams from the server as soon as it opens. A GET to cm/getAllCmData returns a
 * CMBean. Any null list in it becomes an empty list, then the bean goes into the shared DataModel
 * singleton and is saved to storage. Each button vibrates briefly and opens CmListActivity with a
 * "type" extra that picks the list to show. bindViews must run before anything reads the view
 * fields.
 */
package com.teldabex.stsmapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldabex.stsmapp.InocClasses.objects.NocBean;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.cm.CMBean;
import com.teldabex.stsmapp.objects.cm.CMDataBean;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.wrapper.volley.Rest;

import java.util.ArrayList;

public class CmMainActivity extends AppCompatActivity {


    /**
     * Set by bindViews; the RelativeLayout fields below are the tappable buttons that
     * attachClickListeners wires up.
     */
    private TextView user;
    private TextView version;
    RelativeLayout workInProgressCM;
    RelativeLayout compeltedCMsBtn;
    RelativeLayout pendingCM;
    RelativeLayout requestsPendingCMBtn;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Order matters: bindViews fills the view fields before setText and attachClickListeners
        // use them, or those calls would hit null fields; the server call comes last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_main);
        bindViews();
        user.setText(AppPreferences.getInstance(getBaseContext()).getName());
        version.setText("Version " + "5.2.3");
        attachClickListeners();
        callServer();

    }

    /**
     * Runs once per onCreate, so recreating the activity fetches the data again; the stored CM
     * data changes only on a successful response.
     */
    private void callServer() {


        // The query carries the stored userId and team ids; the loader is shown while the request
        // runs.
        Rest.request(this).uri("cm/getAllCmData" + "?userId=" + AppPreferences.getInstance(getApplicationContext()).getUserId() + "&teamId=" + AppPreferences.getInstance(getApplicationContext()).getTeamIds()).callServer(true).showLoader("Loading Data from Server...!").response(CMDataBean.class, new com.android.volley.Response.Listener<CMDataBean>() {
            @Override
            public void onResponse(CMDataBean result) {


                // With a null return bean nothing is stored, and the CM data DataModel already
                // held stays as it was.
                final CMBean bean = result.getReturnBean();
                if (bean != null) {
                    // Each of the four CM lists is replaced with an empty list when missing, so
                    // code reading them from DataModel can iterate without null checks.
                    if (bean.getOpenCms() == null)
                        bean.setOpenCms(new ArrayList<>());
                    if (bean.getAcceptedCms() == null)
                        bean.setAcceptedCms(new ArrayList<>());
                    if (bean.getWorkInProgressCms() == null)
                        bean.setWorkInProgressCms(new ArrayList<>());
                    if (bean.getCompletedCms() == null)
                        bean.setCompletedCms(new ArrayList<>());
                    // The bean is set on the singleton first and then saveCMBean is called with
                    // this activity as the context.
                    DataModel.getInstance().setCm(bean);
                    DataModel.getInstance().saveCMBean(CmMainActivity.this);


                }


            }
        }).error(new Rest.GenericRespone() {
            @Override
            public void onError(ResponseBean response) {
                // On failure only a toast with the server message appears; no data is stored or
                // cleared.
                Utilities.Toast(CmMainActivity.this, response.getMessage());
            }
        }).get();


    }

    /**
     * Applies the same null-to-empty handling to the four NocBean lists, then stores and saves
     * that bean in DataModel.
     */
    private void storeNocBean(NocBean bean) {
        if (bean != null) {
            if (bean.getNotAcceptedListTTs() == null)
                bean.setNotAcceptedListTTs(new ArrayList<>());
            if (bean.getPendingTTs() == null)
                bean.setPendingTTs(new ArrayList<>());
            if (bean.getWorkInProgressTTs() == null)
                bean.setWorkInProgressTTs(new ArrayList<>());
            if (bean.getCompletedTTS() == null)
                bean.setCompletedTTS(new ArrayList<>());
            DataModel.getInstance().setNocBean(bean);
            DataModel.getInstance().saveNocBean(CmMainActivity.this);
        }
    }


    /**
     * All four buttons start the same activity with request code 1, so a returned result can't
     * tell them apart; only the "type" extra differs.
     */
    private void attachClickListeners() {
        requestsPendingCMBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doViberate();
                Intent intent = new Intent(getApplicationContext(), CmListActivity.class);
                // Type values sent: "requestsPending", "pending", "progress" and "completed".
                intent.putExtra("type", "requestsPending");
                startActivityForResult(intent, 1);

            }
        });

        pendingCM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doViberate();
                Intent intent = new Intent(getApplicationContext(), CmListActivity.class);
                intent.putExtra("type", "pending");
                startActivityForResult(intent, 1);
            }
        });
        workInProgressCM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doViberate();
                Intent intent = new Intent(getApplicationContext(), CmListActivity.class);
                intent.putExtra("type", "progress");
                startActivityForResult(intent, 1);
            }
        });

        compeltedCMsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doViberate();
                Intent intent = new Intent(getApplicationContext(), CmListActivity.class);
                intent.putExtra("type", "completed");
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * The ids must exist in activity_cm_main; a missing id leaves its field null and the later
     * setText or setOnClickListener fails.
     */
    private void bindViews() {

        user = (TextView) findViewById(R.id.user_name_text);
        version = (TextView) findViewById(R.id.app_version_text);
        this.compeltedCMsBtn = (RelativeLayout) findViewById(R.id.btn_completed_cm);
        this.workInProgressCM = (RelativeLayout) findViewById(R.id.btn_work_in_progress_cm);
        this.requestsPendingCMBtn = (RelativeLayout) findViewById(R.id.btn_pending_requests_cm);
        this.pendingCM = (RelativeLayout) findViewById(R.id.btn_pending_cm);

    }

    public void doViberate() {

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 800 / 2 = 400 milliseconds as tap feedback before each list opens.
        vibrator.vibrate(800 / 2);


    }


}
