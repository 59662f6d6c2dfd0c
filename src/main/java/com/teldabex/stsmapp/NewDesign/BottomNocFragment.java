/*
 * A bottom sheet that shows the four NOC ticket list sizes from DataModel's NocBean. Each button
 * launches NocListActivity with its "type" extra and closes the sheet.
 */
package com.teldabex.stsmapp.NewDesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.teldabex.stsmapp.InocClasses.NocListActivity;
import com.teldabex.stsmapp.InocClasses.objects.NocBean;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.DataModel;

/**
 * The four NOC ticket lists with their counts. Each button opens NocListActivity for its "type".
 * The lists of DataModel's NocBean are non-null when this sheet is shown.
 */
public class BottomNocFragment extends BottomSheetDialogFragment {

    public BottomNocFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_noc, container, false);
        NocBean noc = DataModel.getInstance().getNocBean();
        // The counts are read once at creation; four pending tickets show as "Pending Requests
        // (4)".
        setButton(view, R.id.bottom_noc_requests_pending_btn, "Pending Requests", noc.getNotAcceptedListTTs().size(), "requestsPending");
        setButton(view, R.id.bottom_noc_pending_btn, "Pending TT(s)", noc.getPendingTTs().size(), "pending");
        setButton(view, R.id.bottom_noc_progress_btn, "Work in Progress", noc.getWorkInProgressTTs().size(), "progress");
        setButton(view, R.id.bottom_noc_completed_btn, "Completed TT(s)", noc.getCompletedTTS().size(), "completed");
        return view;
    }

    private void setButton(View view, int id, String label, int count, final String type) {
        Button button = view.findViewById(id);
        button.setText(label + " (" + count + ")");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), NocListActivity.class);
                intent.putExtra("type", type);
                // The activity is started through the host activity, so request code 1 returns to
                // the host's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 1);
                // The sheet is dismissed once the list screen is launched.
                dismiss();
            }
        });
    }
}
