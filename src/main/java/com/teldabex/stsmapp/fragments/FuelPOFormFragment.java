/*
 * Collects the purchase-order part of a fuel PO and bulk delivery flow: quantity, unit price, PO
 * number and contract, all written into the single bean held by the host activity. When the view
 * is created, it starts a background task that fetches the supplier's PO info and shows a progress
 * dialog until the callback fills the contract spinner and binds the layout to the activity's
 * bean. Text watchers on quantity and unit price parse input into BigDecimal and have the bean
 * recompute and show its total. Submitting checks the bean in a fixed order. If every check
 * passes, it stamps the PO date and replaces this fragment with the bulk delivery form.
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

import com.teldabex.stsmapp.AddFuelPOAndBulkDeliveryActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.CustomArrayAdapter;
import com.teldabex.stsmapp.databinding.FragmentAddFuelPoBinding;
import com.teldabex.stsmapp.objects.Contracts;
import com.teldabex.stsmapp.objects.DateBean;
import com.teldabex.stsmapp.objects.DropDownFieldBean;
import com.teldabex.stsmapp.objects.POBean;
import com.teldabex.stsmapp.objects.POBulkDeliveryBean;
import com.teldabex.stsmapp.tasks.GetSupplierPOInfoTask;
import com.teldabex.stsmapp.utilities.DateTimeUtilities;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FuelPOFormFragment extends Fragment {

    /**
     * Public constant naming this fragment, for callers that add or look it up by tag.
     */
    public static final String TAG = "FUEL_DELIVERY_FORM";


    private CardView submitTextView;
    /**
     * Set in onAttach by casting the context, so attaching to any other activity type throws
     * ClassCastException; its getBean() is the one POBean that every handler here reads and
     * writes.
     */
    private AddFuelPOAndBulkDeliveryActivity addPODeliveryActivity;
    /**
     * Shown once the supplier PO task has been started and dismissed in that task's callback on
     * both the success and failure paths.
     */
    private ProgressDialog progressDialog = new ProgressDialog();
    private RelativeLayout componentContainer;
    private EditText fuelQty, unitPrice;
    private TextView totalPrice;
    private Spinner contractSpinner;
    private TextView contractSelector;

    /**
     * Starts bound to an empty POBean and is rebound to the activity's bean by initForm once
     * supplier info arrives.
     */
    private FragmentAddFuelPoBinding binding;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        addPODeliveryActivity = (AddFuelPOAndBulkDeliveryActivity) context;
    }


    /**
     * The arguments bundle stays empty; the fragment takes its state from the host activity
     * instead.
     */
    public static FuelPOFormFragment newInstance() {

        FuelPOFormFragment fragment = new FuelPOFormFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the screen title, upper-cased, through a static view exposed by the activity.
        AddFuelPOAndBulkDeliveryActivity.staticTitle.setText(getString(R.string.fuel_po_form).toUpperCase());
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_fuel_po, container, false);
        binding.setBean(new POBean());
        View root = binding.getRoot();

        contractSpinner = (Spinner) root.findViewById(R.id.contracts_spinner);
        submitTextView = (CardView) root.findViewById(R.id.activity_add_site_fuel_po_submit_button);
        componentContainer = (RelativeLayout) root.findViewById(R.id.activity_add_fuel_po_container_layout);
        fuelQty = (EditText) root.findViewById(R.id.activity_add_site_fuel_delivery_po_quantity_val);
        unitPrice = (EditText) root.findViewById(R.id.activity_add_site_fuel_delivery_unit_price_val);
        totalPrice = (TextView) root.findViewById(R.id.activity_add_site_fuel_delivery_delivery_in_val);
        contractSelector = (TextView) root.findViewById(R.id.selected_contract_Item);


        // These watchers write parsed values into the activity's bean on each text change, so the
        // bean tracks the current field text before submit reads it.
        fuelQty.addTextChangedListener(updateFuel());
        unitPrice.addTextChangedListener(updateDelivered());

        contractSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the selected item rather than using position i; the adapter holds
                // DropDownFieldBean items built by convertContractToDropDownFieldBean, so the cast
                // matches, and the chosen name is shown while its id goes into the bean.
                DropDownFieldBean dropDownFields = (DropDownFieldBean) contractSpinner.getSelectedItem();
                contractSelector.setText(dropDownFields.getName());
                addPODeliveryActivity.getBean().setContractId(dropDownFields.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        submitTextView.setOnClickListener(onSubmitForm());


        // Needs the supplier id from the activity's bean, so supplier info must already be set
        // there before this view is created; results arrive in the callback from
        // getSupplierPOInfo.
        new GetSupplierPOInfoTask(getSupplierPOInfo(), getContext(), addPODeliveryActivity.getBean().getSupplierInfo().getId()).execute();
        progressDialog.show(R.string.loading_data, getActivity());
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Makes the layout show and edit the activity's bean instead of the placeholder POBean set in
     * onCreateView.
     */
    private void initForm() {
        binding.setBean(addPODeliveryActivity.getBean());
    }

    /**
     * Has the bean recompute its derived values, then shows getTotalPrice as plain text; runs
     * after every quantity or unit price change.
     */
    private void updateCurrentLevel() {
        addPODeliveryActivity.getBean().updateCurrentLevel();
        totalPrice.setText(String.valueOf(addPODeliveryActivity.getBean().getTotalPrice()));
    }


    private TextWatcher updateDelivered() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For empty text the price becomes zero and "0" is shown, but updateCurrentLevel
                // below then replaces that text with the bean's recomputed total.
                if (charSequence == null || charSequence.length() <= 0) {
                    addPODeliveryActivity.getBean().setUnitPrice(new BigDecimal(0));
                    totalPrice.setText("0");
                } else {
                    // Text BigDecimal cannot parse, such as "." on its own or "1.2.3", falls back
                    // to zero instead of throwing, so half-typed input does not crash; "12."
                    // parses to 12.
                    try {
                        addPODeliveryActivity.getBean().setUnitPrice(new BigDecimal(charSequence.toString()));
                    } catch (NumberFormatException e) {
                        addPODeliveryActivity.getBean().setUnitPrice(new BigDecimal(0));
                    }

                }
                updateCurrentLevel();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }

    private TextWatcher updateFuel() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as unit price: an empty or unparseable quantity counts as zero, which
                // the quantity check on submit then rejects.
                if (charSequence == null || charSequence.length() <= 0) {
                    addPODeliveryActivity.getBean().setFuelQuantity(new BigDecimal(0));
                } else {
                    try {
                        addPODeliveryActivity.getBean().setFuelQuantity(new BigDecimal(charSequence.toString()));
                    } catch (NumberFormatException e) {
                        addPODeliveryActivity.getBean().setFuelQuantity(new BigDecimal(0));
                    }
                }
                updateCurrentLevel();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }

    private View.OnClickListener onSubmitForm() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are turned off first so a second tap cannot start another transaction;
                // each failed check turns them back on, while the success path leaves them off
                // because this fragment is replaced.
                v.setClickable(false);
                // Checks run in order and only the first failure shows a dialog: zero quantity,
                // then null or empty PO number, then zero unit price; compareTo treats 0.00 as
                // zero too.
                if (addPODeliveryActivity.getBean().getFuelQuantity().compareTo(BigDecimal.ZERO) == 0) {
                    Dialog.showOneButtonDialog(R.string.note, R.string.missing_qty_note, R.string.ok, getActivity(), null);
                    v.setClickable(true);
                } else if (addPODeliveryActivity.getBean().getPoNumber() == null || addPODeliveryActivity.getBean().getPoNumber().equals("")) {
                    Dialog.showOneButtonDialog(R.string.note, R.string.missing_po_note, R.string.ok, getActivity(), null);
                    v.setClickable(true);
                } else if (addPODeliveryActivity.getBean().getUnitPrice().compareTo(BigDecimal.ZERO) == 0) {
                    Dialog.showOneButtonDialog(R.string.note, R.string.missing_unit_price_note, R.string.ok, getActivity(), null);
                    v.setClickable(true);

                } else if ((addPODeliveryActivity.getBean().getContract().isEmpty()) && (addPODeliveryActivity.getBean().getContract().size() < 0)) {
                    Dialog.showOneButtonDialog(R.string.note, R.string.missing_contract_note, R.string.ok, getActivity(), null);
                    v.setClickable(true);
                } else if ((addPODeliveryActivity.getBean().getProceedWithLast() || addPODeliveryActivity.getBean().getAddedInNewPO()) && addPODeliveryActivity.getBean().getAddedPOId() <= 0 && addPODeliveryActivity.getBean().getAddedFuelQuantity().equals(BigDecimal.ZERO)) {
                    Dialog.showOneButtonDialog(R.string.note, R.string.missing_contract_note, R.string.ok, getActivity(), null);
                    v.setClickable(true);
                } else {
                    // Gives the activity a fresh bulk delivery bean and records the PO date as the
                    // current time before switching forms.
                    addPODeliveryActivity.initBulkDelivery(new POBulkDeliveryBean());
                    addPODeliveryActivity.getBean().setPOdate(new DateBean(DateTimeUtilities.getInstance().getNow()));
                    Bundle bundl = new Bundle();
                    // The bulk form receives the quantity as its BigDecimal string, so a quantity
                    // typed as "1500.5" arrives as "1500.5".
                    bundl.putString("poQty", addPODeliveryActivity.getBean().getFuelQuantity().toString());
                    FuelBulkFormFragment bulkFormFragment = FuelBulkFormFragment.newInstance(bundl);
                    // Replacing with addToBackStack lets the back button return to this form with
                    // the bean's values intact.
                    AddFuelPOAndBulkDeliveryActivity.fragmentManager.beginTransaction().replace(R.id.activity_add_site_fuel_po_frame, bulkFormFragment).addToBackStack("tag").commit();

                }


            }
        };
    }

    private GetSupplierPOInfoTask.OnTaskCompleted getSupplierPOInfo() {


        return new GetSupplierPOInfoTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(boolean success, POBean poBean, String message) {
                // On success, the spinner is filled only for a non-empty contract list; the form
                // is then bound to the activity's bean and that bean's contract list is emptied.
                // On failure, the message is toasted and the host activity finishes.
                if (success) {
                    if (poBean.getContract() != null && !poBean.getContract().isEmpty()) {
                        addItemsOnContractSpinner(poBean.getContract());
                    }
                    initForm();
                    addPODeliveryActivity.getBean().getContract().removeAll(addPODeliveryActivity.getBean().getContract());
                } else {
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    getActivity().finish();
                }
                // Runs after both branches, so the loading dialog never stays up once the task
                // reports back.
                progressDialog.dismiss();
            }
        };
    }

    /**
     * Builds the spinner adapter from the contracts in list order; the spinner's selection
     * listener then copies the chosen contract into the bean.
     */
    public void addItemsOnContractSpinner(List<Contracts> contract) {
        List<DropDownFieldBean> list = convertContractToDropDownFieldBean(contract);
        CustomArrayAdapter dataAdapter = new CustomArrayAdapter(getContext(),
                R.layout.spinner_item, list);
        contractSpinner.setAdapter(dataAdapter);

    }

    /**
     * Maps each contract to a drop-down entry with its id and name, keeping the input order; an
     * empty list gives an empty result.
     */
    private List<DropDownFieldBean> convertContractToDropDownFieldBean(List<Contracts> contract) {
        List<DropDownFieldBean> result = new ArrayList<>();
        for (Contracts contracts : contract) {
            DropDownFieldBean dropDownFields = new DropDownFieldBean();
            dropDownFields.setId(contracts.getContractId());
            dropDownFields.setName(contracts.getContractName());
            result.add(dropDownFields);
        }

        return result;
    }

    /**
     * Labels each PO as its number and fuel quantity joined by " :  ", so PO number "A1" with
     * quantity 200 gives "A1 :  200", and uses the PO id as the entry id.
     */
    private List<DropDownFieldBean> convertPOToDropDownFieldBean(List<POBean> pos) {
        List<DropDownFieldBean> result = new ArrayList<>();
        for (POBean p : pos) {
            DropDownFieldBean dropDownFields = new DropDownFieldBean();
            dropDownFields.setId(p.getId());
            dropDownFields.setName(p.getPoNumber() + " :  " + p.getFuelQuantity());
            result.add(dropDownFields);
        }

        return result;
    }


}
