/*
 * Shows one trouble ticket and lets the user accept it. onCreate binds the views with both buttons
 * disabled. It then takes the ticket either from the intent (type "requestsPending", with "data"
 * and "index" extras) or by parsing a ticket id out of the "msg" notification text and fetching
 * the details from the server. setTextToView fills the fields and, only for a ticket not already
 * accepted, closed or cleared, enables the buttons and attaches their handlers. Accepting posts
 * the changed bean to the accept endpoint and closes the screen on success. Rejecting, once
 * confirmed, only closes the screen.
 */
package com.teldabex.stsmapp.InocClasses;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.teldabex.stsmapp.InocClasses.objects.NocBean;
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

public class NocView extends AppCompatActivity {
    TextView ttTitle;
    TextView ttStatus;
    TextView ttNo;
    TextView ttReference;
    TextView ttRemarks;
    TextView ttSiteName;
    TextView ttStartTime;
    TextView ttEvent;
    TextView ttAffectedSites;
    TextView accept;
    /**
     * The ticket on screen, set from the intent or the server reply and again in setTextToView;
     * the accept handler changes it in place before posting it.
     */
    NocBean bean = null;
    TextView reject;
    /**
     * Position of the ticket in the caller's list, or -1 when the "index" extra is absent.
     */
    int recyclerItemIndex;
    String type;
    TextView title;

    Toolbar toolbar;
    private EditText nocComments;
    TextView ttSiteId;
    private ProgressDialog progressDialog =  new ProgressDialog();
    private CheckBox siteVisitChkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_noc_view);

        toolbar = (Toolbar) findViewById(R.id.tool_bar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = (TextView) findViewById(R.id.title);
        title.setText("Ticket Details");
        bindViews();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        type = getIntent().getStringExtra("type");
        // A null type is treated like any other non-request type and takes the notification path
        // below.
        if (type != null && type.equalsIgnoreCase("requestsPending")) {

            recyclerItemIndex = getIntent().getIntExtra("index", -1);
            // The "data" extra must hold a NocBean, because setTextToView reads its fields
            // straight away.
            bean = (NocBean) getIntent().getSerializableExtra("data");
            setTextToView(bean);
        } else {
            String message=getIntent().getStringExtra("msg");
            // Without a "msg" extra there is nothing to fetch, so a dialog explains this and
            // closes the screen when dismissed.
            if(message!=null){
                getDetailsAndUpdateView(message);
            }else{
                Dialog.showOneButtonDialog("Error", "No data found under this notification. Please contact the NOC.", "OK", this, new Dialog.onOneButtonDialogClickListener() {
                    @Override
                    public void onButtonClicked() {
                        NocView.this.finish();
                    }
                });
            }

        }
    }

    private void getDetailsAndUpdateView(String message) {
        // The id is the text after the first colon, up to the next space. For example, "TTNo:12345
        // raised" splits to "12345 raised" and then "12345". A message with no colon throws
        // ArrayIndexOutOfBoundsException here. If a space follows the colon, the id becomes an
        // empty string.
        String ttId=message.split(":")[1].split(" ")[0];
        // The parsed id is appended directly to the details URL and is also shown in the loader
        // text.
        Rest.request(this).uri(URL.GET_TT_DETAILS+ttId).callServer(true).showLoader("Fetching details for TTNo:"+ttId+" from Server").
                response(NocDataBean.class, new Response.Listener<NocDataBean>() {
                    @Override
                    public void onResponse(NocDataBean object) {
                        try {
                           bean = object.getReturnBean();
                            // Only an OPEN ticket is displayed. A null payload or any other status
                            // shows a dialog instead, naming the status or saying no data was
                            // found, and the screen closes when it is dismissed.
                            if(bean != null && bean.getStatusId() == NocStatusEnum.OPEN.getValue()) {
                                setTextToView(bean);
                            }else{
                                Dialog.showOneButtonDialog("NOTIFICATION", bean == null ? "No data found under this notification. Please contact the NOC." : "TTs has been " + bean.getStatus() + ".", "Ok", NocView.this, new Dialog.onOneButtonDialogClickListener() {
                                    @Override
                                    public void onButtonClicked() {
                                        NocView.this.finish();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any exception while filling the views is only printed, and the
                            // screen stays open with whatever was set before the failure.
                            e.printStackTrace();

                        }
                    }
                }).
                error(new Rest.GenericRespone() {
                    @Override
                    public void onError(ResponseBean error) {
                        Utilities.Toast(NocView.this, error.getMessage());
                    }
                }).get();
    }



    /**
     * Makes the given bean the current ticket and fills the text fields. A null or empty site name
     * shows "N/A", and a null ticket number leaves the layout's text in place. The status then
     * decides whether any action is offered.
     */
    private void setTextToView(NocBean bean) {
        this.bean = bean;
        ttTitle.setText(bean.getTtTitle());
        ttStatus.setText(bean.getStatus());
        ttStartTime.setText(bean.getStartTimeStr());
        ttEvent.setText(bean.getEvent());
        ttSiteId.setText(bean.getSiteIdStr());
        ttReference.setText(bean.getReference());
        ttRemarks.setText(bean.getRemarks());
        if(bean.getSiteName()==null||bean.getSiteName().equals(""))
            ttSiteName.setText("N/A");
        else
            ttSiteName.setText(bean.getSiteName());
        if (bean.getNocTtNo() != null)
            ttNo.setText(bean.getNocTtNo());

        // Accepted, CLOSED and Clear tickets end in a dialog that closes the screen. Their buttons
        // stay disabled from bindViews, so no action can be sent for them.
        if(bean.getStatusId() == NocStatusEnum.Accepted.getValue()){
            Dialog.showOneButtonDialog("Alert!", "TT has already been Acknowledged. No further actions needed. Thanks", "OK", this, new Dialog.onOneButtonDialogClickListener() {
                @Override
                public void onButtonClicked() {
                    NocView.this.finish();
                }
            });
        }else if(bean.getStatusId() == NocStatusEnum.CLOSED.getValue() || bean.getStatusId() == NocStatusEnum.Clear.getValue()){
            Dialog.showOneButtonDialog("Alert!", "TT has already been closed. No further actions needed. Thanks", "OK", this, new Dialog.onOneButtonDialogClickListener() {
                @Override
                public void onButtonClicked() {
                    NocView.this.finish();
                }
            });
        }else {
            accept.setEnabled(true);
            reject.setEnabled(true);
            addButtonClickMethod();
        }
        // When a site visit is not optional, the comment box and checkbox are hidden, so the user
        // cannot change the checkbox.
        if(!bean.getIsSiteVisitOptional()){
            nocComments.setVisibility(View.GONE);
            siteVisitChkBox.setVisibility(View.GONE);
        }
    }


    /**
     * Both handlers vibrate first. Accept is only acted on when a ticket is loaded, and it stamps
     * the stored user id on the bean before choosing the ticked or ETA path.
     */
    private void addButtonClickMethod() {
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doViberate();
                String comments = nocComments.getText().toString();
                if (bean != null) {
                    bean.setUserId(AppPreferences.getInstance(NocView.this).getUserId());
                    if(siteVisitChkBox.isChecked()) {
                        // With the site-visit box ticked, a comment is required. The ticket is
                        // then sent as WorkInProcess with isSiteVisitRequired false and the
                        // comment attached.
                        if (comments != null && !comments.isEmpty() && !comments.equals("")) {
                            bean.setStatusId(NocStatusEnum.WorkInProcess.getValue());
                            bean.setIsSiteVisitRequired(false);
                            bean.setComment(comments);
                            callRequest(bean);
                        }else{
                            Toast.makeText(getApplicationContext(), "Please Enter Comments", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // With the box unticked, the user is asked for an ETA instead. The dialog
                        // is the app's custom two-button input dialog, and only its positive
                        // button is handled here.
                        Dialog.showTwoButtonCustomDialog("ETA", "Estimated Time To Access.\nPlease Enter it here.", "Update Now", "Later", false, false, NocView.this, new Dialog.onTwoButtonsCustomDialogClickListener() {
                            @Override
                            public void onPositiveButtonClicked(String inputData, android.app.Dialog dialog) {
                                // An empty entry or "00:00" is refused and the dialog stays open.
                                // Any other value, such as "01:30", sends the ticket as Accepted
                                // with that ETA, fuelData false and isSiteVisitRequired true, then
                                // dismisses the dialog.
                                if (!inputData.isEmpty() && !inputData.equalsIgnoreCase("00:00")) {
                                    bean.setStatusId(NocStatusEnum.Accepted.getValue());
                                    bean.setEta(inputData);
                                    bean.setFuelData(false);
                                    bean.setIsSiteVisitRequired(true);
                                    callRequest(bean);
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(NocView.this, "Empty value can not be updated. Select \"Later\" if you don't want to add ETA now.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        });
        // Confirming rejection only finishes the screen and posts nothing to the server. Declining
        // leaves everything as it was.
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                doViberate();
                Dialog.showTwoButtonDialog("Ticket Rejection", "Do you Really Want to reject the Ticket?", R.string.yes, R.string.no, NocView.this, new Dialog.onTwoButtonsDialogClickListener() {
                    @Override
                    public void onPositiveButtonClicked() {

                        NocView.this.finish();
                    }

                    @Override
                    public void onNegativeButtonClicked() {


                    }
                });
            }
        });
    }

    /**
     * Posts the whole bean as the request parameters to the accept endpoint. The reply is parsed
     * as a LoginResponse, but its content is not read. Success shows a toast and closes the
     * screen. An error shows the server message and keeps the screen open with the buttons still
     * enabled.
     */
    private void callRequest(NocBean bean) {
        Rest.request(NocView.this).uri(URL.ACCEPT_TT).callServer(true).params(bean)
                .showLoader("Accepting TT...!").
                response(LoginResponse.class, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        Utilities.Toast(NocView.this, "Ticket Updated...!");
                        NocView.this.finish();
                    }
                }).error(new Rest.GenericRespone() {
            @Override
            public void onError(ResponseBean error) {
                Utilities.Toast(NocView.this, error.getMessage());
            }
        }).post();
    }

    /**
     * Must run before setTextToView, which writes to these views. Both buttons start disabled, and
     * only setTextToView enables them once it finds an actionable status.
     */
    private void bindViews() {
        accept = (TextView) findViewById(R.id.accept_btn);
        reject = (TextView) findViewById(R.id.reject_btn);
        ttTitle = (TextView) findViewById(R.id.tt_title);
        ttStatus = (TextView) findViewById(R.id.tt_status);
        ttNo = (TextView) findViewById(R.id.tt_no);
        ttReference = (TextView) findViewById(R.id.tt_refrence);
        ttRemarks = (TextView) findViewById(R.id.tt_remarks);
        ttSiteName = (TextView) findViewById(R.id.tt_site_name);
        ttStartTime = (TextView) findViewById(R.id.tt_start_time);
        ttEvent = (TextView) findViewById(R.id.tt_event);
        ttAffectedSites = (TextView) findViewById(R.id.tt_affected_sites);
        ttSiteId = (TextView) findViewById(R.id.tt_site_id);
        nocComments = (EditText) findViewById(R.id.noc_comments);
        siteVisitChkBox = (CheckBox) findViewById(R.id.site_visit_checkbox);
        accept.setEnabled(false);
        reject.setEnabled(false);
    }

    /**
     * Gives tactile feedback on both button taps. Vibrator.vibrate needs the VIBRATE permission
     * declared in the manifest.
     */
    public void doViberate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 400 milliseconds
        v.vibrate(400);
    }
}
