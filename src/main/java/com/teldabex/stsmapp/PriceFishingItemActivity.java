/*
 * Shows the parents from ExpandableListLab in an expandable list, each given the same five
 * children. When one parent expands, all the others are collapsed, so at most one stays open. The
 * adapter's expansion state is saved and restored with the activity.
 */
package com.teldabex.stsmapp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.teldabex.stsmapp.adapters.ExpandableAdapter;
import com.teldabex.stsmapp.objects.ChildExpandableListObject;
import com.teldabex.stsmapp.objects.ParentExpandableListObject;
import com.teldabex.stsmapp.utilities.ExpandableListLab;

import java.util.ArrayList;
import java.util.List;

public class PriceFishingItemActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView title;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private List<ParentExpandableListObject> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_fishing_item);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );

        title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("Item name");

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.price_fishing_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);

        list = generateList();
        final ExpandableAdapter expandableAdapter = new ExpandableAdapter(getApplicationContext(), list);
        // Treats position as an index into list and collapses every other parent. Example with 4
        // parents and position 2: collapseParentRange(0, 2) closes parents 0 and 1, and
        // collapseParentRange(3, 1) closes parent 3. Parent 0 closes 1 to size-1, and the last
        // parent closes 0 to size-2.
        expandableAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @Override
            public void onListItemExpanded(int position) {
                if(position == 0) {
                    expandableAdapter.collapseParentRange(1, list.size() - 1);
                } else if(position == list.size() - 1) {
                    expandableAdapter.collapseParentRange(0, list.size() - 1);
                } else {
                    expandableAdapter.collapseParentRange(0, position);
                    expandableAdapter.collapseParentRange(position + 1, list.size() - 1 - position);
                }
            }

            @Override
            public void onListItemCollapsed(int position) {

            }
        });

        mRecyclerView.setAdapter(expandableAdapter);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the adapter is already set on the RecyclerView.
        ExpandableAdapter expandableAdapter = (ExpandableAdapter)mRecyclerView.getAdapter();
        expandableAdapter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter writes its own expansion state into the same bundle.
        ExpandableAdapter expandableAdapter = (ExpandableAdapter)mRecyclerView.getAdapter();
        expandableAdapter.onSaveInstanceState(outState);
    }

    private List<ParentExpandableListObject> generateList() {
        // The parent objects from ExpandableListLab are changed in place. Each one's child list is
        // replaced by five identical children with the same text and number.
        List<ParentExpandableListObject> parents = ExpandableListLab.get(getApplicationContext()).getParents();
        List<ParentExpandableListObject> items = new ArrayList<>();
        for (ParentExpandableListObject parent : parents) {
            List<ChildExpandableListObject> childList = new ArrayList<>();
            childList.add(new ChildExpandableListObject(" test", 120000));
            childList.add(new ChildExpandableListObject(" test", 120000));
            childList.add(new ChildExpandableListObject(" test", 120000));
            childList.add(new ChildExpandableListObject(" test", 120000));
            childList.add(new ChildExpandableListObject(" test", 120000));
            parent.setmChildrenList(childList);
            items.add(parent);
        }
        return items;
    }
}
