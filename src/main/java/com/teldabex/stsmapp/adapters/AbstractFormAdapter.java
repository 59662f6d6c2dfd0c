/*
 * Shows a list of string keys in a RecyclerView, one switch row per key, all inflated from the
 * same layout. Each holder gets the shared SwitchListener when it is created. On bind it gets its
 * key together with the whole parentMapSow map, so the holder works out the row's state from the
 * map. Toggles are reported back through onCheckChanged with that key.
 */
package com.teldabex.stsmapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.CustomRowItemBean;
import com.teldabex.stsmapp.viewHoldes.AbstractSwitchFormItemViewHolder;

import java.util.List;
import java.util.Map;

public class AbstractFormAdapter extends RecyclerView.Adapter<AbstractSwitchFormItemViewHolder> {


    /**
     * Row keys in display order; its size is the row count and each position indexes it directly.
     */
    private List<String> items;
    private Map<Integer, List<CustomRowItemBean>> parentMapSow;
    private SwitchListener switchListener;
    private Context context;

    public AbstractFormAdapter(List<String> items, Map<Integer, List<CustomRowItemBean>> parentMapSow, SwitchListener switchListener, Context context) {
        this.items = items;
        this.parentMapSow = parentMapSow;
        this.switchListener = switchListener;
        this.context = context;
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    @Override
    public AbstractSwitchFormItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = getLayoutInflater(parent);
        View view = layoutInflater.inflate(R.layout.abstract_form_item_switch, parent, false);
        return new AbstractSwitchFormItemViewHolder(view , switchListener);
    }

    @Override
    public void onBindViewHolder(AbstractSwitchFormItemViewHolder holder, int position) {
        holder.bindData(items.get(position) , parentMapSow);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Callback for a toggled row, receiving the row's key and the new checked state.
     */
    public interface SwitchListener {
        void onCheckChanged(String key, boolean isSowed);
    }
}
