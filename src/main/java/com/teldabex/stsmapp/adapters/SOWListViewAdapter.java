/*
 * Binds each string in items to a SOWSwitchFormItemViewHolder. Each bind passes the holder the Pm,
 * the map of CustomRowItemBean lists keyed by integer, the row position, the context and the
 * activity. The holder is created with the OnCLickListener, so the form's clicks reach the caller
 * as a container item plus a child index. getItemViewType returns the position, which gives every
 * row its own view type.
 */
package com.teldabex.stsmapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.CustomRowItemBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.viewHoldes.SOWSwitchFormItemViewHolder;

import java.util.List;
import java.util.Map;

public class SOWListViewAdapter extends RecyclerView.Adapter<SOWSwitchFormItemViewHolder> {

    private Pm pm;
    private Context context;
    private List<String> items;
    private Activity getActivity;
    private Map<Integer, List<CustomRowItemBean>> parentMapSow;
    private SOWListViewAdapter.OnCLickListener onCLickListener;



    /**
     * The Click Listener for the listview rows
     */
    public interface OnCLickListener {

        public void onClick(String containerItem, int childIndex);
    }

    /**
     * The adapter keeps all arguments by reference, so later changes to the items list or the map
     * show on the next bind.
     */
    public SOWListViewAdapter(Pm pm, List<String> _items, Map<Integer, List<CustomRowItemBean>> _parentMapSow,
                              SOWListViewAdapter.OnCLickListener _onCLickListener, Context _context, Activity _getActivity) {
        items = _items;

        parentMapSow = _parentMapSow;
        onCLickListener = _onCLickListener;
        context = _context;
        this.pm = pm;

        this.context = _context;
        this.getActivity = _getActivity;
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    @Override
    public SOWSwitchFormItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new SOWSwitchFormItemViewHolder(
                getLayoutInflater(parent).inflate(R.layout.sow_abstract_form_item_view, parent, false),
                onCLickListener);
    }

    @Override
    public void onBindViewHolder(SOWSwitchFormItemViewHolder holder, int position) {
        holder.bindData(pm, items.get(position), parentMapSow, position, context, getActivity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returning the position makes each row a distinct type, so RecyclerView never reuses one
     * row's holder for another position. For example, 12 items mean 12 types, each inflated at
     * least once.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }




}
