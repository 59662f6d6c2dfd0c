/*
 * Lists purchase-order suppliers in a two-column grid that narrows as the user types in the search
 * field. Tapping a supplier passes it to the hosting AddFuelPOAndBulkDeliveryActivity and replaces
 * the frame with FuelPOFormFragment, keeping this list on the back stack. Suppliers come from
 * GetPOSupplierTask: once with flag false when the view is built, and again with flag true from
 * the sync menu item. Both loads share one callback and one ProgressDialog; the dialog is shown
 * before the task starts and dismissed when it completes.
 */
package com.teldabex.stsmapp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.AddFuelPOAndBulkDeliveryActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.SupplierSelectionListAdapter;
import com.teldabex.stsmapp.objects.POSuppliersBean;
import com.teldabex.stsmapp.tasks.GetPOSupplierTask;
import com.teldabex.stsmapp.utilities.DateTimeUtilities;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class SupplierSelectionFragment extends Fragment {
    public static final String SITE_ID = "SiteId";
    private AddFuelPOAndBulkDeliveryActivity addFuelPOAndBulkDeliveryActivity;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Created with the fragment, not the view, so the adapter and its data outlive view
     * recreation; each successful load replaces its data set.
     */
    private SupplierSelectionListAdapter mAdapter = new SupplierSelectionListAdapter(new ArrayList<POSuppliersBean>());
    private List<POSuppliersBean> poSupplier = new ArrayList<>();
    private EditText searchView;
    private POSuppliersBean bean;
    private ProgressDialog progressDialog = new ProgressDialog();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AddFuelPOAndBulkDeliveryActivity, or this cast throws
        // ClassCastException.
        addFuelPOAndBulkDeliveryActivity = (AddFuelPOAndBulkDeliveryActivity) context;
    }

    public static SupplierSelectionFragment newInstance() {
        SupplierSelectionFragment fragment = new SupplierSelectionFragment();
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
        // Needed so onCreateOptionsMenu is called and the sync item appears.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_supplier_selection, container, false);
        AddFuelPOAndBulkDeliveryActivity.staticTitle.setText(getString(R.string.supplier_selection).toUpperCase());
        searchView = (EditText) view.findViewById(R.id.fragment_supplier_selection_searchView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_supplier_selection_recycleView);
        searchView.addTextChangedListener(textChangeListener());
        mAdapter.setOnItemClickListener(new SupplierSelectionListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, String title) {
                // A tap is ignored until automatic time is on, so no supplier is chosen and no
                // navigation happens.
                if (!DateTimeUtilities.isTimeAutomatic(getContext())) {
                    DateTimeUtilities.alertTurnOnTimeAutomatic(getActivity());
                    return;
                }

                // The position is looked up in the data set the adapter currently holds.
                POSuppliersBean bean = mAdapter.getDataSet().get(position);
                addFuelPOAndBulkDeliveryActivity.initSelectedSupplier(bean);

                FuelPOFormFragment fuelPOFormFragment = new FuelPOFormFragment();

                // The transaction is added to the back stack as "FUEL_DELIVERY_FORM", so Back
                // returns to this supplier list.
                AddFuelPOAndBulkDeliveryActivity.fragmentManager.beginTransaction().replace(R.id.activity_add_site_fuel_po_frame, fuelPOFormFragment).addToBackStack("FUEL_DELIVERY_FORM").commit();
            }
        });
        // The adapter is attached before getData starts, so the task's result has a view to land
        // in.
        initRecyclerView();
        getData();
        return view;
    }

    private void getData() {
        progressDialog.show(R.string.loading_data, getActivity());
        GetPOSupplierTask.OnTaskCompleted onTaskCompleted = onGetSupplierComplete();
        new GetPOSupplierTask(onTaskCompleted, getContext(), false).execute();
    }

    private GetPOSupplierTask.OnTaskCompleted onGetSupplierComplete() {
        return new GetPOSupplierTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(boolean isSuccess, List<POSuppliersBean> data, String message_error) {
                if (isSuccess) {
                    // On success, the list is replaced by the task's list and pushed into the
                    // adapter.
                    poSupplier = data;
                    setUpView();
                    // setText fires the search watcher, so the adapter is filtered again with
                    // empty text after each load.
                    searchView.setText("");
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), message_error, Toast.LENGTH_LONG).show();
                }
                // The dialog is dismissed on failure too. The error message is shown, and the
                // previous list stays.
                progressDialog.dismiss();
            }
        };
    }

    private void setUpView() {
        mAdapter.initDataSet(poSupplier);
        mAdapter.notifyDataSetChanged();
    }

    private TextWatcher textChangeListener() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit hands the whole current text to the adapter's Filter, which publishes
                // its results after the call returns.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // Two columns per row.
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setBean(POSuppliersBean bean) {
        this.bean = bean;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.supplier_selection_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sync_item) {
            item.setEnabled(false);
            progressDialog.show(R.string.loading_data, getActivity());
            GetPOSupplierTask.OnTaskCompleted onTaskCompleted = onGetSupplierComplete();
            // Same callback and dialog as the first load, but the task is built with the flag set
            // to true.
            new GetPOSupplierTask(onTaskCompleted, getContext(), true).execute();
            item.setEnabled(true);
        }
        return super.onOptionsItemSelected(item);
    }
}
