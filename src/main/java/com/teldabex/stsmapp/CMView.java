/*
 * Shows one CM's details and lets the user accept it with an ETA. onCreate binds the views and
 * picks a source: a bean passed directly in the intent for the "requestsPending" type, or else an
 * id parsed from a "msg" notification extra and fetched from the server. Both paths end in
 * setTextToView, which fills the labels. Only for statuses other than Accepted and COMPLETE does
 * it enable the accept and reject buttons and attach their listeners. Accepting stores the entered
 * ETA in the shared bean, and acceptNow posts that bean back and closes the screen on success.
 */
package com.teldabex.stsmapp;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.objects.cm.CMBean;
import com.teldabex.stsmapp.objects.cm.CMStatusEnum;
import com.teldabex.stsmapp.responses.GetCmResponse;
import com.teldabex.stsmapp.responses.LoginResponse;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;
import com.teldabex.stsmapp.wrapper.volley.Rest;

public class CMView extends AppCompatActivity {
    Toolbar toolbar;
    TextView cmTitle, cmStatus, cmRef, cmRemarks, cmSiteName, cmSiteId, cmRequestedBy, cmApprovedBy, accept, reject;

    /**
     * Holds the CM being shown. Both loading paths and setTextToView set it, and the ETA dialog
     * and acceptNow change it before it is posted.
     */
    CMBean bean = null;
    TextView title ;
    TextView cmAffectedSites;
    String type;
    /**
     * Position passed along with a pending-request bean; it is -1 when the intent carries no
     * "index" extra.
     */
    int recyclerItemIndex;
    private ProgressDialog progressDialog = new ProgressDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_view);

        toolbar = findViewById(R.id.tool_bar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = findViewById(R.id.title);
        title.setText("CM Details");
        bindViews();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The "type" extra decides where the data comes from; null or any other value falls
        // through to the notification message path.
        type = getIntent().getStringExtra("type");
        if (type != null && type.equalsIgnoreCase("requestsPending")) {
            recyclerItemIndex = getIntent().getIntExtra("index", -1);
            bean = (CMBean) getIntent().getSerializableExtra("data");
            setTextToView(bean);

        } else {
            // With neither a bean nor a message there is nothing to show, so the error dialog's
            // only action closes the activity.
            String message = getIntent().getStringExtra("msg");
            if (message != null) {
                getDetailsAndUpdateView(message);
            } else {
                Dialog.showOneButtonDialog("Error", "No data found under this notification. Please contact the NOC.", "OK", this, new Dialog.onOneButtonDialogClickListener() {
                    @Override
                    public void onButtonClicked() {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Parses the CM id out of a notification text and fetches its details. The id is the text
     * between the first colon and the following space. For "CM No:457 raised", splitting on ":"
     * gives ["CM No", "457 raised"], and splitting the second part on " " yields "457". A message
     * without a colon makes split[1] throw before any request is sent.
     */
    private void getDetailsAndUpdateView(String message) {
        String[] split = message.split(":");
        String cmId = split[1].split(" ")[0];
        Rest.request(this)
                .uri("cm/getCMDetails?cmId=" + cmId)
                .callServer(true)
                .showLoader("Fetching details for cmId:" + cmId + " from Server")
                .response(GetCmResponse.class, new Response.Listener<GetCmResponse>() {
                    @Override
                    public void onResponse(GetCmResponse response) {
                        try {
                            bean = response == null ? null : response.getDataBean();
                            // Only a still-open CM is displayed. A null response, a missing bean
                            // or any other status shows a notice instead, and the activity stays
                            // open with its buttons disabled.
                            if (bean != null && bean.getStatusId() == CMStatusEnum.OPEN.getValue()) {
                                setTextToView(bean);
                            } else {
                                Dialog.showOneButtonDialog("", "CMs has been deleted, closed or already accepted.", "Ok", CMView.this, new Dialog.onOneButtonDialogClickListener() {
                                    @Override
                                    public void onButtonClicked() {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .error(new Rest.GenericRespone() {
                    @Override
                    public void onError(ResponseBean bean) {
                        // Server or network failures surface only as a toast of the error bean's
                        // message, and the labels stay empty.
                        Utilities.Toast(CMView.this, bean.getMessage());
                    }
                })
                .get();

    }

    /**
     * Fills the labels and decides whether the CM can still be acted on. It stores the argument in
     * the bean field, so the accept flow always updates the bean that is on screen. getCmNumber()
     * is followed by toString(), so a null CM number fails here.
     */
    private void setTextToView(CMBean bean) {
        this.bean = bean;
        cmTitle.setText(bean.getCmNumber().toString());
        cmStatus.setText(bean.getStatusName());
        cmRequestedBy.setText(bean.getRequestedByName());
        cmApprovedBy.setText(bean.getApprovedByName());
        cmRef.setText(bean.getReference());
        cmRemarks.setText(bean.getRemarks());
        // Site id and name fall back to "N/A" when absent, while the other text fields are passed
        // through as returned.
        if (bean.getSiteID() != null) {
            cmSiteId.setText(bean.getSiteID());

        } else {
            cmSiteId.setText("N/A");
        }
        if (bean.getSiteName() != null) {
            cmSiteName.setText(bean.getSiteName());

        } else {
            cmSiteName.setText("N/A");
        }

        // Accepted and COMPLETE statuses close the screen after the alert; every other status,
        // including OPEN, unlocks both buttons.
        if (bean.getStatusId() == CMStatusEnum.Accepted.getValue()) {
            Dialog.showOneButtonDialog("Alert!", "CM has already been Acknowledged. No further actions needed. Thanks", "OK", this, new Dialog.onOneButtonDialogClickListener() {
                @Override
                public void onButtonClicked() {
                    finish();
                }
            });
        } else if (bean.getStatusId() == CMStatusEnum.COMPLETE.getValue()) {
            Dialog.showOneButtonDialog("Alert!", "CM has already been closed. No further actions needed. Thanks", "OK", this, new Dialog.onOneButtonDialogClickListener() {
                @Override
                public void onButtonClicked() {
                    finish();
                }
            });
        } else {
            accept.setEnabled(true);
            reject.setEnabled(true);
            // Listeners are attached only here, so the buttons never react before details are
            // loaded.
            addButtonClickMethod();
        }

    }

    private void addButtonClickMethod() {
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doViberate();
                 // The custom dialog passes the entered text as eta. It is dismissed only after a
                 // valid entry, so an empty value or "00:00" leaves it open and shows a toast.
                 Dialog.showTwoButtonCustomDialog("ETA", "Estimated Time To Access.\nPlease Enter it here.", "Update Now", "Later", false, false,
                         CMView.this, new Dialog.onTwoButtonsCustomDialogClickListener() {
                            @Override
                            public void onPositiveButtonClicked(String eta, android.app.Dialog dialog) {
                                if (eta.isEmpty() || eta.equalsIgnoreCase("00:00")){
                                    Toast.makeText(CMView.this, "Please Enter ETA", Toast.LENGTH_SHORT).show();
                                }
                                else {
                                    // The ETA goes onto the bean before acceptNow because
                                    // acceptNow posts that same bean as the request parameters.
                                    bean.setEta(eta);
                                    acceptNow();
                                    dialog.dismiss();
                                }
                            }


                        });
            }
        });
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doViberate();
                // Confirming the rejection closes this screen without contacting the server;
                // cancelling leaves everything as it is.
                Dialog.showTwoButtonDialog("CM Rejection", "Do you Really Want to reject the Ticket?", R.string.yes, R.string.no,
                        CMView.this, new Dialog.onTwoButtonsDialogClickListener() {
                            @Override
                            public void onPositiveButtonClicked() {
                                finish();
                            }

                            @Override
                            public void onNegativeButtonClicked() {

                            }
                        });
            }
        });
    }

    /**
     * Marks the bean Accepted, stamps it with the stored user id and posts it to the update
     * endpoint. The response body is not inspected: any successful response shows a toast and
     * closes the activity. An error leaves the screen open, so the user can try again. The guard
     * skips the request when no bean has been loaded.
     */
    private void acceptNow() {
        if (bean != null) {
            bean.setStatusId(CMStatusEnum.Accepted.getValue());
            bean.setUserId(AppPreferences.getInstance(this).getUserId());
            Rest.request(this)
                    .uri("cm/updateCM")
                    .callServer(true)
                    .params(bean)
                    .showLoader("Accepting CM...!")
                    .response(LoginResponse.class, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            Utilities.Toast(CMView.this, "CM Updated...!");
                            finish();
                        }
                    })
                    .error(new Rest.GenericRespone() {
                        @Override
                        public void onError(ResponseBean bean) {
                            Utilities.Toast(CMView.this, bean.getMessage());
                        }
                    })
                    .post();
        }
    }

    private void bindViews() {
        accept = findViewById(R.id.accept_btn);
        reject = findViewById(R.id.reject_btn);
        cmTitle = findViewById(R.id.cm_title);
        cmStatus = findViewById(R.id.cm_status);
        cmRef = findViewById(R.id.cm_ref);
        cmRemarks = findViewById(R.id.cm_remarks);
        cmSiteName = findViewById(R.id.cm_site_name);
        cmSiteId = findViewById(R.id.cm_site_id);
        cmRequestedBy = findViewById(R.id.cm_requested_by);
        cmApprovedBy = findViewById(R.id.cm_approved_by);
        cmAffectedSites = findViewById(R.id.tt_affected_sites);
        //disable accept and reject buttons until the CM details are shown
        accept.setEnabled(false);
        reject.setEnabled(false);
    }

    /**
     * Called at the start of both button handlers as touch feedback.
     */
    public void doViberate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 400 milliseconds
        v.vibrate(400);
    }
}
