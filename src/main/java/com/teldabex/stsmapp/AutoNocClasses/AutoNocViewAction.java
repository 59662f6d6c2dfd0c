/*
 * Shows one auto-raised NOC ticket passed in through the launching intent and lets the user mark
 * it as work in progress. onCreate binds the views and reads the "index", "data" and "type"
 * extras. setTextToView then fills the text fields and sets which controls are usable for each
 * type. attachMethodToButtons wires the update button to updateNow, which sends a PUT with an
 * AutoNocDTO. On success it returns RESULT_OK with the original list index so the caller can find
 * the changed row. If no ticket bean arrived, an error dialog closes the screen instead.
 */
package com.teldabex.stsmapp.AutoNocClasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.android.volley.Response;
import com.teldabex.stsmapp.InocClasses.objects.NocStatusEnum;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.responses.LoginResponse;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.utilities.URL;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.wrapper.volley.Rest;

public class AutoNocViewAction extends AppCompatActivity {

    Dialog actionDialog;
    AutoNocBean autoNocBean;
    AutoNocDTO autoNocDTO;
    /**
     * The fuel panels are bound but only fuelLayout is touched, and it is always hidden in
     * setTextToView.
     */
    LinearLayout fuelContentPanel, fuelGenhours, fuelLayout, fuelLayout1;
    TextView ttTitle, ttEta, ttStatus, ttSiteName, ttNo, ttReference, ttRemarks, ttStartTime, ttEvent, ttAffectedSites,
            ttSiteId, ttEndTime;
    TextView ttLastComment;
    MaskedEditText ettr;
    EditText currentFuel, comments;
    CheckBox wInProgress;
    String type;
    CardView updateBtn;
    private LinearLayout ettrLayout;
    LinearLayout etaRow, nocEndTimeRow;
    private LinearLayout fieldsPanel;
    private LinearLayout commentsLayout;
    /**
     * etaUpdated, genViewd and prevFuelValue are set to their defaults here and are not read or
     * changed by the methods below.
     */
    boolean etaUpdated = false;
    boolean genViewd = false;
    int prevFuelValue = 0;
    /**
     * Position of the ticket in the caller's list, echoed back unchanged in the result intent
     * after a successful update.
     */
    int recyclerItemIndex;
    Toolbar toolbar;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_noc_view_action);

        toolbar = (Toolbar) findViewById(R.id.tool_bar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = (TextView) findViewById(R.id.title);
        // bindViews must run before setTextToView and attachMethodToButtons, since both use the
        // view fields it assigns.
        bindViews();
        title.setText("Ticket Details & Update");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Defaults to -1 when the caller passed no index, and that -1 is what the result intent
        // then carries.
        recyclerItemIndex = this.getIntent().getIntExtra("index", -1);
        autoNocBean = (AutoNocBean) this.getIntent().getSerializableExtra("data");
        type = this.getIntent().getStringExtra("type");
        // Without a bean the update button is never wired, so the screen can only show the error
        // dialog and finish.
        if (autoNocBean != null) {
            setTextToView(autoNocBean);
            if (type.equalsIgnoreCase("pending")) {
            } else {
            }
            attachMethodToButtons();
        } else {
            com.teldabex.stsmapp.views.Dialog.showOneButtonDialog("Error", "No data found under this TT. Please contact the admin.", "OK", this, new com.teldabex.stsmapp.views.Dialog.onOneButtonDialogClickListener() {
                @Override
                public void onButtonClicked() {
                    AutoNocViewAction.this.finish();
                }
            });

        }

    }

    private void attachMethodToButtons() {
        // A tap does nothing unless the work-in-progress box is checked. For "progress" tickets
        // the box is forced checked, so every tap sends the update. For "pending" tickets the user
        // must tick it first.
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wInProgress.isChecked()) {
                    updateNow();
                }
            }
        });
    }

    /**
     * Builds a fresh DTO on each call from the stored user id and the ticket's NOC id, then sends
     * it with the Rest builder. Nothing is sent when autoNocBean is null.
     */
    private void updateNow() {
        autoNocDTO = new AutoNocDTO();
        if (autoNocBean != null) {
            autoNocDTO.setUserId(AppPreferences.getInstance(getApplicationContext()).getUserId());
            autoNocDTO.setNocId(autoNocBean.getNocId());
            // updateNow is only reached from the button listener after the same check, so the
            // status id is set on every request sent from this screen.
            if (wInProgress.isChecked()) {
                autoNocDTO.setStatusId(NocStatusEnum.WorkInProcess.getValue());
            }
            Rest.request(this)
                    .uri(URL.ACCEPT_AUTO_TT)
                    .newApi()
                    .callServer(true)
                    .params(autoNocDTO)
                    .showLoader("Updating Ticket...!")
                    .response(LoginResponse.class, new Response.Listener() {
                        @Override
                        public void onResponse(Object data) {
                            com.teldabex.stsmapp.views.Dialog.showOneButtonDialog("Ticket Update result", "Ticket Successfully Updated", "OK", AutoNocViewAction.this, new com.teldabex.stsmapp.views.Dialog.onOneButtonDialogClickListener() {
                                @Override
                                public void onButtonClicked() {
                                    // The result is only set once the user dismisses the dialog,
                                    // so backing out before an update leaves the caller with no
                                    // RESULT_OK.
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("index", recyclerItemIndex);
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    AutoNocViewAction.this.finish();
                                }
                            });
                        }
                    })
                    .error(new Rest.GenericRespone() {
                        @Override
                        public void onError(ResponseBean responseBean) {
                            // Failures stay on this screen and only toast the server's message, so
                            // the user can tap update again.
                            Utilities.Toast(AutoNocViewAction.this, responseBean.getMessage());
                        }
                    })
                    .put();
        }
    }

    private void setTextToView(final AutoNocBean autoNocBean) {
        ttSiteName.setText(autoNocBean.getSiteName());
        ttTitle.setText(autoNocBean.getTtTitle());
        ttStatus.setText(autoNocBean.getStatus());
        ttNo.setText(autoNocBean.getNocTtNo());
        ttReference.setText(autoNocBean.getReference());
        ttRemarks.setText(autoNocBean.getRemarks());
        ttStartTime.setText(autoNocBean.getStartTimeStr());
        ttEvent.setText(autoNocBean.getEvent());
        ttSiteId.setText(autoNocBean.getSiteIdStr());
        // Shows only the newest comment, taken as the last element of the list. The field keeps
        // its layout text when the list is null or empty.
        if (autoNocBean.getCommentList() != null && autoNocBean.getCommentList().size() > 0)
            ttLastComment.setText(autoNocBean.getCommentList().get(autoNocBean.getCommentList().size() - 1).getComment());
        // These sections are hidden for every ticket type. Only the branches below vary per type.
        ettrLayout.setVisibility(View.GONE);
        commentsLayout.setVisibility(View.GONE);
        etaRow.setVisibility(View.GONE);
        fuelLayout.setVisibility(View.GONE);
        // Type strings compare case-insensitively. For "pending" the end-time row is emptied of
        // its child views and the other controls keep their layout state. Any type not matched
        // here gets only the hiding done above.
        if (type.equalsIgnoreCase("pending")) {

            nocEndTimeRow.removeAllViews();
        } else {
            if (type.equalsIgnoreCase("progress")) {
                nocEndTimeRow.removeAllViews();
                comments.setEnabled(true);
                wInProgress.setEnabled(false);
                wInProgress.setChecked(true);
                updateBtn.setEnabled(true);
            } else {
                // Completed tickets are read-only: comments and checkbox are disabled, the update
                // button is removed, and the end time is filled into the row that the other types
                // empty.
                if (type.equalsIgnoreCase("completed")) {
                    comments.setEnabled(false);
                    wInProgress.setEnabled(false);
                    wInProgress.setChecked(true);
                    wInProgress.setText("Completed");
                    updateBtn.setVisibility(View.GONE);
                    ttEndTime.setText(autoNocBean.getEndTimeStr());
                    fuelLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void bindViews() {
        currentFuel = (EditText) findViewById(R.id.current_fuel_level);
        ttLastComment = (TextView) findViewById(R.id.tt_last_comment);
        fieldsPanel = (LinearLayout) findViewById(R.id.fields_content_panel);
        ttTitle = (TextView) findViewById(R.id.tt_title);
        ttEta = (TextView) findViewById(R.id.tt_eta);
        ttStatus = (TextView) findViewById(R.id.tt_status);
        ttSiteName = (TextView) findViewById(R.id.tt_site_name);
        ttNo = (TextView) findViewById(R.id.tt_no);
        ttReference = (TextView) findViewById(R.id.tt_refrence);
        ttRemarks = (TextView) findViewById(R.id.tt_remarks);
        ttStartTime = (TextView) findViewById(R.id.tt_start_time);
        ttEvent = (TextView) findViewById(R.id.tt_event);
        ttAffectedSites = (TextView) findViewById(R.id.tt_affected_sites);
        ttSiteId = (TextView) findViewById(R.id.tt_site_id);
        ttEndTime = (TextView) findViewById(R.id.tt_end_time);
        nocEndTimeRow = (LinearLayout) findViewById(R.id.noc_end_time);
        updateBtn = (CardView) findViewById(R.id.btn_update);

        ettr = (MaskedEditText) findViewById(R.id.field_eta);
        ettrLayout = (LinearLayout) findViewById(R.id.ettr_layout);
        commentsLayout = (LinearLayout) findViewById(R.id.comments_layout);
        comments = (EditText) findViewById(R.id.field_comments);
        wInProgress = (CheckBox) findViewById(R.id.checkbox_work_in_progress);
        etaRow = (LinearLayout) findViewById(R.id.eta_row);
        fuelContentPanel = (LinearLayout) findViewById(R.id.gen_fuel_ver);
        fuelGenhours = (LinearLayout) findViewById(R.id.fuel_gen_hours);
        fuelLayout1 = (LinearLayout) findViewById(R.id.fuel_content_panel1);
        fuelLayout = (LinearLayout) findViewById(R.id.fuel_content_panel);
    }

    /**
     * Method to show comments popup
     */
    public void showComments(View view) {
        // Checks for a missing bean, a null list and an empty list in that order, so
        // getCommentList is never called on null.
        if (autoNocBean == null || autoNocBean.getCommentList() == null || autoNocBean.getCommentList().size() <= 0) {
            Toast.makeText(this, "No Comments Found", Toast.LENGTH_SHORT).show();
        } else {
            // Passes the whole comment list with a null listener, so nothing is called back from
            // the dialog.
            com.teldabex.stsmapp.views.Dialog.showNocCommentsListDialog(this, autoNocBean.getCommentList(), "Comments List", null);
        }

    }
}
