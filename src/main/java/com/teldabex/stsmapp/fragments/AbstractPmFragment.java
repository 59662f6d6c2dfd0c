/*
 * Shows the preventive-maintenance form for the Pm that DataModel holds as current. onCreateView
 * inflates the layout, starts a ManageFormDataTask, shows a progress dialog and prepares the
 * RecyclerView. The task's callback stores the grouped rows and titles, builds the adapter and
 * dismisses the dialog. Toggles from the adapter's switches go back through switchListener into
 * the shared row beans. The continue button moves on to WarehousesFragment only once some "is
 * service done" row holds true.
 */
package com.teldabex.stsmapp.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.PmActionActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.AbstractFormAdapter;
import com.teldabex.stsmapp.objects.CustomRowItemBean;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.tasks.ManageFormDataTask;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AbstractPmFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AbstractPmFragment extends Fragment {
    /**
     * Static, so it is shared by every instance. It is used as the key into parentMapSow when the
     * task completes, set to -1 when the task reports a size of -1, and otherwise keeps its
     * existing value.
     */
    public static int current;
    public static int size;
    private ProgressDialog progressDialog = new ProgressDialog();


    private OnFragmentInteractionListener mListener;
    private TextView titleTextView;
    private RecyclerView formRecyclerView;
    private List<CustomRowItemBean> pmComponent;
    private Map<Integer, List<CustomRowItemBean>> parentMapSow;
    private RecyclerView.LayoutManager formLayoutManager;
    private RelativeLayout continueButton;
    private Pm pm;
    private AbstractFormAdapter adapter;
    private List<String> titleList = new ArrayList<>();

    /**
     * Runs only after the adapter exists, which is after onTaskCompleted has set parentMapSow.
     */
    private AbstractFormAdapter.SwitchListener switchListener = new AbstractFormAdapter.SwitchListener() {
        @Override
        public void onCheckChanged(String title, boolean value) {
            // Walks every group. Matching titles ignore case, and only the "is service done" and
            // "is client approved" rows with that title take the new value.
            for (Integer key : parentMapSow.keySet()) {
                for (CustomRowItemBean bean : parentMapSow.get(key)) {
                    if (title.equalsIgnoreCase(bean.getTitle())) {
                        if (bean.getLabel().equalsIgnoreCase("is service done")) {
                            bean.setValue(value);
                        }
                    }
                    if (title.equalsIgnoreCase(bean.getTitle())) {
                        if (bean.getLabel().equalsIgnoreCase("is client approved")) {
                            bean.setValue(value);
                        }
                    }
                    // This check ignores the title: every row of type "String" in every group is
                    // reset to an empty string on each toggle.
                    if (bean.getType().equalsIgnoreCase("String")) {
                        bean.setValue("");
                    }
                }
            }
        }
    };
    private ManageFormDataTask.OnTaskCompleted onTaskCompleted = new ManageFormDataTask.OnTaskCompleted() {
        @Override
        public void onTaskCompleted(List<CustomRowItemBean> item, Map<Integer, List<CustomRowItemBean>> parentSowMap, int SizeOfList, List<String> titlesList) {
            parentMapSow = parentSowMap;
            size = SizeOfList;
            titleList = titlesList;
            if (SizeOfList == -1) {
                current = -1;
            }

            // get returns null when the map has no entry for current.
            pmComponent = parentMapSow.get(current);
            // pm is non-null here because onCreateView sets it before it starts the task.
            pm.setTitlesList(titlesList);
            // This uses formRecyclerView, which initializeRecyclerView sets in onCreateView. The
            // dialog is dismissed only after the adapter is in place; a screen left before the
            // form has loaded has nothing to fill.
            if (isAdded()) {
                fillRecyclerView();
            }
            // Runs even when the fragment is no longer added, so the dialog never stays up.
            progressDialog.dismiss();
        }

    };


    public AbstractPmFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AbstractPmFragment.
     */
    public static AbstractPmFragment newInstance(String param1, String param2) {
        // Both parameters are ignored; the arguments bundle stays empty.
        AbstractPmFragment fragment = new AbstractPmFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read from the singleton each time the view is created, so a recreated view picks up
        // whichever Pm is current then.
        setPm(DataModel.getInstance().getCurrentPm());
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_abstract_pm, container, false);
        // Started before the RecyclerView is set up; the callback relies on the dialog having been
        // shown and the list initialised by the time it runs.
        new ManageFormDataTask(onTaskCompleted).execute();
        progressDialog.show(R.string.loading_form, getActivity());

        continueButton = view.findViewById(R.id.continue_button);
        // Sets the host activity's static title view, which is shared by the screens in the
        // activity frame.
        PmActionActivity.staticTitle.setText(getString(R.string.preventive_maintenance).toUpperCase());
        titleTextView = view.findViewById(R.id.pm_title);
        titleTextView.setText(pm.getSiteName());
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkSOW()) {
                    WarehousesFragment warehousesFragment = new WarehousesFragment();
                    PmActionActivity.fragmentManager.beginTransaction().replace(R.id.activity_pm_action_frame, warehousesFragment).addToBackStack("tag").commit();
                } else {
                    Toast.makeText(getContext(), "Please DO SOW's", Toast.LENGTH_LONG).show();
                }
            }
        });
        initializeRecyclerView(view);

        return view;
    }

    /**
     * Returns true at the first "is service done" row in any group whose value equals Boolean
     * true, and enables the continue button along the way. A value of the string "true" does not
     * match, because equals compares it with Boolean.TRUE.
     */
    private boolean checkSOW() {
        for (Integer key : parentMapSow.keySet()) {
            for (CustomRowItemBean bean : parentMapSow.get(key)) {
                if (bean.getLabel().equalsIgnoreCase("is service done")) {
                    if (bean.getValue().equals(true)) {
                        continueButton.setEnabled(true);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void initializeRecyclerView(View view) {
        formRecyclerView = view.findViewById(R.id.abstract_form_list);
        // Tells RecyclerView that content changes do not alter its own size, which saves layout
        // passes.
        formRecyclerView.setHasFixedSize(true);
        formLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        formRecyclerView.setLayoutManager(formLayoutManager);
    }

    public void fillRecyclerView() {
        // The task callback can arrive after the fragment has detached; the application context
        // below needs the activity.
        if (getActivity() == null) {
            return;
        }
        // The adapter receives the whole grouped map and the title list, not just the current
        // group in pmComponent.
        adapter = new AbstractFormAdapter(titleList,parentMapSow, switchListener, getActivity().getApplicationContext());
        formRecyclerView.setAdapter(adapter);
    }

    /**
     * Forwards to the listener only when one is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    public void setPm(Pm pm) {
        this.pm = pm;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
