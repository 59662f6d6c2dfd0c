/*
 * Shows the corrective-maintenance form for the Pm that DataModel holds as current, binding that
 * Pm directly to the layout as the binding's bean. Tapping the date field opens
 * DateFragmentDialog, and the chosen date is written both to the field's text and to the Pm's date
 * object. Continue replaces this screen with a WarehousesFragment whose arguments carry "submitCm"
 * set to true, adding the change to the back stack.
 */
package com.teldabex.stsmapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.teldabex.stsmapp.PmActionActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.databinding.FragmentCmFormBinding;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.Pm;

/**
 * A simple {@link Fragment} subclass.
 */
public class CmFormFragment extends Fragment {

    private Pm pm;

    private RelativeLayout continueButton;
    private PmActionActivity pmActionActivity;
    private TextView dateView;


    public CmFormFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PmActionActivity; any other host makes this cast throw
        // ClassCastException.
        pmActionActivity = (PmActionActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched before the binding is inflated so that setBean below receives it.
        setPm(DataModel.getInstance().getCurrentPm());
        FragmentCmFormBinding fragmentCmBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_cm_form, container, false);
        fragmentCmBinding.setBean(getPm());
        View view = fragmentCmBinding.getRoot();
        PmActionActivity.staticTitle.setText(getString(R.string.corrective_maintenance).toUpperCase());
        dateView = view.findViewById(R.id.fragment_cm_fragment_date_val);
        // The date field takes taps rather than typing; each tap builds a new listener and dialog.
        dateView.setOnClickListener(onchangeDateListener());
        continueButton = view.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WarehousesFragment warehousesFragment = new WarehousesFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("submitCm", true);
                // The "submitCm" argument tells WarehousesFragment that it was reached from this
                // corrective-maintenance form.
                warehousesFragment.setArguments(bundle);
                PmActionActivity.fragmentManager.beginTransaction().replace(R.id.activity_pm_action_frame, warehousesFragment).addToBackStack("tag").commit();
            }
        });
        return view;
    }

    private View.OnClickListener onchangeDateListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateFragmentDialog.newInstance(new DateFragmentDialog.onDateSelected() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        // The text shows the month as received, while the stored month is one
                        // less. For example, if the dialog passes month 3, the field reads
                        // day-3-year and setMonth receives 2. pm.getDate() must not be null here.
                        dateView.setText(day + "-" + month + "-" + year);
                        pm.getDate().setDay(day);
                        pm.getDate().setMonth(month - 1);
                        pm.getDate().setYear(year);
                    }
                }).show(getActivity().getFragmentManager().beginTransaction(), "");
            }
        };
    }

    public Pm getPm() {
        return pm;
    }

    public void setPm(Pm pm) {
        this.pm = pm;
    }
}
