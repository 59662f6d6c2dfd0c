/*
 * Collects a condition choice for each item in a fixed list of seven shelf items and gates the
 * move to the PM submit screen. Each item takes one of NE, Yes, No, OVS or Low. Button clicks and
 * low-number edits come from ShelfListAdapter through a single listener that updates the items
 * list, which the adapter also displays. The continue button refuses to proceed while any Low item
 * still has -1 as its number; otherwise it pushes SubmitPmFragment onto the back stack. The
 * fragment also adds an options menu and keeps a reference to its notes entry.
 */
package com.teldabex.stsmapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.PmActionActivity;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.ShelfListAdapter;
import com.teldabex.stsmapp.objects.ShelfListObject;
import com.teldabex.stsmapp.utilities.HideSoftKeyboard;

import java.util.ArrayList;
import java.util.List;

public class ShelfFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private ShelfListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<ShelfListObject> items;
    private RelativeLayout continueButton;
    public static ShelfFragment newInstance() {
        ShelfFragment fragment = new ShelfFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shelf, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.shelf_recycler_view);

        //use this setting to improve performance if you know that changes
        //in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // items is the same list handed to the adapter, so the listener's changes show once
        // notifyDataSetChanged runs.
        items = getDataSet();

        ShelfListAdapter.MyClickListener myClickListener = new ShelfListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View view) {

                // Any button press hides the soft keyboard before the choice is applied.
                HideSoftKeyboard.hideKeyBoard(view, getActivity());
                // The clicked view's id picks the choice for that row's item; any other id changes
                // nothing but still refreshes the list.
                switch (view.getId()){
                    case R.id.button_ne:
                        items.get(position).selectNe();
                        break;
                    case R.id.button_yes:
                        items.get(position).selectYes();
                        break;
                    case R.id.button_no:
                        items.get(position).selectNo();
                        break;
                    case R.id.button_ovs:
                        items.get(position).selectOvs();
                        break;
                }

                // The whole list is redrawn so that every row's buttons show its item's current
                // choice.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void lowTextChanged(int position, Integer lowNums) {
                // A position of -1 cannot index items and is ignored.
                if(position!=-1) {
                    items.get(position).selectLow();
                    // Editing the number also switches the item to Low, so typing a count implies
                    // that choice.
                    items.get(position).setLowNumber(lowNums);
                }
            }

            @Override
            public void lowTextSelected(int position, EditText editText) {
                if(position!=-1) {
                    // Focusing the field selects Low only when it is not already selected.
                    if (!items.get(position).isLow()) {
                        items.get(position).selectLow();
                    }
                }
            }
        };

        mAdapter = new ShelfListAdapter(items, myClickListener);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides the keyboard.
                HideSoftKeyboard.hideKeyBoard(mRecyclerView, getActivity());
            }
        });

        continueButton = (RelativeLayout)view.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first Low item whose number is still -1 stops the check with a toast; items
                // with other choices are not checked. A Low item with number 5 passes, and one
                // with -1 blocks.
                for (ShelfListObject item : items) {
                    if(item.isLow()) {
                        if (item.getLowNumber().equals(-1)) {
                            Toast.makeText(getActivity().getApplicationContext(), "please complete the missing data first", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                SubmitPmFragment submitPmFragment = new SubmitPmFragment();
                PmActionActivity.fragmentManager.beginTransaction().replace(R.id.activity_pm_action_frame, submitPmFragment)
                        .addToBackStack("tag")
                        .commit();
            }
        });

        return view;
    }
    private MenuItem menuItem;
    private List<ShelfListObject> getDataSet() {
        // Seven placeholder items, "Item 1" to "Item 7", are created afresh on each view creation,
        // so choices are not kept when the view is rebuilt.
        List results = new ArrayList<ShelfListObject>();

        results.add(new ShelfListObject("Item 1"));
        results.add(new ShelfListObject("Item 2"));
        results.add(new ShelfListObject("Item 3"));
        results.add(new ShelfListObject("Item 4"));
        results.add(new ShelfListObject("Item 5"));
        results.add(new ShelfListObject("Item 6"));
        results.add(new ShelfListObject("Item 7"));

        return results;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.shelf_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // No item is handled here, so every selection falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // The notes item reference is refreshed each time the menu is prepared.
        menuItem = menu.findItem(R.id.notes_item);

        super.onPrepareOptionsMenu(menu);

    }
}
