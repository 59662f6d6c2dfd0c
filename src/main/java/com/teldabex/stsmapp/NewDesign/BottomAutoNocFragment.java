/*
 * A bottom sheet that browses the four Auto-NOC lists in place, instead of opening a list screen.
 * Each button is labelled with its list's count and, when tapped, calls showList. showList
 * replaces the adapter, sets the title and clears the search box. The one search box filters
 * whichever adapter is current. The sheet opens on the pending requests list.
 */
package com.teldabex.stsmapp.NewDesign;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.teldabex.stsmapp.AutoNocClasses.AutoNocBean;
import com.teldabex.stsmapp.AutoNocClasses.AutoNocListAdapter;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.DataModel;

import java.util.List;

/**
 * The four Auto-NOC ticket lists of DataModel's AutoNocBean. A button picks the list shown below
 * it; a row opens AutoNocView or AutoNocViewAction through AutoNocListAdapter. The lists are
 * non-null when this sheet is shown.
 */
public class BottomAutoNocFragment extends BottomSheetDialogFragment {

    private RecyclerView recyclerView;
    private TextView listTitle;
    private EditText searchView;
    /**
     * Replaced on every showList call; the search watcher reads this field at each keystroke, so
     * it always filters the list on screen.
     */
    private AutoNocListAdapter adapter;

    public BottomAutoNocFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity's inflater keeps the activity as the rows' context, which the adapter
        // casts to Activity to open a ticket.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_bottom_auto_noc, container, false);
        AutoNocBean noc = DataModel.getInstance().getAutoNocBean();
        listTitle = view.findViewById(R.id.bottom_auto_noc_list_title);
        recyclerView = view.findViewById(R.id.bottom_auto_noc_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchView = view.findViewById(R.id.bottom_auto_noc_searchView);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // adapter is already set by the time anyone types, because showList runs before
                // the view is returned.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setButton(view, R.id.bottom_auto_noc_requests_pending_btn, "Pending Requests", noc.getNotAcceptedListTTs(), "requestsPending");
        setButton(view, R.id.bottom_auto_noc_pending_btn, "Pending TT(s)", noc.getPendingTTs(), "pending");
        setButton(view, R.id.bottom_auto_noc_progress_btn, "Work in Progress", noc.getWorkInProgressTTs(), "progress");
        setButton(view, R.id.bottom_auto_noc_completed_btn, "Completed TT(s)", noc.getCompletedTTS(), "completed");
        // Called after the watcher is registered, so the search reset inside it goes through the
        // watcher like any later switch.
        showList("Pending Requests", noc.getNotAcceptedListTTs(), "requestsPending");
        return view;
    }

    private void setButton(View view, int id, final String label, final List<AutoNocBean> list, final String type) {
        Button button = view.findViewById(id);
        // The count is read once, when the sheet is built; three pending requests show as "Pending
        // Requests (3)".
        button.setText(label + " (" + list.size() + ")");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reuses the list object captured here, so it shows that list's current
                // contents.
                showList(label, list, type);
            }
        });
    }

    private void showList(String label, List<AutoNocBean> list, String type) {
        listTitle.setText(label);
        adapter = new AutoNocListAdapter(getActivity(), list, type);
        recyclerView.setAdapter(adapter);
        // The new adapter is assigned before this reset, so any filtering the text change triggers
        // applies to the new list, not the old one.
        searchView.setText("");
    }
}
