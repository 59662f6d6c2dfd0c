/*
 * A bottom sheet with two buttons. One opens SummaryActivity, the other
 * NotSyncedImagesTabbedActivity. Each closes the sheet after starting its screen.
 */
package com.teldabex.stsmapp.NewDesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.teldabex.stsmapp.NotSyncedImagesTabbedActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.SummaryActivity;

/**
 * Opens the sync summary or the photos still waiting for upload.
 */
public class BottomSummaryFragment extends BottomSheetDialogFragment {

    public BottomSummaryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_summary, container, false);
        Button summaryButton = view.findViewById(R.id.bottom_summary_sync_btn);
        Button imagesButton = view.findViewById(R.id.bottom_summary_images_btn);
        summaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from the application context and started from the fragment.
                startActivity(new Intent(getActivity().getApplicationContext(), SummaryActivity.class));
                // The sheet is dismissed so it is not left open behind the new screen.
                dismiss();
            }
        });
        imagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity().getApplicationContext(), NotSyncedImagesTabbedActivity.class));
                dismiss();
            }
        });
        return view;
    }
}
