/*
 * Gives a list of ParentExpandableListObject items to the expandable RecyclerView library adapter,
 * which tracks the expanded and collapsed state. Parent and child rows use separate layouts.
 * Parent rows show their title, while onBindChildViewHolder writes nothing, so child rows show
 * only what their layout holds.
 */
package com.teldabex.stsmapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.ParentExpandableListObject;
import com.teldabex.stsmapp.viewHoldes.ExpandableChildViewHolder;
import com.teldabex.stsmapp.viewHoldes.ExpandableParentViewHolder;

import java.util.List;

public class ExpandableAdapter extends ExpandableRecyclerAdapter<ExpandableParentViewHolder, ExpandableChildViewHolder > {

    /**
     * Created once from the constructor's context and reused for every parent and child holder.
     */
    private LayoutInflater mInflater;

    public ExpandableAdapter(Context context, List<ParentExpandableListObject> parentItems) {
        super(parentItems);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ExpandableParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View view = mInflater.inflate(R.layout.expand_list_item, parentViewGroup, false);
        return new ExpandableParentViewHolder(view);
    }

    @Override
    public ExpandableChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View view = mInflater.inflate(R.layout.child_expand_list_item, childViewGroup, false);
        return new ExpandableChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(ExpandableParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        // The cast holds only while the constructor is given ParentExpandableListObject items
        // alone.
        ParentExpandableListObject parentItem = (ParentExpandableListObject)parentListItem;
        parentViewHolder.titleTextView.setText(parentItem.getTitle());

    }
    @Override
    public void onBindChildViewHolder(ExpandableChildViewHolder childViewHolder, int position, Object childListItem) {
    }
}
