/*
 * Backs a RecyclerView of AutoNocBean cards whose icon depends on the type string given at
 * construction, and opens a detail screen when a card is tapped. displayedList feeds binding,
 * counting and clicks, while mDataset stays the source the filter searches, and publishResults
 * swaps displayedList for the matched list and redraws. Each holder keeps the position it was last
 * bound at. Its click sends that row's bean, the type and the position to AutoNocView when type is
 * "requestsPending" (ignoring case), or to AutoNocViewAction otherwise, started for result with
 * request code 1 from the hosting activity.
 */
package com.teldabex.stsmapp.AutoNocClasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows AutoNocBean cards and filters them by reference or site id. displayedList is what is
 * displayed; mDataset keeps the full list the filter searches.
 */
public class AutoNocListAdapter extends RecyclerView.Adapter<AutoNocListAdapter.MyViewHolder> implements Filterable {
    private LayoutInflater inflater;
    private List<AutoNocBean> displayedList;
    private List<AutoNocBean> mDataset;
    Context mContext;
    String type;

    public AutoNocListAdapter(Context context, List<AutoNocBean> initialValue, String type) {
        inflater = LayoutInflater.from(context);
        this.type = type;
        // Both fields start as the same list object, so until a filter publishes a new list, a
        // change made through one is seen through the other.
        this.displayedList = initialValue;
        mDataset = initialValue;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.noc_carditem, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // Kept from the parent so holders can load drawables in setData and cast it to Activity in
        // the click; views are created before they are bound or clicked, so it is set by then.
        mContext = parent.getContext();
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.setData(displayedList.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return displayedList.size();
    }

    /**
     * The index is into displayedList; before any filter has run this is also the list the filter
     * searches, so the item is gone from later searches too.
     */
    public void deleteItem(int index) {
        displayedList.remove(index);
        notifyItemRemoved(index);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView pSiteName;
        TextView ttTile;
        TextView severity;
        private int position;
        private AutoNocBean currentObject;
        TextView nocIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            pSiteName = itemView.findViewById(R.id.noc_card_site_id);
            ttTile = itemView.findViewById(R.id.noc_card_tt_no);
            severity = itemView.findViewById(R.id.noc_card_severity);
            nocIcon = itemView.findViewById(R.id.noc_icon);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    if (type.equalsIgnoreCase("requestsPending")) {
                        intent = new Intent(mContext.getApplicationContext(), AutoNocView.class);
                    } else {
                        intent = new Intent(mContext.getApplicationContext(), AutoNocViewAction.class);
                    }

                    // position is the adapter position recorded by the last setData, so the extras
                    // describe the row this holder currently shows.
                    intent.putExtra("data", displayedList.get(position));
                    intent.putExtra("type", type);
                    intent.putExtra("index", position);

                    ((Activity) mContext).startActivityForResult(intent, 1);
                }
            });
        }

        public void setData(AutoNocBean current, int position) {
            // The icon depends only on the adapter's type, so every card in one adapter gets the
            // same icon.
            setIconToCard(type);
            this.position = position;
            this.pSiteName.setText(current.getSiteName());
            // Appending "" hands setText a String, so a null site id shows as the text null.
            this.ttTile.setText(current.getSiteIdStr() + "");
            currentObject = current;
        }

        private void setIconToCard(String type) {
            int iconDrawable = 0;
            // Matching ignores case; any other type, including "requestsPending", gets the
            // request-pending icon.
            if (type.equalsIgnoreCase("completed"))
                iconDrawable = R.drawable.ic_completed_tt;
            else if (type.equalsIgnoreCase("pending"))
                iconDrawable = R.drawable.ic_pending_tt_list;
            else if (type.equalsIgnoreCase("progress"))
                iconDrawable = R.drawable.ic_wip_tt;
            else iconDrawable = R.drawable.ic_request_pending_tt;


            nocIcon.setBackground(mContext.getApplicationContext().getDrawable(iconDrawable));
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering; from here on, deletes and clicks
                // index into the filtered results.
                displayedList = (ArrayList<AutoNocBean>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // An empty query restores the full list; otherwise a bean is kept when its
                // lowercased reference or site id contains the lowercased query, e.g. query "AB"
                // keeps a bean with reference "xab-7" and one with site id "SAB1".
                if (constraint.length() == 0) {
                    results.values = mDataset;
                } else {
                    List<AutoNocBean> aList = new ArrayList<>();
                    for (AutoNocBean object : mDataset) {
                        if (object.getReference().toString().toLowerCase().contains(constraint.toString().toLowerCase())
                                || object.getSiteIdStr().toString().toLowerCase().contains(constraint.toString().toLowerCase()))
                            aList.add(object);
                    }
                    results.values = aList;
                }
                return results;
            }
        };
    }
}
