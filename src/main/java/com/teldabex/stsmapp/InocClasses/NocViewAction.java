/*
 * Shows one network trouble ticket received through the launching Intent and lets the user update
 * it on the server. onCreate binds the views and reads the ticket bean, the list index and a type
 * string. If the ticket has no ETA and is still open or accepted, an ETA dialog must succeed
 * before the details are filled in and the update button works; otherwise the details and button
 * handlers are set up at once. The bean is shared mutable state: text watchers write the fuel
 * level and generator run hours into it, and updateNow adds the comment, status and ETTR before
 * posting it. A successful update returns the list index to the caller.
 */
package com.teldabex.stsmapp.InocClasses;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.android.volley.Response;
import com.teldabex.stsmapp.InocClasses.objects.NocBean;
import com.teldabex.stsmapp.InocClasses.objects.NocStatusEnum;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.responses.LoginResponse;
import com.teldabex.stsmapp.responses.ResponseBean;
import com.teldabex.stsmapp.utilities.URL;
import com.teldabex.stsmapp.utilities.Utilities;
import com.teldabex.stsmapp.wrapper.volley.Rest;

import java.math.BigDecimal;

/**
 * Screen for a single ticket; the view fields are only usable after bindViews has run in onCreate.
 */
public class NocViewAction extends AppCompatActivity {

    LinearLayout nocEndTimeRow;
    Toolbar toolbar;
    TextView title;
    /**
     * Ticket from the "data" extra; it is edited in place and posted whole as the request
     * parameters by both updateETA and updateNow.
     */
    NocBean nocBean;
    /**
     * Position of the ticket in the caller's list, -1 when the extra is absent; it is sent back
     * unchanged in the result Intent.
     */
    int recyclerItemIndex;
    TextView ttAffectedSites, ttStartTime, ttEvent, ttEndTime, ttEta, ttSiteName, ttSiteId, ttTitle, ttRemarks, ttNo,
            ttReference, ttStatus, ttLastComment;
    Dialog actionDialog;
    CardView updateBtn;
    /**
     * Selects the layout in setTextToView: "pending", "progress" or "completed", compared ignoring
     * case.
     */
    String type;
    EditText comments, currentFuel;
    private LinearLayout ettrLayout, fieldsPanel;
    MaskedEditText ettr;
    LinearLayout etaRow, fuelLayout, fuelLayout1, fuelContentPanel, fuelGenhours;
    CheckBox wInProgress;
    boolean etaUpdated = false;
    /**
     * Guard so makeFuelView adds the generator rows only once, however often the checkbox is
     * toggled.
     */
    boolean genViewd = false;
    /**
     * Integer part of the fuel level as first shown; updateNow compares the edited level against
     * it.
     */
    int prevFuelValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noc_view_action);
        toolbar = (Toolbar) findViewById(R.id.tool_bar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title = (TextView) findViewById(R.id.title);
        bindViews();

        title.setText("Ticket Details & Update");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The data, index and type extras must all be present for the normal flow; a missing bean
        // leads to the error dialog below.
        recyclerItemIndex = getIntent().getIntExtra("index", -1);
        nocBean = (NocBean) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        if (nocBean != null) {
            // An ETA is only demanded for tickets that are still open or just accepted
            if (nocBean.getEta() == null || nocBean.getEta().isEmpty() || nocBean.getEta().equalsIgnoreCase("00:00")) {
                if (nocBean.getStatusId() == NocStatusEnum.OPEN.getValue() || nocBean.getStatusId() == NocStatusEnum.Accepted.getValue()) {
                    // Details are not filled in and no button listeners are attached here; that
                    // happens only after the dialog's positive button gets a valid ETA.
                    openPopupForETA();
                } else {
                    setTextToView(nocBean);
                    if (type.equalsIgnoreCase("pending")) {
                    }

                    attachMethodToButtons();
                }
            } else {
                setTextToView(nocBean);
                if (type.equalsIgnoreCase("pending")) {
                }

                attachMethodToButtons();
            }

        } else {
            // Without a ticket there is nothing to show, so the activity closes once the user
            // confirms.
            com.teldabex.stsmapp.views.Dialog.showOneButtonDialog("Error", "No data found under this TT. Please contact the admin."
                    , "OK", this, new com.teldabex.stsmapp.views.Dialog.onOneButtonDialogClickListener() {
                @Override
                public void onButtonClicked() {
                    finish();
                }
            });
        }
    }

    /**
     * Adds, for each generator in the bean, a row holding a bold name label and a digits-only
     * EditText, inside the gen_fuel_ver container. Each field's watcher writes its value into that
     * generator's hrm. For example, typing "1250" into the second row sets hrm to 1250 on
     * generator index 1. Nothing is added when the list is empty, and genViewd then stays false.
     */
    private void makeFuelView() {
        if (!genViewd) {
            LinearLayout genFuel;
            genFuel = (LinearLayout) findViewById(R.id.gen_fuel_ver);

            final int size = nocBean.getGeneratorsRunHours().size();
            if (!nocBean.getGeneratorsRunHours().isEmpty()) {
                TextView[] labels = new TextView[size];
                for (int i = 0; i < size; i++) {


                    LinearLayout l_dy = new LinearLayout(getApplicationContext());
                    l_dy.setOrientation(LinearLayout.HORIZONTAL);
                    labels[i] = new TextView(this);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = 10;


                    labels[i].setText(nocBean.getGeneratorsRunHours().get(i).getName());
                    labels[i].setTextSize(14);
                    labels[i].setMinWidth(100);
                    labels[i].setTextColor(ContextCompat.getColor(this, R.color.black_light));
                    labels[i].setLayoutParams(layoutParams);
                    labels[i].setTypeface(labels[i].getTypeface(), Typeface.BOLD);

                    l_dy.addView(labels[i]);
                    // Generator run-hour input, restricted to numbers so the BigDecimal parse
                    // below gets digits.
                    EditText editText = new EditText(this);
                    LinearLayout.LayoutParams layoutParamsEdit =
                            new LinearLayout.LayoutParams(140, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsEdit.topMargin = 10;
                    layoutParamsEdit.leftMargin = 20;

                    editText.setTextSize(14);
                    editText.setPadding(15, 5, 5, 5);
                    editText.setTextColor(ContextCompat.getColor(this, R.color.black_light));
                    editText.setLayoutParams(layoutParamsEdit);
                    editText.setMinHeight(50);
                    editText.setMinWidth(300);
                    editText.setMaxLines(1);
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                    editText.setBackgroundResource(R.drawable.hoto_fields);

                    editText.setTypeface(labels[i].getTypeface(), Typeface.BOLD);

                    // Final copy of the loop counter, so each watcher updates its own generator
                    // and not the last one.
                    final int index = i;
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // An empty string would make new BigDecimal throw
                            // NumberFormatException, so clearing the field keeps the last entered
                            // value.
                            if (s.length() > 0) {
                                nocBean.getGeneratorsRunHours().get(index).setHrm(new BigDecimal(s.toString()));
                            }
                        }


                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                    // Set inside the loop, so it becomes true only when at least one generator row
                    // was built.
                    genViewd = true;
                    l_dy.addView(editText);

                    genFuel.addView(l_dy);
                }
            }
        }

    }

    /**
     * Asks for a missing ETA. On a valid entry it saves the ETA and fills the screen. "00:00" or
     * null only shows a toast and leaves the dialog up for another try.
     */
    private void openPopupForETA() {
        com.teldabex.stsmapp.views.Dialog.showTwoButtonCustomDialog("ETA", "You haven't entered ETA yet.\nKindly enter ETA To proceed.",
                "Update ETA", "Later", false, false, this, new com.teldabex.stsmapp.views.Dialog.onTwoButtonsCustomDialogClickListener() {
                    @Override
                    public void onPositiveButtonClicked(String etaString, Dialog dialog) {
                        if (etaString != null && !etaString.equalsIgnoreCase("00:00")) {
                            updateETA(etaString);
                            // Kept so the success callback in updateETA can dismiss this dialog.
                            actionDialog = dialog;
                            setTextToView(nocBean);
                            attachMethodToButtons();
                        } else {
                            Toast.makeText(NocViewAction.this, "ETA is REQUIRED", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Stores the ETA and current user id on the bean and posts the whole bean to the ticket
     * endpoint. On success it shows a confirmation, then writes the ETA to the screen, dismisses
     * the ETA dialog and finishes without setting a result. On error it only shows the server
     * message, so the user can try again.
     */
    private void updateETA(String etaString) {
        if (nocBean != null) {
            nocBean.setEta(etaString);
            nocBean.setUserId(AppPreferences.getInstance(this).getUserId());

            Rest.request(this)
                    .uri(URL.ACCEPT_TT)
                    .callServer(true)
                    .params(nocBean)
                    .showLoader("Updating Ticket...!")
                    .response(LoginResponse.class, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            com.teldabex.stsmapp.views.Dialog.showOneButtonDialog("ETA UPDATE result", "ETA Successfully Updated", "OK", NocViewAction.this, new com.teldabex.stsmapp.views.Dialog.onOneButtonDialogClickListener() {
                                @Override
                                public void onButtonClicked() {
                                    ttEta.setText(nocBean.getEta());
                                    actionDialog.dismiss();
                                    finish();
                                }
                            });

                        }
                    })
                    .error(new Rest.GenericRespone() {
                        @Override
                        public void onError(ResponseBean response) {
                            Utilities.Toast(NocViewAction.this, response.getMessage());
                        }
                    })
                    .post();

        }

    }

    /**
     * Wires the update button and the work-in-progress checkbox; until this runs, neither reacts.
     */
    private void attachMethodToButtons() {
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ETTR check applies only when the box is ticked and the ticket is not already
                // in "WorkInProgress". Either a typed ETTR or one stored on the bean satisfies it.
                // For example, a typed "00:00" with a null bean ETTR is rejected with the toast.
                if (wInProgress.isChecked() && !nocBean.getStatus().equalsIgnoreCase("WorkInProgress")) {
                    if ((ettr.getText().toString().isEmpty() || ettr.getText().toString().equalsIgnoreCase("00:00")) && (nocBean.getEttr() == null || nocBean.getEttr().isEmpty()
                            || nocBean.getEttr().equalsIgnoreCase("00:00"))) {
                        Toast.makeText(NocViewAction.this, "ETTR is REQUIRED for updating the state to \"Work in Progress\".", Toast.LENGTH_SHORT).show();
                    } else {
                        updateNow();
                    }
                } else {
                    // Without moving to work in progress a comment is mandatory. The ETTR field is
                    // cleared so updateNow does not copy a typed value into the bean.
                    if (!comments.getText().toString().isEmpty()) {
                        ettr.setText("");
                        updateNow();
                    } else {
                        Toast.makeText(NocViewAction.this, "Please Enter Comments before updating TT.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // Ticking shows the ETTR and fuel panels and, the first time, builds the generator rows;
        // unticking hides both panels.
        wInProgress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    setFuelViewsInvisible();
                } else {
                    setFuelViewsVisible();
                }
            }
        });
    }

    private void setFuelViewsInvisible() {
        ettrLayout.setVisibility(View.GONE);
        fuelLayout.setVisibility(View.GONE);
    }

    private void setFuelViewsVisible() {
        ettrLayout.setVisibility(View.VISIBLE);
        fuelLayout.setVisibility(View.VISIBLE);
        makeFuelView();

    }

    /**
     * Fills the bean from the form and posts it to the same endpoint updateETA uses. A blank
     * comment leaves the bean's comment unchanged.
     */
    private void updateNow() {
        if (nocBean != null) {
            if (!comments.getText().toString().isEmpty()) {
                nocBean.setComment(comments.getText().toString());
            }
            nocBean.setUserId(AppPreferences.getInstance(this).getUserId());

            // Flags fuel data only when the level was raised. For example, 40 shown and 55 entered
            // gives true, and 40 entered gives false. Because both sides use intValue, a change
            // from 40 to 40.9 also gives false.
            if (prevFuelValue < nocBean.getCurrentLevel().intValue()) {
                nocBean.setFuelData(true);
            } else {
                nocBean.setFuelData(false);
            }

            // Unticked leaves the status id as received; this method never moves a ticket back.
            if (wInProgress.isChecked()) {
                nocBean.setStatusId(NocStatusEnum.WorkInProcess.getValue());

            }

            // A typed ETTR is copied only when the bean has none, so a stored ETTR is never
            // replaced. setTextToView also locks the field in that case.
            if (!ettr.getText().toString().isEmpty() && !ettr.getText().toString().equalsIgnoreCase("00:00")) {
                if (nocBean.getEttr() == null || nocBean.getEttr().isEmpty()) {
                    nocBean.setEttr(ettr.getText().toString());
                }
            }

            Rest.request(this)
                    .uri(URL.ACCEPT_TT)
                    .callServer(true)
                    .params(nocBean)
                    .showLoader("Updating Ticket...!")
                    .response(LoginResponse.class, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            com.teldabex.stsmapp.views.Dialog.showOneButtonDialog("Ticket Update result", "Ticket Successfully Updated", "OK", NocViewAction.this, new com.teldabex.stsmapp.views.Dialog.onOneButtonDialogClickListener() {
                                @Override
                                public void onButtonClicked() {
                                    // The index tells the caller which list entry was updated.
                                    Intent intent = new Intent();
                                    intent.putExtra("index", recyclerItemIndex);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });

                        }
                    })
                    .error(new Rest.GenericRespone() {
                        @Override
                        public void onError(ResponseBean response) {
                            Utilities.Toast(NocViewAction.this, response.getMessage());
                        }
                    })
                    .post();

        }

    }

    /**
     * Copies the ticket fields into the views, adjusts the form for the current type and attaches
     * the fuel-level watcher. It runs before attachMethodToButtons in both call paths, so the
     * setChecked calls below do not fire the checkbox listener.
     */
    private void setTextToView(final NocBean bean) {
        // A null fuel level becomes zero so that intValue and toString below work and
        // prevFuelValue starts at 0.
        if (bean.getCurrentLevel() == null) {
            bean.setCurrentLevel(new BigDecimal(0));
        }
        prevFuelValue = bean.getCurrentLevel().intValue();
        // The text is set before the watcher is added at the end, so showing the stored level does
        // not write back into the bean.
        currentFuel.setText(bean.getCurrentLevel().toString());

        ttSiteName.setText(bean.getSiteName());
        ttTitle.setText(bean.getTtTitle());
        ttStatus.setText(bean.getStatus());
        ttNo.setText(bean.getNocTtNo());
        ttReference.setText(bean.getReference());
        ttRemarks.setText(bean.getRemarks());
        ttStartTime.setText(bean.getStartTimeStr());
        ttEvent.setText(bean.getEvent());
        ttSiteId.setText(bean.getSiteIdStr());
        ttEta.setText(bean.getEta());
        ttAffectedSites.setText(bean.getSitesAffected() + "");
        if (bean.getCommentList() != null && bean.getCommentList().size() > 0) {
            // The last entry of the comment list is shown as the latest comment.
            ttLastComment.setText(bean.getCommentList().get(bean.getCommentList().size() - 1).getComment());
        }
        // A real stored ETTR is displayed and locked so it cannot be edited.
        if (bean.getEttr() != null && !bean.getEttr().isEmpty() && !bean.getEttr().equalsIgnoreCase("00:00")) {
            ettr.setText(bean.getEttr());
            ettr.setEnabled(false);
        }
        if (bean.getEta() != null) {
            ttEta.setText(bean.getEta());
        } else {
            ttEta.setText("");
        }
        // Pending: the end-time row is removed, and the ETTR and fuel panels stay hidden until the
        // box is ticked.
        if (type.equalsIgnoreCase("pending")) {
            nocEndTimeRow.removeAllViews();
            if (!wInProgress.isChecked()) {
                ettrLayout.setVisibility(View.GONE);
                fuelLayout.setVisibility(View.GONE);

            }


        } else if (type.equalsIgnoreCase("progress")) {
            // Progress: the box is forced on and locked, ETTR and the ETA row are removed or
            // locked, and only the comment can change.
            nocEndTimeRow.removeAllViews();
            ettr.setEnabled(false);
            comments.setEnabled(true);
            wInProgress.setEnabled(false);
            wInProgress.setChecked(true);
            updateBtn.setEnabled(true);
            etaRow.removeAllViews();
            fuelLayout.setVisibility(View.GONE);

        } else if (type.equalsIgnoreCase("completed")) {
            // Completed: the form is read-only, the update button is hidden and the end time is
            // shown.
            ettr.setEnabled(false);
            comments.setEnabled(false);
            wInProgress.setEnabled(false);
            wInProgress.setChecked(true);
            wInProgress.setText("Completed");
            updateBtn.setVisibility(View.GONE);
            ttEndTime.setText(bean.getEndTimeStr());
            etaRow.removeAllViews();
            fuelLayout.setVisibility(View.GONE);
            fieldsPanel.setVisibility(View.GONE);

        }

        currentFuel.setInputType(InputType.TYPE_CLASS_NUMBER);
        currentFuel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same empty-text guard as the generator fields, since BigDecimal cannot parse "".
                if (s.length() > 0) {
                    bean.setCurrentLevel(new BigDecimal(s.toString()));
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Looks up every view by id; it must run before any other method touches these fields.
     * fuelContentPanel refers to the same container that makeFuelView fills.
     */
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
        comments = (EditText) findViewById(R.id.field_comments);
        wInProgress = (CheckBox) findViewById(R.id.checkbox_work_in_progress);
        etaRow = (LinearLayout) findViewById(R.id.eta_row);
        fuelContentPanel = (LinearLayout) findViewById(R.id.gen_fuel_ver);
        fuelGenhours = (LinearLayout) findViewById(R.id.fuel_gen_hours);
        fuelLayout1 = (LinearLayout) findViewById(R.id.fuel_content_panel1);
        fuelLayout = (LinearLayout) findViewById(R.id.fuel_content_panel);

    }

    /**
     * Opens the comment history dialog only when the ticket has at least one comment; otherwise it
     * shows a toast.
     */
    public void showComments(View view) {
        if (nocBean != null && nocBean.getCommentList() != null && nocBean.getCommentList().size() > 0) {
            com.teldabex.stsmapp.views.Dialog.showNocCommentsListDialog(this, nocBean.getCommentList(), "Comments List", null);
        } else {
            Toast.makeText(this, "No Comments Found", Toast.LENGTH_SHORT).show();
        }
    }
}
