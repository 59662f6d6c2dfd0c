/*
 * Shows a corrective maintenance job's site name and details list. On the continue tap it makes
 * that job the current one in DataModel and then opens CmFormFragment. setPm must be called before
 * the view is created; with no job the screen shows only its static title and the button does
 * nothing. Jobs already opened are kept in DataModel's map under their map key, so returning to
 * the same job reuses the stored object instead of the one just set.
 */
package com.teldabex.stsmapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.PmActionActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.CmDetailsListAdapter;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.Pm;

import java.util.HashMap;

/**
 * Use the {@link StartCmFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StartCmFragment extends Fragment {

    private Pm pm;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout continueButton;
    private TextView titleTextView;
    private TextView buttonTextView;

    public static StartCmFragment newInstance() {
        return new StartCmFragment();
    }

    public StartCmFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the preventive maintenance layout; the title and button text are relabelled
        // below.
        View view = inflater.inflate(R.layout.fragment_start_pm, container, false);

        continueButton = (RelativeLayout) view.findViewById(R.id.continue_button);

        PmActionActivity.staticTitle.setText(getString(R.string.corrective_maintenance).toUpperCase());
        titleTextView = (TextView) view.findViewById(R.id.pm_title);
        buttonTextView = (TextView) view.findViewById(R.id.continue_submit_text);
        if (pm == null) {
            // Without a job, the list, the labels and the click listener are all left unset.
            return view;
        }
        titleTextView.setText(pm.getSiteName());
        buttonTextView.setText(getString(R.string.start_corrective_maintenance).toUpperCase());

        mRecyclerView = (RecyclerView) view.findViewById(R.id.data_list);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        CmDetailsListAdapter mAdapter = new CmDetailsListAdapter(pm);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setScrollContainer(false);


        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There are three cases. With no map yet, a map is created and this job is
                // registered; with a map lacking this key, this job is registered; with the key
                // present, pm switches to the stored job. Only a newly registered job gets the
                // current user id written into its spares transfer bean, while a stored job keeps
                // the value it already had.
                if (DataModel.getInstance().getOpenedPms() != null) {
                    if (DataModel.getInstance().getOpenedPms().get(pm.getMapKey()) != null) {
                        pm = DataModel.getInstance().getOpenedPms().get(pm.getMapKey());
                    } else {
                        pm.getSparesTransferBean().setIdAppuser(AppPreferences.getInstance(getActivity().getApplication()).getUserId());
                        DataModel.getInstance().getOpenedPms().put(pm.getMapKey(), pm);
                    }
                } else {
                    pm.getSparesTransferBean().setIdAppuser(AppPreferences.getInstance(getActivity().getApplication()).getUserId());
                    DataModel.getInstance().setOpenedPms(new HashMap<String, Pm>());
                    DataModel.getInstance().getOpenedPms().put(pm.getMapKey(), pm);
                }
                DataModel.getInstance().setCurrentPm(pm);
                CmFormFragment cmFragment = new CmFormFragment();
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // has saved its state, at the cost of this change not being restored.
                PmActionActivity.fragmentManager.beginTransaction()
                        .replace(R.id.activity_pm_action_frame, cmFragment)
                        .addToBackStack("tag")
                        .commitAllowingStateLoss();
            }
        });

        return view;
    }

    /**
     * After a continue tap this can return the stored job rather than the one passed to setPm,
     * because the click handler may swap pm for the map entry.
     */
    public Pm getPm() {
        return pm;
    }

    public void setPm(Pm pm) {
        this.pm = pm;
    }
}
