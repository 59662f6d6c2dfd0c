/*
 * Draws a row of indicator circles, one per boolean: blue for true and gray for false. selectItem
 * sets the chosen position true and all others false, then redraws every circle.
 * deleteItemByPosition drops one indicator and animates its removal.
 */
package com.teldabex.stsmapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;

import java.util.List;

public class IndexerAdapter extends RecyclerView.Adapter<IndexerAdapter.IndexerViewHolder> {

    private List<Boolean> itemList;

    public IndexerAdapter(List<Boolean> itemList) {
        this.itemList = itemList;
    }

    @Override
    public IndexerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.indexer_item, parent, false);
        return new IndexerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IndexerAdapter.IndexerViewHolder holder, int position) {
        // The flag is read on every bind, so a recycled holder always switches to the right
        // drawable.
        if (itemList.get(position))
            holder.circle.setImageResource(R.drawable.indexer_circle_blue);
        else holder.circle.setImageResource(R.drawable.indexer_circle_gray);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * With 3 items, selectItem(1) leaves false, true, false. An out-of-range position leaves the
     * flags unchanged, but the whole set is still redrawn.
     */
    public void selectItem(Integer position) {


        // To make sure that desired position is below total number of images.
        if(position < itemList.size()){
            for(int i=0; i< itemList.size(); i++){
                if(i==position)
                    itemList.set(i,true);
                else
                    itemList.set(i,false);
            }
        }

        notifyDataSetChanged();
    }

    public void deleteItemByPosition(int position) {
        // Removing before notifying keeps the adapter's count equal to the list size when the
        // RecyclerView checks it.
        itemList.remove(position);
        notifyItemRemoved(position);
    }

    public class IndexerViewHolder extends RecyclerView.ViewHolder {
        public ImageView circle;

        public IndexerViewHolder(View view) {
            super(view);
            circle = (ImageView) view.findViewById(R.id.circle);
        }
    }
}
