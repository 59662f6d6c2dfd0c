/*
 * Shows the sites from GetSitesTask in a two-column grid that narrows as the user types in a
 * search box, and lets the user pick one for a fuel delivery. The host must be
 * AddSiteFuelDeliveryActivity. onAttach keeps a reference to it, so a tapped site can be handed to
 * initSelectedSite before FuelDlvPrePicFragment replaces this screen on the activity's back stack.
 * The adapter exists from construction, so onCreateView can wire the click listener and the grid
 * before getData starts loading. The first load and the menu sync both end in one completion
 * callback, which refills the adapter and clears the search.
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

import com.teldabex.stsmapp.AddSiteFuelDeliveryActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.SiteSelectionListAdapter;
import com.teldabex.stsmapp.objects.LabelValueBean;
import com.teldabex.stsmapp.objects.SiteFuelMovementBean;
import com.teldabex.stsmapp.tasks.GetSitesTask;
import com.teldabex.stsmapp.utilities.DateTimeUtilities;
import com.teldabex.stsmapp.utilities.LocationStaticClass;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link SiteSelectionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SiteSelectionFragment extends Fragment {
    private EditText searchView;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Created empty up front so the grid and click listener can be wired before any sites arrive;
     * the same instance is refilled on every successful load.
     */
    private SiteSelectionListAdapter mAdapter = new SiteSelectionListAdapter(new ArrayList<>());
    /**
     * Holds the result of the last successful fetch; a failed fetch leaves it as it was.
     */
    private List<LabelValueBean> sites = new ArrayList<>();
    private ProgressDialog progressDialog = new ProgressDialog();
    private AddSiteFuelDeliveryActivity addSiteFuelDeliveryActivity;
    private SiteFuelMovementBean bean;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any other host, so it
        // can only live inside AddSiteFuelDeliveryActivity.
        addSiteFuelDeliveryActivity = (AddSiteFuelDeliveryActivity) context;
    }

    public static SiteSelectionFragment newInstance() {
        SiteSelectionFragment fragment = new SiteSelectionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public SiteSelectionFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Resets the coordinates held by LocationStaticClass every time the view is built, before
        // any site is chosen.
        LocationStaticClass.setLng("");
        LocationStaticClass.setLat("");
        // Needed for onCreateOptionsMenu to be called, which is what makes the sync item appear.
        setHasOptionsMenu(true);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_site_selection, container, false);
        AddSiteFuelDeliveryActivity.staticTitle.setText(getString(R.string.site_selection).toUpperCase());


        // Set up the EditView for text searching
        searchView = (EditText) view.findViewById(R.id.fragment_site_selection_searchView);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_site_selection_recycleView);

        searchView.addTextChangedListener(textChangeListener());

        mAdapter.setOnItemClickListener(new SiteSelectionListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, String key) {

                // While the device's date and time are not set automatically, a tap only shows an
                // alert; nothing is selected and no navigation happens.
                if (!DateTimeUtilities.isTimeAutomatic(getContext())) {
                    DateTimeUtilities.alertTurnOnTimeAutomatic(getActivity());
                    return;
                }


                // The position is looked up in the adapter's own data set rather than in sites, so
                // it indexes the same list the grid is bound to.
                LabelValueBean site = mAdapter.getDataSet().get(position);
                addSiteFuelDeliveryActivity.initSelectedSite(site);

                FuelDlvPrePicFragment fuelDlvPrePicFragment = new FuelDlvPrePicFragment();
                // Pushed with a back stack entry so Back returns to this list.
                AddSiteFuelDeliveryActivity.fragmentManager.beginTransaction()
                        .replace(R.id.activity_add_site_fuel_delivery_frame, fuelDlvPrePicFragment)
                        .addToBackStack("FUEL_DELIVERY_FORM")
                        .commit();
            }
        });

        initRecyclerView();
        getData();

        return view;
    }

    private void getData() {
        progressDialog.show(R.string.loading_data, getActivity());
        GetSitesTask.OnTaskCompleted onTaskCompleted = onGetSitesComplete();
        // The task reports back through onGetSitesComplete, which dismisses the progress dialog
        // shown above on both success and failure.
        new GetSitesTask(onTaskCompleted, getContext(), false).execute();
    }

    private GetSitesTask.OnTaskCompleted onGetSitesComplete() {
        return new GetSitesTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(boolean status, List<LabelValueBean> fetchedSites, String message) {
                // On failure the grid keeps its previous contents and the message is shown.
                if (status) {
                    sites = fetchedSites;
                    setUpView();
                    // Clearing the box goes through the text watcher, so the filter runs again
                    // with empty text over the new data.
                    searchView.setText("");
                } else {
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
                progressDialog.dismiss();
            }
        };
    }


    private void setUpView() {
        mAdapter.initDataSet(sites);
        mAdapter.notifyDataSetChanged();
    }

    // Check the contents of the EditText after hitting a key.
    private TextWatcher textChangeListener() {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Filters on every keystroke using the whole current text, not just the characters
                // that changed.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);

        // use a two-column grid layout manager
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);


        // Specify an adapter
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

    public void setBean(SiteFuelMovementBean bean) {
        this.bean = bean;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.site_selection_menu, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.sync_item:

                // Disabled while the sync runs so repeated taps cannot start overlapping tasks;
                // the wrapper below re-enables it after the shared callback has finished.
                item.setEnabled(false);
                progressDialog.show(R.string.loading_data, getActivity());
                final GetSitesTask.OnTaskCompleted onTaskCompleted = onGetSitesComplete();
                // Runs the same task as getData but with true as its third argument, wrapped so
                // the menu item is restored whatever the outcome.
                new GetSitesTask(new GetSitesTask.OnTaskCompleted() {
                    @Override
                    public void onTaskCompleted(boolean status, List<LabelValueBean> fetchedSites, String message) {
                        onTaskCompleted.onTaskCompleted(status, fetchedSites, message);
                        item.setEnabled(true);
                    }
                }, getContext(), true).execute();
        }


        // Reached for every item, including right after starting a sync, because the switch has no
        // return of its own.
        return super.onOptionsItemSelected(item);
    }


}
