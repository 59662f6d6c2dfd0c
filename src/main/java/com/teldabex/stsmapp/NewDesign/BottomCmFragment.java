/*
 * A bottom sheet that shows the four CM list sizes from DataModel's CM bean. Each button launches
 * CmListActivity with its "type" extra and closes the sheet.
 */
package com.teldabex.stsmapp.NewDesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.teldabex.stsmapp.CmListActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.DataModel;
import com.teldabex.stsmapp.objects.cm.CMBean;

/**
 * The four CM lists with their counts. Each button opens CmListActivity for its "type", as
 * CmMainActivity's buttons do. The lists of DataModel's CM are non-null when this sheet is shown.
 */
public class BottomCmFragment extends BottomSheetDialogFragment {

    public BottomCmFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_cm, container, false);
        CMBean cm = DataModel.getInstance().getCm();
        // The counts are taken once, when the sheet is built, and do not update while it stays
        // open.
        setButton(view, R.id.bottom_cm_requests_pending_btn, "New Requests", cm.getOpenCms().size(), "requestsPending");
        setButton(view, R.id.bottom_cm_pending_btn, "Accepted", cm.getAcceptedCms().size(), "pending");
        setButton(view, R.id.bottom_cm_progress_btn, "Work in Progress", cm.getWorkInProgressCms().size(), "progress");
        setButton(view, R.id.bottom_cm_completed_btn, "Completed", cm.getCompletedCms().size(), "completed");
        return view;
    }

    private void setButton(View view, int id, String label, int count, final String type) {
        Button button = view.findViewById(id);
        button.setText(label + " (" + count + ")");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), CmListActivity.class);
                intent.putExtra("type", type);
                // The activity is started through the host activity, so request code 1 comes back
                // to the host's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 1);
                // The sheet is dismissed after launching, so it is gone when the user returns.
                dismiss();
            }
        });
    }
}
