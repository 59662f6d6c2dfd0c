/*
 * Shows NocBean items as cards in a RecyclerView and narrows them with a case-insensitive search
 * over reference and siteIdStr. Two list references are kept: the filter replaces the shown list,
 * but every search runs over the source list, and a delete reaches both lists. Tapping a card
 * opens one of two screens, chosen by the type string, and waits for an activity result.
 */
package com.teldabex.stsmapp.InocClasses.adapters;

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

import com.teldabex.stsmapp.InocClasses.NocView;
import com.teldabex.stsmapp.InocClasses.NocViewAction;
import com.teldabex.stsmapp.InocClasses.objects.NocBean;
import com.teldabex.stsmapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards for NocBean items, filterable by reference or siteIdStr. displayedList is what is
 * shown; mDataset is the source every query searches.
 */
public class NocListAdapter extends RecyclerView.Adapter<NocListAdapter.MyViewHolder> implements Filterable {
    private LayoutInflater inflater;
    private List<NocBean> displayedList;
    private List<NocBean> mDataset;
    String type;
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first holder is created.
     * The click handler casts it to Activity, so the RecyclerView must be built with an Activity
     * context.
     */
    Context mContext;


    /**
     * Both list fields start as the same reference, so until a filter runs, a change made through
     * either field changes the one shared list.
     */
    public NocListAdapter(Context context, List<NocBean> data, String type) {
        inflater = LayoutInflater.from(context);
        this.type = type;
        this.displayedList = data;
        mDataset = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.noc_carditem, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        mContext = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NocBean current = displayedList.get(position);
        holder.setData(current, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return displayedList.size();
    }

    /**
     * Removes by index from the shown list. While a filter is active the two lists differ, so the
     * same object is also removed from the source list through equals, which NocBean leaves as
     * identity. For example, with a filtered view [B, D] of [A, B, C, D], deleteItem(1) drops D
     * from both lists.
     */
    public void deleteItem(int position) {
        NocBean removed = displayedList.remove(position);
        if (displayedList != mDataset) {
            mDataset.remove(removed);
        }
        notifyItemRemoved(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. The cast needs the constructor's list to be an ArrayList,
                // because an empty query hands back the source list itself rather than a new list.
                displayedList = (ArrayList<NocBean>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // empty query shows the full list
                if (constraint.length() == 0) {
                    results.values = mDataset;
                } else {
                    List<NocBean> listData = new ArrayList<>();
                    for (NocBean nocBean : mDataset) {
                        // A match on either field is enough, and both sides are lowercased first,
                        // so the query "ab" matches the reference "XAB-7". Both getters must
                        // return non-null values, because toString is called on each.
                        if (nocBean.getReference().toString().toLowerCase().contains(constraint.toString().toLowerCase()
                        ) || nocBean.getSiteIdStr().toString().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            listData.add(nocBean);
                        }
                    }
                    results.values = listData;
                }
                return results;
            }

        };
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView pSiteName, ttTile;
        TextView severity;
        private NocBean currentObject;
        TextView nocIcon;
        private int position;

        public MyViewHolder(final View itemView) {
            super(itemView);
            pSiteName = itemView.findViewById(R.id.noc_card_site_id);
            ttTile = itemView.findViewById(R.id.noc_card_tt_no);
            severity = itemView.findViewById(R.id.noc_card_severity);
            nocIcon = itemView.findViewById(R.id.noc_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // The comparison ignores case, and any other type opens NocViewAction.
                    if (type.equalsIgnoreCase("requestsPending")) {
                        intent = new Intent(mContext.getApplicationContext(), NocView.class);
                    } else {
                        intent = new Intent(mContext.getApplicationContext(), NocViewAction.class);
                    }
                    // The current adapter position indexes the currently shown list, not mDataset.
                    int pos = getAdapterPosition();
                    // NO_POSITION happens while the item is being removed or the data is being
                    // reset, and the tap is then ignored.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    intent.putExtra("data", displayedList.get(pos));
                    intent.putExtra("type", type);
                    intent.putExtra("index", pos);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                }
            });
        }

        public void setData(NocBean current, int position) {
            setIconToCard(type);
            this.position = position;
            this.pSiteName.setText(current.getReference());
            // The ttTile view shows siteIdStr while pSiteName shows reference. The string
            // concatenation turns a null siteIdStr into the text "null" instead of throwing.
            this.ttTile.setText("" + current.getSiteIdStr());
            this.currentObject = current;
        }

        private void setIconToCard(String type) {
            // This icon is used for any type not matched below, including requestsPending.
            // Matching ignores case.
            int dr = R.drawable.ic_request_pending_tt;
            if (type.equalsIgnoreCase("completed")) {

                dr = R.drawable.ic_completed_tt;
            } else if (type.equalsIgnoreCase("pending")) {
                dr = R.drawable.ic_pending_tt_list;
            } else if (type.equalsIgnoreCase("progress")) {
                dr = R.drawable.ic_wip_tt;
            }
            nocIcon.setBackground(mContext.getApplicationContext().getDrawable(dr));
        }
    }
}
