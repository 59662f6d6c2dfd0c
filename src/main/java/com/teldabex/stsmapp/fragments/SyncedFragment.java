/*
 * Shows synced Pms in a two-column grid from GetSyncedPmsTask. The task runs with flag false when
 * the view is built and with flag true from the sync menu item. Both runs share one callback,
 * which copies the result into the tab's own list, rebinds the adapter and dismisses the progress
 * dialog. addPm lets other code append a Pm without reloading.
 */
package com.teldabex.stsmapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.PmListAdapter;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.tasks.GetSyncedPmsTask;
import com.teldabex.stsmapp.views.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class SyncedFragment extends Fragment {

    private RecyclerView syncedRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The adapter and list belong to the fragment, so a rebuilt view at first shows the list from
     * the last load.
     */
    private PmListAdapter syncedAdapter = new PmListAdapter(new ArrayList<Pm>());
    private List<Pm> synced = new ArrayList<>();
    private ProgressDialog progressDialog = new ProgressDialog();

    public static SyncedFragment newInstance() {
        SyncedFragment fragment = new SyncedFragment();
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
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_synced, container, false);
        syncedRecyclerView = (RecyclerView) view.findViewById(R.id.synced_recycler_view);
        initRecyclerView();
        // Binds whatever synced already holds (empty on first creation) before the task result
        // arrives.
        setUpView();
        getData(false);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Reuses the site selection menu; only its sync_item is handled below.
        inflater.inflate(R.menu.site_selection_menu, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sync_item) {
            item.setEnabled(false);
            getData(true);
            item.setEnabled(true);
        }
        return super.onOptionsItemSelected(item);
    }

    private void initRecyclerView() {
        syncedRecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        syncedRecyclerView.setLayoutManager(mLayoutManager);
        syncedRecyclerView.setAdapter(syncedAdapter);
    }

    private void getData(Boolean forceSync) {
        progressDialog.show(R.string.loading_data, getActivity());
        GetSyncedPmsTask.OnTaskCompleted onTaskCompleted = onGetSyncedComplete();
        new GetSyncedPmsTask(onTaskCompleted, getContext(), forceSync).execute();
    }

    private GetSyncedPmsTask.OnTaskCompleted onGetSyncedComplete() {
        return new GetSyncedPmsTask.OnTaskCompleted() {
            @Override
            public void onTaskCompleted(boolean isSuccess, List<Pm> data, String message_error) {
                // Any exception thrown while copying or binding the result, such as a null data
                // list passed to the ArrayList constructor, is shown as a Toast.
                try {
                    if (isSuccess) {
                        // The list is copied, so later changes to the task's list do not reach the
                        // adapter.
                        synced = new ArrayList<>(data);
                        setUpView();
                    } else
                        Toast.makeText(getContext(), message_error, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Placed after the try block, so the dialog closes on success, on failure and
                // after a caught exception.
                progressDialog.dismiss();
            }
        };
    }

    private void setUpView() {
        syncedAdapter.initDataSet(synced);
        syncedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on each resume and has an empty body, so taps on synced Pms do
        // nothing.
        syncedAdapter.setOnItemClickListener(new PmListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /**
     * Adds to the adapter's list, which is this tab's own copy; DataModel's list is not updated.
     */
    public void addPm(Pm pm) {
        syncedAdapter.addItem(pm);
    }
}
