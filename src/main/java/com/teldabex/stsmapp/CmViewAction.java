/*
 * Shows one CM ticket passed in through the launching Intent and lets the user update it on the
 * server. onCreate reads the "type", "index" and serialized "data" extras. When an open or
 * accepted ticket has no real ETA, it first asks for one in a dialog; otherwise it fills the views
 * and wires up the update button. The cmBean field is shared by every step: the dialogs and button
 * handlers write the user's input into it and post the whole bean to "cm/updateCM". A successful
 * update finishes the activity, but only a full CM update returns the list index to the caller.
 */
package com.teldabex.stsmapp;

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
import com.teldabex.stsmapp.objects.cm.CMBean;
import com.teldabex.stsmapp.objects.cm.CMStatusEnum;
import com.teldabex.stsmapp.responses.LoginResponse;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.wrapper.volley.Rest;

public class CmViewAction extends AppCompatActivity {
    Toolbar toolbar;
    TextView ttStartTime, cmTitle, cmEta, cmStatus, cmRef, cmNo, cmRemarks, title, cmLastComment, cmSiteId, cmSiteName;
    CardView updateBtn;
    CheckBox wInProgress;
    EditText comments;
    MaskedEditText ettr;
    String type;
    LinearLayout fieldsPanel;
    /**
     * Position taken from the "index" extra, -1 when absent, and sent back unchanged in the result
     * Intent after a successful update.
     */
    int recyclerItemIndex;
    CMBean cmBean;
    /**
     * Set only when the ETA dialog's positive button is accepted, so the ETA success handler can
     * dismiss that dialog.
     */
    Dialog actionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm_view_action);
        toolbar = findViewById(R.id.tool_bar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = findViewById(R.id.title);

        // setTextToView calls equalsIgnoreCase on this value, so the extra must be present
        // whenever the views are filled.
        type = getIntent().getStringExtra("type");
        bindViews();

        title.setText("Ticket Details & Update");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerItemIndex = getIntent().getIntExtra("index", -1);
        cmBean = (CMBean) getIntent().getSerializableExtra("data");

        if (cmBean != null) {
            // An ETA counts as missing when it is null, empty or "00:00". For example, ETA "00:00"
            // with OPEN status leads to the prompt, while ETA "14:30" skips straight to filling
            // the views.
            if (((cmBean.getEta() == null || cmBean.getEta().isEmpty() || cmBean.getEta().equalsIgnoreCase("00:00")) && (cmBean.getStatusId().intValue() == NocStatusEnum.OPEN.getValue() || cmBean.getStatusId().intValue() == NocStatusEnum.Accepted.getValue()))) {
                // If the status value matches COMPLETE or WorkInProcess, neither the prompt nor
                // the view filling happens.
                if ((cmBean.getStatusId().intValue() != CMStatusEnum.COMPLETE.getValue() && cmBean.getStatusId().intValue() != CMStatusEnum.WorkInProcess.getValue())) {
                    openPopupForETA();
                }
            } else {
                setTextToView(cmBean);
                attachMethodToButtons();
            }
        } else {
            // Without a bean there is nothing to show, so OK on the error dialog closes the
            // activity.
            com.teldabex.stsmapp.views.Dialog.showOneButtonDialog("Error", "No data found under this TT. Please contact the admin.", "OK", CmViewAction.this, new com.teldabex.stsmapp.views.Dialog.onOneButtonDialogClickListener() {
                @Override
                public void onButtonClicked() {
                    finish();
                }
            });
        }
    }

    private void openPopupForETA() {
        // The listener receives the text the user entered together with the dialog itself, so the
        // dialog can be closed later.
        com.teldabex.stsmapp.views.Dialog.showTwoButtonCustomDialog("ETA", "You haven't entered ETA yet.\n" +
                "Kindly enter ETA To proceed.", "Update ETA", "Later", false, false, this, new com.teldabex.stsmapp.views.Dialog.onTwoButtonsCustomDialogClickListener() {
            @Override
            public void onPositiveButtonClicked(String response, Dialog dialog) {
                // Only null or "00:00" is rejected here, and the dialog is not dismissed, so the
                // user can enter a value again.
                if ((response == null || response.equalsIgnoreCase("00:00"))) {
                    Toast.makeText(CmViewAction.this, "ETA is REQUIRED", Toast.LENGTH_SHORT).show();
                } else {
                    updateETA(response);
                    actionDialog = dialog;
                    // The views are filled and the button is wired while the ETA request is still
                    // in flight.
                    setTextToView(cmBean);
                    attachMethodToButtons();
                }
            }
        });
    }

    /**
     * Writes the ETA and the current user id into the shared bean and posts the whole bean. On
     * success, OK dismisses the ETA dialog and finishes without setting a result. Errors show the
     * server's message as a toast.
     */
    private void updateETA(String eta) {
        if (cmBean != null) {
            cmBean.setEta(eta);
            cmBean.setUserId(AppPreferences.getInstance(this).getUserId());
            Rest.request(this).uri("cm/updateCM").callServer(true).params(cmBean).showLoader("Updating CM...!").response(LoginResponse.class, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    com.teldabex.stsmapp.views.Dialog.showOneButtonDialog("ETA UPDATE result", "ETA Successfully Updated", "OK", CmViewAction.this, new com.teldabex.stsmapp.views.Dialog.onOneButtonDialogClickListener() {
                        @Override
                        public void onButtonClicked() {
                            cmEta.setText(cmBean.getEta());
                            actionDialog.dismiss();
                            finish();
                        }
                    });

                }
            }).error(new Rest.GenericRespone() {
                @Override
                public void onError(ResponseBean error) {
                    Utilities.Toast(CmViewAction.this, error.getMessage());
                }
            }).post();
        }
    }

    private void attachMethodToButtons() {
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marking the ticket as work in progress needs an ETTR. Any other update needs a
                // comment instead.
                if (wInProgress.isChecked()) {
                    // An empty field, or one reading "00:00", is accepted only when the bean
                    // already holds a real ETTR.
                    if (((ettr.getText().toString().isEmpty() || ettr.getText().toString().equalsIgnoreCase("00:00")) && (cmBean.getEttr() == null || cmBean.getEttr().isEmpty() || cmBean.getEttr().equalsIgnoreCase("00:00")))) {
                        Toast.makeText(CmViewAction.this, "ETTR is REQUIRED for updating the state to \"Work in Progress\".", Toast.LENGTH_SHORT).show();
                    } else {
                        updateNow();
                    }
                } else {
                    // Without the checkbox, comment text is the only required input.
                    if (!comments.getText().toString().isEmpty()) {
                        updateNow();
                    } else {
                        Toast.makeText(CmViewAction.this, "Please Enter Comments before updating CM.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Copies only non-empty inputs into the bean, so blank fields keep the bean's current values.
     * For example, an empty ETTR field with a bean ETTR of "02:00" still sends "02:00". The status
     * changes only when the checkbox is ticked.
     */
    private void updateNow() {
        if (cmBean != null) {
            if (!comments.getText().toString().isEmpty()) {
                cmBean.setComment(comments.getText().toString());
            }
            if (!ettr.getText().toString().isEmpty()) {
                cmBean.setEttr(ettr.getText().toString());
            }
            cmBean.setUserId(AppPreferences.getInstance(this).getUserId());
            if (wInProgress.isChecked()) {
                cmBean.setStatusId(CMStatusEnum.WorkInProcess.getValue());
            }
            Rest.request(this).uri("cm/updateCM").callServer(true).params(cmBean).showLoader("Updating CM...!").response(LoginResponse.class, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    com.teldabex.stsmapp.views.Dialog.showOneButtonDialog("CM Update result", "CM Successfully Updated", "OK", CmViewAction.this, new com.teldabex.stsmapp.views.Dialog.onOneButtonDialogClickListener() {
                        @Override
                        public void onButtonClicked() {
                            Intent returnIntent = new Intent();
                            // The index lets the caller find the list row that was updated.
                            returnIntent.putExtra("index", recyclerItemIndex);
                            returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    });

                }
            }).error(new Rest.GenericRespone() {
                @Override
                public void onError(ResponseBean error) {
                    Utilities.Toast(CmViewAction.this, error.getMessage());
                }
            }).post();
        }
    }

    /**
     * Fills the read-only fields from the bean and, depending on type, locks the inputs.
     */
    private void setTextToView(CMBean obj) {
        cmTitle.setText(obj.getSiteName());
        cmStatus.setText(obj.getStatusName());
        cmNo.setText(obj.getCmNumber());
        cmRef.setText(obj.getReference());
        cmRemarks.setText(obj.getRemarks());
        if (obj.getCommentList() != null && obj.getCommentList().size() > 0) {
            // The last entry of the comment list is shown as the latest comment. A null or empty
            // list leaves the view's text unchanged.
            cmLastComment.setText(obj.getCommentList().get(obj.getCommentList().size() - 1).getComment());
        }
        if (obj.getSiteID() != null) {
            cmSiteId.setText(obj.getSiteID());
        } else {
            cmSiteId.setText("N/A");
        }
        if (obj.getSiteName() != null) {
            cmSiteName.setText(obj.getSiteName());
        } else {
            cmSiteName.setText("N/A");
        }

        cmEta.setText(obj.getEta());
        // A real ETTR is shown and the field is locked. updateNow then sends this same text back,
        // because the field is not empty.
        if (obj.getEttr() != null && !obj.getEttr().isEmpty() && !obj.getEttr().equalsIgnoreCase("00:00")) {
            ettr.setText(obj.getEttr());
            ettr.setEnabled(false);
        }
        // This overrides the earlier setText, showing an empty string instead of null.
        if (obj.getEta() != null) {
            cmEta.setText(obj.getEta());
        } else {
            cmEta.setText("");
        }
        // "pending" leaves everything editable. "completed" locks the inputs, clears fieldsPanel,
        // shows a checked "Completed" box and hides the update button. Any other value changes
        // nothing.
        if (type.equalsIgnoreCase("pending")) {

        } else if (type.equalsIgnoreCase("completed")) {
            ettr.setEnabled(false);
            fieldsPanel.removeAllViews();
            comments.setEnabled(false);
            wInProgress.setEnabled(false);
            wInProgress.setChecked(true);
            wInProgress.setText("Completed");
            updateBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before setTextToView and attachMethodToButtons, which use these references. The
     * toolbar and title are bound separately in onCreate.
     */
    private void bindViews() {
        cmLastComment = findViewById(R.id.cm_last_comment);
        fieldsPanel = findViewById(R.id.fields_content_panel);
        cmTitle = findViewById(R.id.tt_title);
        cmEta = findViewById(R.id.tt_eta);
        cmStatus = findViewById(R.id.tt_status);
        cmNo = findViewById(R.id.tt_no);
        cmRef = findViewById(R.id.cm_ref);
        cmRemarks = findViewById(R.id.cm_remarks);
        ttStartTime = findViewById(R.id.tt_start_time);
        updateBtn = findViewById(R.id.btn_update);
        ettr = findViewById(R.id.field_eta);
        comments = findViewById(R.id.field_comments);
        wInProgress = findViewById(R.id.checkbox_work_in_progress);
        cmSiteName = findViewById(R.id.cm_site_name);
        cmSiteId = findViewById(R.id.cm_site_id);
    }

    /**
     * The public (View) signature is the form Android requires for a layout onClick handler. It
     * lists all comments in a dialog, or shows a toast when there are none.
     */
    public void showComments(View view) {
        if (cmBean != null && cmBean.getCommentList() != null && cmBean.getCommentList().size() > 0) {
            com.teldabex.stsmapp.views.Dialog.showCmCommentsListDialog(this, cmBean.getCommentList(), "Comments List", null);
        } else {
            Toast.makeText(this, "No Comments Found", Toast.LENGTH_SHORT).show();
        }
    }
}
