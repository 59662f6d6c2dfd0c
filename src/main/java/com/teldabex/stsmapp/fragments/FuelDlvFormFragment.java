/*
 * Shows the fuel-delivery entry form, fetches the site's delivery record in the background and
 * writes each user edit straight into the bean held by the host activity, which the next step
 * reads too. onCreateView inflates the layout, wires text watchers and click listeners, fills the
 * automation-mode spinner and starts GetSiteFuelDeliveryTask. Its callback swaps the loaded bean
 * into the activity, rebinds the layout to it and, for a second generator, adds an extra run-hour
 * field. Every change to the before or delivered quantity recomputes and shows the current level.
 * Submitting checks the device time mode, the in time and a non-zero quantity, copies the run
 * hours into the generators and then swaps in FuelDlvPostPicFragment.
 */
package com.teldabex.stsmapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.teldabex.stsmapp.AddSiteFuelDeliveryActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.DropDownFieldAdapter;
import com.teldabex.stsmapp.adapters.FormAdapter;
import com.teldabex.stsmapp.databinding.FragmentAddSiteFuelDeliveryBinding;
import com.teldabex.stsmapp.objects.DateBean;
import com.teldabex.stsmapp.objects.DropDownFieldBean;
import com.teldabex.stsmapp.objects.SiteFuelMovementBean;
import com.teldabex.stsmapp.tasks.GetSiteFuelDeliveryTask;
import com.teldabex.stsmapp.utilities.DateTimeUtilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FuelDlvFormFragment extends Fragment {
    public static final String TAG = "FUEL_DELIVERY_FORM";
    private AddSiteFuelDeliveryActivity addSiteFuelDeliveryActivity;
    private FragmentAddSiteFuelDeliveryBinding binding;
    private TextView currentLvlView;
    private TextView intTimeView;
    private TextView outTimeView;
    private EditText deliveredFuelText;
    private TextView txtlbl;
    private TextView modeText;
    private Spinner modeSpinner;
    private EditText editTxt;
    /**
     * Layout for the second-generator run-hour field: 420 pixels wide, placed below the first
     * run-hour field.
     */
    RelativeLayout.LayoutParams params;
    /**
     * Layout for the label added with the second field; it is full width and has no position
     * rules, so it sits at the container's top-left.
     */
    RelativeLayout.LayoutParams params2;
    private RelativeLayout componentContainer;
    private EditText modeRemarks;
    private EditText genText;
    private EditText commnentText;
    private CardView submitTextView;
    /**
     * Set to true once the user picks an out time in onSetOutTime.
     */
    private boolean outTimeHasChanged = false;
    /**
     * Shown after the load task starts in onCreateView and dismissed in the task callback on both
     * the success and the failure branch.
     */
    private ProgressDialog progressDialog = new ProgressDialog();
    private FormAdapter.SpinnerListener spinnerListener = new FormAdapter.SpinnerListener() {
        @Override
        public void onItemSelected(Integer warehouseID, Integer placeHolderId, DropDownFieldBean bean) {
            System.out.println("=====================================================================================");
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every handler here reads and writes the activity's bean, so the fragment must be
        // attached to AddSiteFuelDeliveryActivity; any other host makes this cast throw
        // ClassCastException.
        addSiteFuelDeliveryActivity = (AddSiteFuelDeliveryActivity) context;
    }

    public static FuelDlvFormFragment newInstance() {
        FuelDlvFormFragment fragment = new FuelDlvFormFragment();
        // An empty Bundle means getArguments() returns non-null even though no arguments are
        // passed.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The title lives in a static view on the activity, so it is set directly rather than
        // through the activity instance.
        AddSiteFuelDeliveryActivity.staticTitle.setText(getString(R.string.fuel_delivery_form).toUpperCase());
        SiteFuelMovementBean bean = addSiteFuelDeliveryActivity.getBean();

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_site_fuel_delivery, container, false);
        // Binds an empty bean so the layout has something to bind before the load finishes;
        // initForm later rebinds it to the loaded bean.
        binding.setBean(new SiteFuelMovementBean());
        View rootView = binding.getRoot();

        TextView vehicleName = (TextView) rootView.findViewById(R.id.activity_add_site_fuel_delivery_delivery_vehicle_value);
        submitTextView = (CardView) rootView.findViewById(R.id.activity_add_site_fuel_delivery_submit_button);
        EditText existingVolume = (EditText) rootView.findViewById(R.id.activity_add_site_fuel_delivery_delivery_before_val);
        deliveredFuelText = (EditText) rootView.findViewById(R.id.activity_add_site_fuel_delivery_delivery_delivered_val);
        currentLvlView = (TextView) rootView.findViewById(R.id.activity_add_site_fuel_delivery_delivery_after_val);
        intTimeView = (TextView) rootView.findViewById(R.id.activity_add_site_fuel_delivery_delivery_in_val);
        outTimeView = (TextView) rootView.findViewById(R.id.activity_add_site_fuel_delivery_delivery_out_val);
        modeText = (TextView) rootView.findViewById(R.id.gen_mode_selected_text);
        componentContainer = (RelativeLayout) rootView.findViewById(R.id.activity_add_site_fuel_container_layout);
        genText = (EditText) rootView.findViewById(R.id.activity_add_site_fuel_delivery_run_hour_val);
        commnentText = (EditText) rootView.findViewById(R.id.activity_add_site_fuel_delivery_comment_val);
        modeRemarks = (EditText) rootView.findViewById(R.id.mode_remarks_edittext);
        modeSpinner = (Spinner) rootView.findViewById(R.id.mode_spinner);


        // Extra run-hour field for a second generator, added once the site data is loaded
        editTxt = new EditText(rootView.getContext());
        editTxt.setHint("DG II");
        editTxt.setSingleLine(true);

        // LayoutParams sizes and margins are raw pixels, so the 420 width and the 20/30 margins do
        // not scale with screen density.
        params = new RelativeLayout.LayoutParams(420,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.activity_add_site_fuel_delivery_delivery_run_hour_val);

        params.setMargins(20, 30, 20, 20);
        params.addRule(RelativeLayout.ALIGN_RIGHT);
        txtlbl = new TextView(rootView.getContext());

        editTxt.setHint("DG II");
        params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);


        // These watchers write into whatever bean the activity holds when they fire, so edits made
        // before the load finishes go into the bean that the callback later replaces.
        existingVolume.addTextChangedListener(updateBefore());
        deliveredFuelText.addTextChangedListener(updateDelivered());
        modeRemarks.addTextChangedListener(updateRemarks());

        submitTextView.setOnClickListener(onSubmitForm());
        intTimeView.setOnClickListener(onSetInTime());
        outTimeView.setOnClickListener(onSetOutTime());

        vehicleName.setText(addSiteFuelDeliveryActivity.getVehicleName());

        // The mode ids 0, 1 and 2 equal their list positions, which initForm relies on when it
        // passes a stored mode to setSelection.
        List<DropDownFieldBean> automationModesList = automationModeDropDownFieldBean();
        DropDownFieldAdapter modeAdapter = new DropDownFieldAdapter(getContext(),
                automationModesList);

        modeSpinner.setAdapter(modeAdapter);
        modeAdapter.setDropDownViewResource(R.layout.spinner_item);
        // Android also calls onItemSelected for the spinner's initial selection, so position 0
        // ("Auto") can be written into the first generator without a user choice. Only the first
        // generator gets the mode; with a null or empty list only the label changes.
        modeSpinner.setOnItemSelectedListener((new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view,
                                       int position,
                                       long id) {
                DropDownFieldBean dropDownFieldBean = (DropDownFieldBean) modeSpinner.getSelectedItem();
                modeText.setText(dropDownFieldBean.getName());

                if (addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours() != null &&
                        addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours().size() > 0)
                    addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours().get(0).setAutomationMode(dropDownFieldBean.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        }));

        // The task gets the callback, the site id from the activity bean and the vehicle id; the
        // progress dialog stays up until that callback runs.
        new GetSiteFuelDeliveryTask(getSiteFuelDeliveryCBH(), getContext(), addSiteFuelDeliveryActivity.getBean().getSiteId(),
                addSiteFuelDeliveryActivity.getIdVehicle()).execute();
        progressDialog.show(R.string.loading_data, getActivity());


        return rootView;
    }

    /**
     * Stores the remark on the first generator only. A null generator list throws inside the try,
     * and the exception is printed and ignored, so typing never crashes before the data loads.
     */
    private TextWatcher updateRemarks() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i1, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i1, int i2, int i3) {
                try {
                    if (addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours().size() > 0)
                        addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours().get(0).setAutomationRemarks(s.toString());
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Must run after the loaded bean is set on the activity, since every read here goes through
     * addSiteFuelDeliveryActivity.getBean(). Mode and remarks are restored only when the first
     * generator has a non-null mode; setting the remarks text fires updateRemarks, which writes
     * the same value back.
     */
    private void initForm() {
        binding.setBean(addSiteFuelDeliveryActivity.getBean());
        if (addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours() != null &&
                addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours().size() > 0 && addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours().get(0).getAutomationMode() != null) {
            modeSpinner.setSelection(addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours().get(0).getAutomationMode());
            modeRemarks.setText(addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours().get(0).getAutomationRemarks());
        }

    }

    /**
     * Seeds the picker with the bean's in time or, when there is none, the current time. Only
     * hours and minutes are written back, so the rest of the DateBean keeps whatever it already
     * held or was given at creation.
     */
    private View.OnClickListener onSetInTime() {
        return (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateBean dateBean = addSiteFuelDeliveryActivity.getBean().getInTime();

                if (dateBean == null) {
                    dateBean = new DateBean(Calendar.getInstance());
                }

                TimeFragmentDialog
                        .newInstance(new TimeFragmentDialog.onTimeSelected() {
                            @Override
                            public void onTimeSelected(int hours,
                                                       int minuts,
                                                       String fullTime) {
                                // The in time may still be null here because the local dateBean
                                // above is not stored in the bean.
                                if (addSiteFuelDeliveryActivity.getBean().getInTime() == null) {
                                    addSiteFuelDeliveryActivity.getBean().setInTime(new DateBean(Calendar.getInstance()));
                                }

                                addSiteFuelDeliveryActivity.getBean().getInTime().setHours(hours);
                                addSiteFuelDeliveryActivity.getBean().getInTime().setMinutes(minuts);
                                intTimeView.setText(fullTime);
                            }
                        }, dateBean.getHours(), dateBean.getMinutes(), 0)
                        .show(getActivity().getFragmentManager(), "");
            }
        });
    }

    private View.OnClickListener onSetOutTime() {
        return (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The out-time picker starts from the in time, not from any existing out time;
                // with no in time it starts from an empty DateBean.
                DateBean dateBean = addSiteFuelDeliveryActivity.getBean().getInTime();
                if (dateBean == null) {
                    dateBean = new DateBean();
                }
                // An empty out time is stored before the dialog opens so the callback can write
                // hours and minutes into it; cancelling the dialog leaves this empty DateBean in
                // the bean.
                if (addSiteFuelDeliveryActivity.getBean().getOutTime() == null) {
                    addSiteFuelDeliveryActivity.getBean().setOutTime(new DateBean());
                }

                TimeFragmentDialog
                        .newInstance(new TimeFragmentDialog.onTimeSelected() {
                            @Override
                            public void onTimeSelected(int hours,
                                                       int minuts,
                                                       String fullTime) {
                                outTimeHasChanged = true;
                                addSiteFuelDeliveryActivity.getBean().getOutTime().setHours(hours);
                                addSiteFuelDeliveryActivity.getBean().getOutTime().setMinutes(minuts);
                                outTimeView.setText(fullTime);
                            }
                        }, dateBean.getHours(), dateBean.getMinutes(), 0)
                        .show(getActivity().getFragmentManager(), "");
            }
        });
    }

    /**
     * Both quantity watchers call this after updating the bean, so the level shown always follows
     * the latest before and delivered values.
     */
    private void updateCurrentLevel() {
        addSiteFuelDeliveryActivity.getBean().updateCurrentLevel();
        currentLvlView.setText(String.valueOf(addSiteFuelDeliveryActivity.getBean().getCurrentLevel()));
    }

    /**
     * Empty or unparseable input counts as zero. Input above the remaining bulk amount is capped:
     * with 500 remaining, typing 650 shows the toast, stores 500 and rewrites the field as
     * "500.0".
     */
    private TextWatcher updateDelivered() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i1, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i1, int i2, int i3) {
                if (s != null && s.length() > 0) {
                    BigDecimal deliveredQty;
                    try {
                        deliveredQty = new BigDecimal(s.toString());
                    } catch (NumberFormatException e) {
                        deliveredQty = new BigDecimal(0);
                    }
                    if (addSiteFuelDeliveryActivity.getBean().getRemainingFromSelectedBulk() != null &&
                            deliveredQty.doubleValue() > addSiteFuelDeliveryActivity.getBean().getRemainingFromSelectedBulk()) {
                        Toast.makeText(getContext(),
                                "Quantity delivered can not exceed remaining from selected bulk", Toast.LENGTH_LONG)
                                .show();
                        deliveredQty = BigDecimal.valueOf(addSiteFuelDeliveryActivity.getBean().getRemainingFromSelectedBulk());
                        // setText re-enters this watcher with "500.0"; that value is not above the
                        // limit, so the nested pass only stores the quantity and the recursion
                        // stops there.
                        deliveredFuelText.setText(deliveredQty.toString());
                    }

                    addSiteFuelDeliveryActivity.getBean().setQuantity(deliveredQty);
                } else {
                    addSiteFuelDeliveryActivity.getBean().setQuantity(new BigDecimal(0));
                }
                updateCurrentLevel();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    /**
     * Keeps the bean's before-quantity in step with the field, storing zero when the text is empty
     * or cannot be parsed, such as a lone ".".
     */
    private TextWatcher updateBefore() {
        return new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int i1, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i1, int i2, int i3) {
                if (s != null && s.length() > 0) {
                    try {
                        addSiteFuelDeliveryActivity.getBean().setQuantityBefore(new BigDecimal(s.toString()));
                    } catch (NumberFormatException e) {
                        addSiteFuelDeliveryActivity.getBean().setQuantityBefore(new BigDecimal(0));
                    }
                } else {
                    addSiteFuelDeliveryActivity.getBean().setQuantityBefore(new BigDecimal(0));
                }
                updateCurrentLevel();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    /**
     * Runs its checks in order: automatic device time, then in time, then quantity, each stopping
     * the submit with a dialog. Comments are copied before the quantity check, so they stay on the
     * bean even when the submit is refused.
     */
    private View.OnClickListener onSubmitForm() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Times entered while the device clock is not automatic are thrown away. Both in
                // and out time are cleared, on screen too, and the in time has to be picked again
                // after the setting is turned on. The out time defaults to the submission.
                if (!DateTimeUtilities.isTimeAutomatic(getContext())) {
                    DateTimeUtilities.alertTurnOnTimeAutomatic(getActivity());
                    addSiteFuelDeliveryActivity.getBean().setInTime(null);
                    addSiteFuelDeliveryActivity.getBean().setOutTime(null);
                    intTimeView.setText("");
                    outTimeView.setText("");
                    return;
                }
                if (addSiteFuelDeliveryActivity.getBean().getInTime() == null) {
                    Dialog.showOneButtonDialog(R.string.note, R.string.missing_in_time_note, R.string.ok, getActivity(), null);
                    return;
                }

                if (commnentText.getText() != null) {
                    addSiteFuelDeliveryActivity.getBean().setComments(commnentText.getText().toString());
                }
                // The button is disabled before the quantity check and re-enabled only on the
                // zero-quantity path; on success it stays disabled while the next fragment
                // replaces this one.
                view.setClickable(false);
                // Comparing with compareTo makes "0", "0.0" and "0.00" all count as a missing
                // quantity, where equals would miss the differing scales.
                if (addSiteFuelDeliveryActivity.getBean().getQuantity().compareTo(BigDecimal.ZERO) == 0) {
                    Dialog.showOneButtonDialog(R.string.note, R.string.missing_qty_note, R.string.ok, getActivity(), null);
                    view.setClickable(true);
                    return;
                }

                // Run hours go into the first generator from the main field and, when there are
                // two or more generators, into the second from the extra field. Empty or
                // non-numeric text throws NumberFormatException and an empty list throws
                // IndexOutOfBoundsException. Both are printed and ignored, and the submit still
                // goes ahead without those run hours.
                try {

                    if (addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours().size() > 1) {

                        addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours().get(0).setHrm(new BigDecimal(genText.getText().toString()));
                        addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours().get(1).setHrm(new BigDecimal(editTxt.getText().toString()));

                    } else {
                        addSiteFuelDeliveryActivity.getBean().getGeneratorsRunHours().get(0).setHrm(new BigDecimal(genText.getText().toString()));
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Replaces this form inside the activity frame and adds the step to the back
                // stack, so Back returns to the form.
                FuelDlvPostPicFragment postPicFragment = FuelDlvPostPicFragment.newInstance();
                AddSiteFuelDeliveryActivity.fragmentManager.beginTransaction()
                        .replace(R.id.activity_add_site_fuel_delivery_frame, postPicFragment)
                        .addToBackStack("tag")
                        .commit();

            }
        };
    }

    /**
     * On success the loaded bean takes the activity's images and a fresh in time of now, then
     * replaces the activity's bean before initForm reads it. On failure the server message is
     * toasted and a dialog that cannot be dismissed offers only a button that finishes the
     * activity.
     */
    private GetSiteFuelDeliveryTask.OnTaskCompleted getSiteFuelDeliveryCBH() {
        return new GetSiteFuelDeliveryTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(boolean result,
                                        SiteFuelMovementBean bean,
                                        String message) {
                if (result) {
                    bean.setImages(addSiteFuelDeliveryActivity.getImages());
                    bean.setInTime(new DateBean(DateTimeUtilities.getInstance().getNow()));
                    addSiteFuelDeliveryActivity.setBean(bean);
                    initForm();
                    // The extra run-hour field and its label are added only when the loaded bean
                    // has a second generator.
                    if (bean.getGeneratorsRunHours().size() > 1) {
                        componentContainer.addView(txtlbl, params2);
                        componentContainer.addView(editTxt, params);

                    }

                } else {

                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG)
                            .show();
                    Dialog.showUnCancelableOneButtonDialog("No Internet", "Internet Required for this Process!", "OK",
                            getActivity(), new Dialog.onOneButtonDialogClickListener() {
                                @Override
                                public void onButtonClicked() {
                                    getActivity().finish();
                                }
                            });
                }
                progressDialog.dismiss();

            }
        };
    }

    /**
     * Builds the fixed automation-mode choices Auto, Timer and Manual, each with an id equal to
     * its position.
     */
    private List<DropDownFieldBean> automationModeDropDownFieldBean() {
        List<DropDownFieldBean> dropDownFieldBeanList = new ArrayList<>();
        DropDownFieldBean auto = new DropDownFieldBean();
        auto.setId(0);
        auto.setName("Auto");
        DropDownFieldBean timer = new DropDownFieldBean();
        timer.setId(1);
        timer.setName("Timer");
        DropDownFieldBean manual = new DropDownFieldBean();
        manual.setId(2);
        manual.setName("Manual");
        dropDownFieldBeanList.add(auto);
        dropDownFieldBeanList.add(timer);
        dropDownFieldBeanList.add(manual);
        return dropDownFieldBeanList;
    }

}
