/*
 * Fills in a bulk fuel delivery against a purchase order inside AddFuelPOAndBulkDeliveryActivity,
 * and every handler reads and writes the activity's shared bean through getBean(). On view
 * creation it reads the PO quantity from the arguments and shows it in a disabled field. It then
 * starts GetFuelVehiclesTask behind a progress dialog. When that task finishes, the layout is
 * bound to the bean's bulk delivery info and the spinner lists vehicles on the bean's contract.
 * Vehicle picks, time dialogs and quantity edits write into that info, and submit validates it,
 * stamps the date and user, and runs SaveFuelPOBulkTask. A successful save opens
 * VehiclesFuelActivity and finishes the host.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.teldabex.stsmapp.AddFuelPOAndBulkDeliveryActivity;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.VehiclesFuelActivity;
import com.teldabex.stsmapp.adapters.CustomArrayAdapter;
import com.teldabex.stsmapp.databinding.FragmentAddFuelBulkBinding;
import com.teldabex.stsmapp.objects.DateBean;
import com.teldabex.stsmapp.objects.DropDownFieldBean;
import com.teldabex.stsmapp.objects.FuelVehicle;
import com.teldabex.stsmapp.objects.POBulkDeliveryBean;
import com.teldabex.stsmapp.tasks.GetFuelVehiclesTask;
import com.teldabex.stsmapp.tasks.SaveFuelPOBulkTask;
import com.teldabex.stsmapp.utilities.DateTimeUtilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FuelBulkFormFragment extends Fragment {

    public static final String TAG = "FUEL_Bulk_FORM";
    private Spinner vehicleSpinner;
    private CardView submitTextView;
    private EditText fuelQty;
    private TextView intTimeView;
    private TextView outTimeView;
    private TextView selectItem;
    /**
     * Set to true once the user picks an out time in the time dialog.
     */
    private boolean outTimeHasChanged = false;

    private FragmentAddFuelBulkBinding binding;
    /**
     * Host activity cast in onAttach; attaching this fragment to any other activity class fails
     * with a ClassCastException.
     */
    private AddFuelPOAndBulkDeliveryActivity addPODeliveryActivity;
    /**
     * PO quantity text from the "poQty" argument; it is shown in the quantity field and becomes
     * the bulk quantity at submit, so it must parse as a BigDecimal.
     */
    private String poQty;

    /**
     * Shown while vehicles load; both task callbacks dismiss it.
     */
    private ProgressDialog progressDialog = new ProgressDialog();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        addPODeliveryActivity = (AddFuelPOAndBulkDeliveryActivity) context;
    }

    public FuelBulkFormFragment() {
    }

    /**
     * The args bundle is expected to carry the "poQty" string that onCreateView reads.
     */
    public static FuelBulkFormFragment newInstance(final Bundle args) {
        FuelBulkFormFragment fragment = new FuelBulkFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            poQty = getArguments().getString("poQty");
        }

        AddFuelPOAndBulkDeliveryActivity.staticTitle.setText(getString(R.string.fuel_bulk_form).toUpperCase());
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_fuel_bulk, container, false);
        // A fresh bean keeps the layout bindings non-null until initForm switches them to the
        // activity's shared bulk delivery info.
        binding.setBean(new POBulkDeliveryBean());
        View rootView = binding.getRoot();
        vehicleSpinner = (Spinner) rootView.findViewById(R.id.vehicle_spinner);
        submitTextView = (CardView) rootView.findViewById(R.id.activity_add_bulk_fuel_po_submit_button);
        fuelQty = (EditText) rootView.findViewById(R.id.activity_add_bulk_fuel_delivery_quantity_val);
        fuelQty.setText(poQty.toString());
        // The quantity is prefilled from the PO and locked, so the user cannot type over it.
        fuelQty.setEnabled(false);
        intTimeView = (TextView) rootView.findViewById(R.id.activity_add_bulk_fuel_delivery_in_val);
        outTimeView = (TextView) rootView.findViewById(R.id.activity_add_site_bulk_delivery_out_val);

        // The watcher is added after the prefill above, so that first setText does not pass
        // through it; later programmatic setText calls do.
        fuelQty.addTextChangedListener(updateFuel());
        selectItem = (TextView) rootView.findViewById(R.id.selectedItem);

        intTimeView.setOnClickListener(onSetInTime());
        outTimeView.setOnClickListener(onSetOutTime());
        vehicleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                DropDownFieldBean selectedVehicle = (DropDownFieldBean) vehicleSpinner.getSelectedItem();
                selectItem.setText(selectedVehicle.getName());
                addPODeliveryActivity.getBean().getBulkdeliveryInfo().setVehicleName(selectedVehicle.getName());
                addPODeliveryActivity.getBean().getBulkdeliveryInfo().setVehicleId(selectedVehicle.getId());
                // The added fuel becomes the vehicle's remaining fuel, which
                // convertFuelVehicleToDropDownFieldBean stored as the item's value.
                addPODeliveryActivity.getBean().getBulkdeliveryInfo().setAddedFuel(selectedVehicle.getValue());
                vehicleSpinner.getSelectedItem();
                int index = vehicleSpinner.getSelectedItemPosition();
                vehicleSpinner.setSelection(index);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        submitTextView.setOnClickListener(onSubmitForm());
        // The progress dialog is shown right after the task starts and is dismissed in
        // onGetVehiclesComplete, on success or failure.
        new GetFuelVehiclesTask(onGetVehiclesComplete(), getContext(), false).execute();
        progressDialog.show(R.string.loading_data, getActivity());
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Fill initial data in the view
     */
    private void initForm() {
        // From here on, the layout shows and edits the same bulk delivery object that the handlers
        // and the save task use.
        binding.setBean(addPODeliveryActivity.getBean().getBulkdeliveryInfo());
    }

    /**
     * Caps the field at the PO fuel quantity. For example, with 100 left and a bulk quantity of
     * 120, the field is set to "100"; the watcher then stores 100, and because 100 < 100 is false
     * the loop stops.
     */
    private void updateCurrentLevel() {
        if (addPODeliveryActivity.getBean().getFuelQuantity().compareTo(addPODeliveryActivity.getBean().getBulkdeliveryInfo().getBulkQuantity()) < 0) {
            fuelQty.setText(addPODeliveryActivity.getBean().getFuelQuantity().toString());
        }
    }

    private View.OnClickListener onSetInTime() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The dialog opens at the stored in time, or at the current time if none is set.
                DateBean dateBean = addPODeliveryActivity.getBean().getBulkdeliveryInfo().getInTime();
                if (dateBean == null) {
                    dateBean = new DateBean(Calendar.getInstance());
                }
                TimeFragmentDialog.newInstance(new TimeFragmentDialog.onTimeSelected() {
                    @Override
                    public void onTimeSelected(int hourOfDay, int minute, String timeString) {
                        // The in time is created inside the callback if still missing, so hours
                        // and minutes always have a target.
                        if (addPODeliveryActivity.getBean().getBulkdeliveryInfo().getInTime() == null) {
                            addPODeliveryActivity.getBean().getBulkdeliveryInfo().setInTime(new DateBean(Calendar.getInstance()));
                        }
                        addPODeliveryActivity.getBean().getBulkdeliveryInfo().getInTime().setHours(hourOfDay);
                        addPODeliveryActivity.getBean().getBulkdeliveryInfo().getInTime().setMinutes(minute);
                        intTimeView.setText(timeString);
                    }
                }, dateBean.getHours(), dateBean.getMinutes(), 0).show(getActivity().getFragmentManager(), "");
            }
        };
    }

    private View.OnClickListener onSetOutTime() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The out-time dialog is seeded from the in time, not from the out time, so it
                // opens at the chosen arrival time when there is one.
                DateBean dateBean = addPODeliveryActivity.getBean().getBulkdeliveryInfo().getInTime();
                if (dateBean == null) {
                    dateBean = new DateBean();
                }
                // The out time is created before the dialog opens, so the callback below can write
                // into it without a null check.
                if (addPODeliveryActivity.getBean().getBulkdeliveryInfo().getOutTime() == null) {
                    addPODeliveryActivity.getBean().getBulkdeliveryInfo().setOutTime(new DateBean());
                }
                TimeFragmentDialog.newInstance(new TimeFragmentDialog.onTimeSelected() {
                    @Override
                    public void onTimeSelected(int hourOfDay, int minute, String timeString) {
                        outTimeHasChanged = true;
                        addPODeliveryActivity.getBean().getBulkdeliveryInfo().getOutTime().setHours(hourOfDay);
                        addPODeliveryActivity.getBean().getBulkdeliveryInfo().getOutTime().setMinutes(minute);
                        outTimeView.setText(timeString);
                    }
                }, dateBean.getHours(), dateBean.getMinutes(), 0).show(getActivity().getFragmentManager(), "");
            }
        };
    }

    private TextWatcher updateFuel() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field stores a bulk quantity of zero, and unparsable text counts as
                // zero.
                if (s != null && s.length() > 0) {
                    BigDecimal typedQty;
                    try {
                        typedQty = new BigDecimal(s.toString());
                    } catch (NumberFormatException e) {
                        typedQty = new BigDecimal(0);
                    }
                    // A value above the PO's remaining quantity is clamped. For example, with 50
                    // left, typing "75" stores 50, resets the field to "50" and shows a toast; the
                    // reset re-enters this watcher, where 50 is not above 50, so it simply stores
                    // 50.
                    if (addPODeliveryActivity.getBean().getFuelQuantity().compareTo(typedQty) < 0) {
                        addPODeliveryActivity.getBean().getBulkdeliveryInfo().setBulkQuantity(addPODeliveryActivity.getBean().getFuelQuantity());
                        fuelQty.setText(addPODeliveryActivity.getBean().getFuelQuantity().toString());
                        Toast.makeText(getContext(), "Quantity delivered can not exceed remaining from selected PO", Toast.LENGTH_LONG).show();

                    } else {

                        addPODeliveryActivity.getBean().getBulkdeliveryInfo().setBulkQuantity(typedQty);
                    }
                } else {
                    addPODeliveryActivity.getBean().getBulkdeliveryInfo().setBulkQuantity(new BigDecimal(0.0));
                }
                // Runs after every edit, so the field never stays above the PO quantity.
                updateCurrentLevel();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private View.OnClickListener onSubmitForm() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submit always starts from the PO quantity, overriding whatever the watcher
                // stored.
                addPODeliveryActivity.getBean().getBulkdeliveryInfo().setBulkQuantity(new BigDecimal(poQty.toString()));

                // With automatic time turned off, the user gets an alert, both times are cleared,
                // on screen too, and nothing is saved.
                if (!DateTimeUtilities.isTimeAutomatic(getContext())) {
                    DateTimeUtilities.alertTurnOnTimeAutomatic(getActivity());
                    addPODeliveryActivity.getBean().getBulkdeliveryInfo().setInTime(null);
                    addPODeliveryActivity.getBean().getBulkdeliveryInfo().setOutTime(null);
                    intTimeView.setText("");
                    outTimeView.setText("");
                    return;
                }

                // Blocks repeated taps while the save runs; every early return below re-enables
                // the button, and the save callback re-enables it on failure.
                view.setClickable(false);
                if (!DateTimeUtilities.isTimeAutomatic(getContext())) {
                    DateTimeUtilities.alertTurnOnTimeAutomatic(getActivity());
                    return;
                }
                // If no out time was picked, the submission time is used; the in time gets no such
                // default.
                if (addPODeliveryActivity.getBean().getBulkdeliveryInfo().getOutTime() == null) {
                    addPODeliveryActivity.getBean().getBulkdeliveryInfo().setOutTime(new DateBean(DateTimeUtilities.getInstance().getNow()));
                }

                // BigDecimal.equals also compares scale, so "0" matches ZERO here but a value such
                // as "0.0" does not.
                if (addPODeliveryActivity.getBean().getBulkdeliveryInfo().getBulkQuantity().equals(BigDecimal.ZERO)) {
                    Dialog.showOneButtonDialog(R.string.note, R.string.missing_qty_note, R.string.ok, getActivity(), null);
                    view.setClickable(true);
                    return;
                }
                // A vehicle id of zero or less means no vehicle has been taken from the spinner.
                if (addPODeliveryActivity.getBean().getBulkdeliveryInfo().getVehicleId() <= 0) {
                    Dialog.showOneButtonDialog(R.string.note, R.string.missing_vehicle_note, R.string.ok, getActivity(), null);
                    view.setClickable(true);
                    return;
                }
                addPODeliveryActivity.getBean().getBulkdeliveryInfo().setBulkDate(new DateBean(DateTimeUtilities.getInstance().getNow()));
                addPODeliveryActivity.getBean().setCreatedById(AppPreferences.getInstance(getActivity().getApplication()).getUserId());
                // The whole activity bean is saved, with the PO and the bulk delivery info
                // together.
                new SaveFuelPOBulkTask(onTaskCompleted, getContext(), addPODeliveryActivity.getBean()).execute();


            }
        };
    }

    SaveFuelPOBulkTask.OnTaskCompleted onTaskCompleted = new SaveFuelPOBulkTask.OnTaskCompleted() {
        @Override
        public void onTaskCompleted(Boolean success, Integer errorCode, String error) {
            if (success) {
                // Resets the stored vehicles last-update time to 0.
                AppPreferences.getInstance(getContext()).setVehiclesLastUpdate(0L);

                Intent intent = new Intent(getContext(), VehiclesFuelActivity.class);

                // With CLEAR_TOP and SINGLE_TOP, an existing VehiclesFuelActivity in the task has
                // the activities above it closed and receives this intent, instead of a new
                // instance starting.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


                Toast.makeText(getContext(), "Fuel PO & Bulk are Saved ", Toast.LENGTH_LONG).show();
                getActivity().finish();
            } else {
                Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                submitTextView.setClickable(true);
            }
            progressDialog.dismiss();
        }
    };


    private GetFuelVehiclesTask.OnTaskCompleted onGetVehiclesComplete() {
        return new GetFuelVehiclesTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(boolean completed, List<FuelVehicle> list, String error) {
                // On success the shared bean is bound first, then the spinner is filled; an empty
                // or null list leaves the spinner without an adapter, so the vehicle check at
                // submit blocks saving. On failure the error is shown and the host finishes.
                if (completed) {
                    initForm();
                    if (list != null && list.size() > 0) {
                        addItemsOnContractSpinner(list);

                    }

                } else {
                    Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                    getActivity().finish();
                }
                progressDialog.dismiss();
            }
        };
    }

    public void addItemsOnContractSpinner(List<FuelVehicle> vehicleList) {


        List<DropDownFieldBean> items = convertFuelVehicleToDropDownFieldBean(vehicleList);
        CustomArrayAdapter dataAdapter = new CustomArrayAdapter(getContext(), R.layout.spinner_item, items);
        vehicleSpinner.setAdapter(dataAdapter);
    }

    /**
     * Keeps only vehicles whose contract id equals the bean's contract id, which must be non-null
     * because equals is called on it. Each item shows the name and remaining fuel and keeps that
     * fuel as its value; for example, a vehicle "Truck 7" with 40 left becomes "Truck 7: 40" with
     * value 40.
     */
    private List<DropDownFieldBean> convertFuelVehicleToDropDownFieldBean(List<FuelVehicle> list) {
        List<DropDownFieldBean> items = new ArrayList<>();
        for (FuelVehicle v : list) {
            if (addPODeliveryActivity.getBean().getContractId().equals(v.getContractId())) {
                DropDownFieldBean ddf = new DropDownFieldBean();
                ddf.setId(v.getId());
                ddf.setName(v.getName() + ": " + v.getRemainingFuel());
                ddf.setValue(new BigDecimal(v.getRemainingFuel()));
                items.add(ddf);
            }
        }
        return items;
    }


}
