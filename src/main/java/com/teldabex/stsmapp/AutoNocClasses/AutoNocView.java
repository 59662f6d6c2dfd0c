/*
 * Shows one trouble ticket and lets the user accept or close it through the server, or reject it
 * locally. The ticket arrives either as a serialized AutoNocBean passed by the list when the type
 * extra is "requestsPending", or is fetched by a ticket number parsed from a "msg" extra.
 * setTextToView fills the views and, for any status other than Accepted, CLOSED and Clear, enables
 * the two buttons that bindViews left disabled and attaches their listeners. Accept turns the
 * site-visit checkbox and the comments into an AutoNocDTO sent by PUT; reject asks for
 * confirmation and then just closes the screen.
 */
package com.teldabex.stsmapp.AutoNocClasses;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.teldabex.stsmapp.InocClasses.objects.NocStatusEnum;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.responses.LoginResponse;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.utilities.URL;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;
import com.teldabex.stsmapp.wrapper.volley.Rest;

public class AutoNocView extends AppCompatActivity {

    private TextView title;
    private TextView accept;
    private TextView reject;
    private TextView ttTitle;
    private TextView ttStatus;
    private TextView ttNo;
    private TextView ttReference;
    private TextView ttRemarks;
    private TextView ttSiteName;
    private TextView ttStartTime;
    private TextView ttEvent;
    private TextView ttAffectedSites;
    private TextView ttSiteId;
    private EditText autoNocComments;
    private CheckBox siteVisitChkBox;
    Toolbar toolbar;
    String type;
    int recyclerItemIndex;
    /**
     * The ticket currently shown; replaced by setTextToView and read by acceptNow for the NOC id.
     */
    AutoNocBean bean = null;
    /**
     * One DTO for the activity's lifetime, filled again on each accept tap before being sent.
     */
    private AutoNocDTO autoNocDTO = new AutoNocDTO();
    private ProgressDialog progressDialog = new ProgressDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_noc_view);

        toolbar = findViewById(R.id.tool_bar1);
        setSupportActionBar(toolbar);
        // Shows the up arrow; its clicks reach the navigation listener below, which acts like the
        // back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = findViewById(R.id.title);
        title.setText("Ticket Details");


        // Must run before the intent handling below, since setTextToView writes into these views
        // and enables the buttons.
        bindViews();

        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // AutoNocListAdapter sends "requestsPending" cards here with the extras data, type and
        // index; a missing or different type falls through to the msg path.
        type = getIntent().getStringExtra("type");

        if (type != null && type.equalsIgnoreCase("requestsPending")) {
            // -1 is the fallback when no index extra was sent.
            recyclerItemIndex = getIntent().getIntExtra("index", -1);
            bean = (AutoNocBean) getIntent().getSerializableExtra("data");
            // The bean from the list is shown as passed, without fetching fresh details from the
            // server.
            setTextToView(bean);
        } else {
            String message = getIntent().getStringExtra("msg");
            if (message != null) {
                getDetailsAndUpdateView(message);
            } else {
                // With neither a passed bean nor a message there is nothing to show, so the
                // dialog's only button closes the screen.
                Dialog.showOneButtonDialog("Error", "No data found under this notification. Please contact the NOC.",
                        "OK", AutoNocView.this, new Dialog.onOneButtonDialogClickListener() {
                            @Override
                            public void onButtonClicked() {
                                finish();
                            }
                        });
            }
        }

        // Unchecking the site-visit box clears the comments, since acceptNow sends comments only
        // while the box is checked.
        siteVisitChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!compoundButton.isChecked()) {
                    autoNocComments.setText("");
                }
            }
        });


    }

    private void getDetailsAndUpdateView(String message) {
        // The ticket number follows the first ':' and ends at the next space
        String[] values = message.split(":");
        // Example: "TT:4711 raised" splits into "TT" and "4711 raised", then "4711" is taken; the
        // message must contain a ':' for values[1] to exist.
        String[] val = values[1].split(" ");
        String ttNoStr = val[0];
        Rest.request(AutoNocView.this)
                .uri(URL.GET_TT_DETAILS + ttNoStr)
                .newApi()
                .callServer(true)
                .showLoader("Fetching details for TTNo:" + ttNoStr + " from Server")
                .response(AutoNocBean.class, new Response.Listener<AutoNocBean>() {
                    @Override
                    public void onResponse(AutoNocBean response) {
                        try {
                            // Only an OPEN ticket is shown; a null body or any other status gets a
                            // dialog whose button ends the activity, the latter naming the
                            // server's status text.
                            if (response != null && response.getStatusId() == NocStatusEnum.OPEN.getValue()) {
                                setTextToView(response);
                            } else if (response == null) {
                                Dialog.showOneButtonDialog("Error", "No data found under this notification. Please contact the NOC.",
                                        "OK", AutoNocView.this, new Dialog.onOneButtonDialogClickListener() {
                                            @Override
                                            public void onButtonClicked() {
                                                finish();
                                            }
                                        });
                            } else {
                                Dialog.showOneButtonDialog("NOTIFICATION", "TTs has been " + response.getStatus()
                                        + ".", "Ok", AutoNocView.this, new Dialog.onOneButtonDialogClickListener() {
                                    @Override
                                    public void onButtonClicked() {
                                        finish();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // An exception while filling the view is printed and leaves the screen
                            // as it was, with the buttons still disabled.
                            e.printStackTrace();
                        }

                    }
                }).error(new Rest.GenericRespone() {
            @Override
            public void onError(ResponseBean bean) {
                // On a failed request the server message is toasted and the screen stays open with
                // the buttons disabled.
                Utilities.Toast(AutoNocView.this, bean.getMessage());
            }
        }).get();
    }

    private void setTextToView(AutoNocBean bean) {
        // Stored so acceptNow uses the NOC id of the ticket actually displayed, whichever path
        // supplied it.
        this.bean = bean;
        ttTitle.setText(bean.getTtTitle());
        ttStatus.setText(bean.getStatus());
        ttStartTime.setText(bean.getStartTimeStr());
        ttEvent.setText(bean.getEvent());
        ttSiteId.setText(bean.getSiteIdStr());
        ttReference.setText(bean.getReference());
        ttRemarks.setText(bean.getRemarks());

        // A null or empty site name shows as N/A; the TT number view is left unchanged when the
        // number is null.
        if (bean.getSiteName() == null || bean.getSiteName().equals("")) {
            ttSiteName.setText("N/A");
        } else
            ttSiteName.setText(bean.getSiteName());

        if (bean.getNocTtNo() != null) {
            ttNo.setText(bean.getNocTtNo());
        }
        // Accepted, CLOSED and Clear tickets need no action, so a dialog ends the activity; any
        // other status enables accept and reject.
        if (bean.getStatusId() == NocStatusEnum.Accepted.getValue()) {
            Dialog.showOneButtonDialog("Alert!", "TT has already been Acknowledged. " +
                            "No further actions needed. Thanks", "OK", AutoNocView.this,
                    new Dialog.onOneButtonDialogClickListener() {
                        @Override
                        public void onButtonClicked() {
                            finish();
                        }
                    });
        } else if (bean.getStatusId() == NocStatusEnum.CLOSED.getValue() || bean.getStatusId() == NocStatusEnum.Clear.getValue()) {
            Dialog.showOneButtonDialog("Alert!", "TT has already been closed. " +
                            "No further actions needed. Thanks", "OK", AutoNocView.this,
                    new Dialog.onOneButtonDialogClickListener() {
                        @Override
                        public void onButtonClicked() {
                            finish();
                        }
                    });
        } else {
            accept.setEnabled(true);
            reject.setEnabled(true);
            // Listeners are attached only here, so the buttons do nothing until an actionable
            // ticket has been shown.
            addButtonClickMethod();
        }

    }

    private void addButtonClickMethod() {
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doViberate();
                acceptNow();
            }
        });

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doViberate();
                // Rejecting makes no server call: yes only finishes the activity, and no leaves it
                // open.
                Dialog.showTwoButtonDialog("Ticket Rejection", "Do you Really Want to reject the Ticket?",
                        R.string.yes, R.string.no, AutoNocView.this, new Dialog.onTwoButtonsDialogClickListener() {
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
     * The checkbox decides the outcome: checked with non-empty comments sends CLOSED,
     * siteVisitRequired false and the comments as the action taken; checked without comments only
     * shows a toast; unchecked sends Accepted and siteVisitRequired true, with no comments.
     */
    private void acceptNow() {
        if (autoNocDTO != null) {
            // The user id comes from stored preferences and the NOC id from the bean last given to
            // setTextToView.
            autoNocDTO.setUserId(AppPreferences.getInstance(getApplicationContext()).getUserId());
            autoNocDTO.setNocId(this.bean.getNocId());
            String comments = autoNocComments.getText().toString();
            if (siteVisitChkBox.isChecked()) {
                if (comments != null && !comments.isEmpty() && !comments.equals("")) {
                    autoNocDTO.setStatusId(NocStatusEnum.CLOSED.getValue());
                    autoNocDTO.setSiteVisitRequired(false);
                    autoNocDTO.setActionTaken(comments);
                    callRequest(autoNocDTO);
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Comments",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                autoNocDTO.setStatusId(NocStatusEnum.Accepted.getValue());
                autoNocDTO.setSiteVisitRequired(true);
                callRequest(autoNocDTO);
            }
        }
    }

    private void callRequest(AutoNocDTO autoNocDTO) {
        // Sends the DTO by PUT to ACCEPT_AUTO_TT. On success the body is not read, a toast is
        // shown and the activity finishes; on error two toasts appear and the screen stays open
        // for another try.
        Rest.request(this)
                .newApi()
                .uri(URL.ACCEPT_AUTO_TT)
                .callServer(true)
                .params(autoNocDTO)
                .showLoader("Accepting TT...!")
                .response(LoginResponse.class, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        Utilities.Toast(AutoNocView.this, "Ticket Updated...!");
                        finish();
                    }
                })
                .error(new Rest.GenericRespone() {
                    @Override
                    public void onError(ResponseBean responseBean) {
                        Utilities.Toast(AutoNocView.this, responseBean.getMessage());
                        Toast.makeText(getApplicationContext(), "Server Error",
                                Toast.LENGTH_LONG).show();
                    }
                }).put();
    }

    private void bindViews() {
        accept = findViewById(R.id.accept_btn);
        reject = findViewById(R.id.reject_btn);
        ttTitle = findViewById(R.id.tt_title);
        ttStatus = findViewById(R.id.tt_status);
        ttNo = findViewById(R.id.tt_no);
        ttReference = findViewById(R.id.tt_refrence);
        ttRemarks = findViewById(R.id.tt_remarks);
        ttSiteName = findViewById(R.id.tt_site_name);
        ttStartTime = findViewById(R.id.tt_start_time);
        ttEvent = findViewById(R.id.tt_event);
        ttAffectedSites = findViewById(R.id.tt_affected_sites);
        ttSiteId = findViewById(R.id.tt_site_id);
        autoNocComments = findViewById(R.id.auto_noc_comments);
        siteVisitChkBox = findViewById(R.id.site_visit_checkbox);
        // Kept disabled until setTextToView finds a status that still allows an action.
        accept.setEnabled(false);
        reject.setEnabled(false);

    }

    public void doViberate() {
        // Vibrates for 400 ms as tap feedback before each button's action.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(400);
    }


}
