/*
 * Shows the form rows for one scope of work (SOW) of the current PM and lets the user move between
 * SOWs or go on to the next screen. A background ManageFormDataTask builds a map from SOW index to
 * rows, and its callback stores that map, sets the shared static counters and fills the list. The
 * four row listeners write edits straight back into the current SOW's row beans, so the stored
 * data changes as the user types, picks or toggles. Skip steps to the next SOW or on to
 * WarehousesFragment, and Continue opens the after-picture screen once enough "before" images
 * exist.
 */
package com.teldabex.stsmapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.BeforeImageActivity;
import com.teldabex.stsmapp.LocalDataProvider.AppPreferences;
import com.teldabex.stsmapp.PmActionActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.FormAdapter;
import com.teldabex.stsmapp.objects.CustomRowItemBean;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.DropDownFieldBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.objects.PmImage;
import com.teldabex.stsmapp.objects.Warehouse;
import com.teldabex.stsmapp.tasks.ManageFormDataTask;
import com.teldabex.stsmapp.views.Dialog;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.util.List;
import java.util.Map;

public class FormFragment extends Fragment {

    /**
     * Only the title is stored. The component list parameter is not kept.
     */
    public FormFragment(String title, List<CustomRowItemBean> pmComponent) {
        this.title = title;
    }

    public FormFragment() {
    }

    private String title;
    private Pm pm;
    private RecyclerView formRecyclerView;
    private List<CustomRowItemBean> pmComponent;
    private FormAdapter adapter;
    private CardView continueButton;
    private TextView titleTextView;
    private Button skipBtn;
    // The LayoutManager for our RecyclerView.
    private RecyclerView.LayoutManager formLayoutManager;
    private List<Warehouse> warehouses;
    private Map<Integer, List<CustomRowItemBean>> parentMapSow;
    private ProgressDialog progressDialog = new ProgressDialog();
    /**
     * Static, so every FormFragment instance shares the same index of the SOW being shown.
     * backPressed and Skip move it, and the task callback sets it.
     */
    public static int current;
    public static int size;
    public static int MAX_LIMIT = 15;
    /**
     * The smallest number of "before" images the current SOW needs before Continue moves on.
     */
    public static int MIN_LIMIT = 1;

    public FormFragment newInstance() {
        FormFragment fragment = new FormFragment(title, pmComponent);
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
        // The form data is built only once per instance. If the map is already loaded, the list is
        // filled directly further down.
        if (parentMapSow == null) {
            ManageFormDataTask task = new ManageFormDataTask(onTaskCompleted);
            task.execute();
        }
        setPm(DataModel.getInstance().getCurrentPm());
        warehouses = DataModel.getInstance().getWarehouseList();
        View rootView = inflater.inflate(R.layout.fragment_form, container, false);
        // The loader is shown while the view is built and dismissed at the end of this method. The
        // task callback dismisses it again when loading finishes.
        progressDialog.show(R.string.loading_form, getActivity());
        continueButton = (CardView) rootView.findViewById(R.id.continue_button);
        PmActionActivity.staticTitle.setText(getString(R.string.preventive_maintenance).toUpperCase());
        titleTextView = (TextView) rootView.findViewById(R.id.pm_title);
        skipBtn = (Button) rootView.findViewById(R.id.skip_button);

        skipBtn.setVisibility(View.GONE);
        titleTextView.setText(pm.getSiteName());
        // When the preference is off, INVISIBLE hides the button but keeps its space in the
        // layout, unlike the GONE set just above.
        if (AppPreferences.getInstance(getActivity().getApplicationContext()).isSkipBtnEnabled()) {
            skipBtn.setVisibility(View.VISIBLE);
        } else
            skipBtn.setVisibility(View.INVISIBLE);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping is blocked once any image list exists for the current SOW, even if that
                // list is empty.
                if (!isImageTaken()) {
                    // Advances while this is not the last SOW. The map is read with this
                    // class's counter. At the last SOW,
                    // or when current is -1, it goes to WarehousesFragment.
                    if (current != -1 && current < size - 1) {
                        current++;
                        pmComponent = parentMapSow.get(current);
                        fillRecyclerView();
                    } else {
                        WarehousesFragment fragment = new WarehousesFragment();
                        PmActionActivity.fragmentManager.beginTransaction()
                                .replace(R.id.activity_pm_action_frame, fragment)
                                .addToBackStack("tag")
                                .commit();
                    }
                } else {
                    Dialog.showOneButtonDialog("Images Required!", "You can not Skip if you have taken an image for this SOW.", "Ok", getActivity(), new Dialog.onOneButtonDialogClickListener() {
                        @Override
                        public void onButtonClicked() {

                        }
                    });
                }
            }
        });
        // when click on continue button
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is turned off during the click so a double tap cannot queue two
                // transactions. It is turned back on whether or not navigation happened.
                continueButton.setEnabled(false);
                // If the current SOW lacks a "before" image, the click does nothing and shows no
                // message.
                if (!isBelowMinLimit("before")) {
                    TakeAfterPictureFragment fragment = new TakeAfterPictureFragment(false);
                    BeforeImageActivity.fragmentManager.beginTransaction()
                            .replace(R.id.activity_before_image_frame, fragment)
                            .addToBackStack("tag")
                            .commit();
                }
                continueButton.setEnabled(true);
            }
        });


        // The RecyclerView and its layout manager must be set up before fillRecyclerView, which
        // attaches the adapter to this view.
        initializeRecyclerView(rootView);

        if (parentMapSow != null)
            fillRecyclerView();

        progressDialog.dismiss();
        return rootView;
    }

    /**
     * Counts the current SOW's images whose names contain imageType. For example, images named
     * "before_1" and "after_1" with type "before" give a count of 1, which is not below MIN_LIMIT
     * 1, so the result is false. A missing image list counts as zero and returns true.
     */
    private boolean isBelowMinLimit(String imageType) {
        int noOfImages = 0;
        if (pm.getImages() != null && pm.getImages().get(SOWListViewFragment.current) != null)
            for (PmImage image : pm.getImages().get(SOWListViewFragment.current)) {
                if (image.getName().contains(imageType))
                    noOfImages++;
            }
        if (noOfImages < MIN_LIMIT)
            return true;
        else
            return false;
    }

    /**
     * The check looks only at whether an image list exists for this SOW in the PM. It does not
     * look at how many images the list holds.
     */
    private boolean isImageTaken() {
        if (pm.getImages() != null && pm.getImages().get(SOWListViewFragment.current) != null)
            return true;
        return false;
    }

    private void initializeRecyclerView(View rootView) {
        formRecyclerView = (RecyclerView) rootView.findViewById(R.id.form_list);
        formRecyclerView.setHasFixedSize(true);
        formLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        formRecyclerView.setLayoutManager(formLayoutManager);
    }

    /**
     * A new adapter is built on each call, bound to the current pmComponent and the PM, which is
     * how moving between SOWs changes the rows shown.
     */
    public void fillRecyclerView() {
        adapter = new FormAdapter(pmComponent, pm, editTextListener, textListener, spinnerListener, switchListener, getActivity().getApplicationContext());
        formRecyclerView.setAdapter(adapter);
    }

    /**
     * Positions passed to these listeners are indexes into the current pmComponent list, so each
     * edit updates that row's bean in place.
     */
    private FormAdapter.EditTextListener editTextListener = new FormAdapter.EditTextListener() {
        @Override
        public void afterTextChanged(Integer position, String s) {
            pmComponent.get(position).setValue(s);
        }
    };

    private FormAdapter.TextListener textListener = new FormAdapter.TextListener() {
        @Override
        public void onTextClicked(Integer position, TextView textView) {
            startDateDialog(position, textView);
        }
    };

    /**
     * The value saved is the id of the selected dropdown bean, not its index in the spinner.
     */
    private FormAdapter.SpinnerListener spinnerListener = new FormAdapter.SpinnerListener() {
        @Override
        public void onItemSelected(Integer position, Integer index, DropDownFieldBean dropDownFieldBean) {
            pmComponent.get(position).setValue(dropDownFieldBean.getId());
        }
    };

    /**
     * The switch's boolean state is stored directly as the row's value.
     */
    private FormAdapter.SwitchListener switchListener = new FormAdapter.SwitchListener() {
        @Override
        public void onCheckChanged(Integer position, boolean isChecked) {
            pmComponent.get(position).setValue(isChecked);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    public Pm getPm() {
        return pm;
    }

    public void setPm(Pm pm) {
        this.pm = pm;
    }

    /**
     * The date chosen is written both to the clicked TextView and to the row's value. The adapter
     * is then refreshed so rebuilt rows show it.
     */
    private void startDateDialog(final Integer position, final TextView textView) {
        DateFragmentDialog.onDateSelected onDateSelected = new DateFragmentDialog.onDateSelected() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // The parts are joined without zero padding, so day 5 of month 3 gives "5-3-"
                // followed by the year.
                textView.setText(day + "-" + month + "-" + year);
                pmComponent.get(position).setValue(day + "-" + month + "-" + year);
                adapter.notifyDataSetChanged();
            }
        };
        // This uses the platform fragment manager because DateFragmentDialog extends
        // android.app.DialogFragment and not the androidx class.
        DateFragmentDialog.newInstance(onDateSelected).show(getActivity().getFragmentManager().beginTransaction(), "");
    }

    /**
     * Runs when ManageFormDataTask finishes. It stores the SOW map, sets the shared size and
     * index, and passes the SOW titles on to the PM.
     */
    private ManageFormDataTask.OnTaskCompleted onTaskCompleted = new ManageFormDataTask.OnTaskCompleted() {
        @Override
        public void onTaskCompleted(List<CustomRowItemBean> pmComponent, Map<Integer, List<CustomRowItemBean>> parentMapSow, int sizeOfSow, List<String> titles) {
            FormFragment.this.parentMapSow = parentMapSow;
            size = sizeOfSow;
            if (sizeOfSow == -1)
                current = -1;
            // The starting index comes from SOWListViewFragment.current, so the form opens on the
            // SOW chosen in that list.
            current = SOWListViewFragment.current;
            FormFragment.this.pmComponent = FormFragment.this.parentMapSow.get(SOWListViewFragment.current);
            pm.setTitlesList(titles);
            // A screen left before the form has loaded has nothing to fill.
            if (isAdded()) {
                fillRecyclerView();
            }
            progressDialog.dismiss();
        }
    };

    /**
     * Steps back one SOW using the shared static counter and rebuilds the list from the map entry
     * for the new index.
     */
    public void backPressed() {
       current--;
       pmComponent=parentMapSow.get(current);

       fillRecyclerView();
    }
}
