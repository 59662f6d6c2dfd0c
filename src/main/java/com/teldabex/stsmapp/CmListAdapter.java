package com.teldabex.stsmapp;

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

import com.teldabex.stsmapp.objects.cm.CMBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds CM cards to a RecyclerView and filters them by CM number or site name. mDataset keeps the
 * full list, while displayedList is what is drawn and is replaced by each filter result. The type
 * string passed in picks both the card icon and the screen a tap opens.
 */
public class CmListAdapter extends RecyclerView.Adapter<CmListAdapter.MyViewHolder> implements Filterable {
    /**
     * Set from the parent view in onCreateViewHolder rather than from the constructor. It is cast
     * to Activity to start screens, so the RecyclerView must sit in an Activity.
     */
    Context mContext;
    String type;
    private List<CMBean> mDataset;
    /**
     * This is the displayed list, while mDataset stays the full list. Both start as the same
     * object; deleting from a filtered list also removes the item from mDataset.
     */
    private List<CMBean> displayedList;
    private LayoutInflater inflater;


    public CmListAdapter(Context context, List<CMBean> myDataset, String type) {
        // The constructor context is used only to create the inflater.
        inflater = LayoutInflater.from(context);
        this.type = type;
        displayedList = myDataset;
        mDataset = myDataset;
    }


    @Override
    public CmListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        View itemView = inflater.inflate(R.layout.cm_carditem, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        mContext = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CmListAdapter.MyViewHolder holder, final int position) {

        // Passes the holder's adapter position, which the click handler later uses to read
        // displayedList and send the "index" extra.
        holder.setData(displayedList.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return displayedList.size();
    }

    public void deleteItem(int position){
        CMBean removed = displayedList.remove(position);
        if (displayedList != mDataset) {
            mDataset.remove(removed);
        }
        notifyItemRemoved(position);
        // The cards below move up one place; binding them again refreshes their stored positions.
        notifyItemRangeChanged(position, displayedList.size() - position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView cmSiteName;
        TextView nocIcon;
        TextView severity;
        TextView cmTile;

        private int position;

        public MyViewHolder(View itemView) {
            super(itemView);
            cmSiteName = (TextView) itemView.findViewById(R.id.cm_no);
            cmTile = (TextView) itemView.findViewById(R.id.cm_site_no);
            severity = (TextView) itemView.findViewById(R.id.noc_card_severity);
            nocIcon = (TextView) itemView.findViewById(R.id.noc_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Chooses the target screen by type: "requestsPending" opens CMView,
                    // "progress" opens CmActivity, and every other type opens CmViewAction. The
                    // CM, type and index go as extras under request code 1.
                    if (type.equalsIgnoreCase("requestsPending")) {
                        intent = new Intent(mContext.getApplicationContext(), CMView.class);
                    } else if (type.equalsIgnoreCase("progress")) {
                        intent = new Intent(mContext.getApplicationContext(), CmActivity.class);
                    }else {
                        intent = new Intent(mContext.getApplicationContext(), CmViewAction.class);
                    }
                    intent.putExtra("data", displayedList.get(position));
                    intent.putExtra("type", type);
                    intent.putExtra("index", position);
                    ((Activity) mContext).startActivityForResult(intent, 1);
                }
            });
        }

        public void setData(CMBean cm, int position) {
            setIconToCard(type);
            this.position = position;
            cmSiteName.setText(cm.getSiteName());
            cmTile.setText(cm.getCmNumber() + "");
        }

        /**
         * Maps "completed", "pending" and "progress" to their own drawables, case-insensitively;
         * any other type gets the request-pending icon.
         */
        private void setIconToCard(String type) {
            int icon;
            icon = type.equalsIgnoreCase("completed") ? R.drawable.ic_completed_tt
                    : type.equalsIgnoreCase("pending") ? R.drawable.ic_pending_tt_list
                    : type.equalsIgnoreCase("progress")? R.drawable.ic_wip_tt
                    : R.drawable.ic_request_pending_tt;
            nocIcon.setBackground(mContext.getApplicationContext().getDrawable(icon));
        }


    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {

                // Replaces the drawn list with the filtered one while mDataset stays untouched; an
                // empty constraint restores the full list object itself.
                displayedList = (ArrayList<CMBean>) results.values;
                notifyDataSetChanged();
            }


            @Override
            protected Filter.FilterResults performFiltering(
                    CharSequence constraint) {

                Filter.FilterResults results = new Filter.FilterResults();

                // Matching is a case-insensitive substring test on either the CM number or the
                // site name. For example, "ab" matches a site named "LAB-12" because both sides
                // are lowercased before contains is called.
                if (constraint.length() == 0) {
                    results.values = mDataset;
                } else {
                    List<CMBean> currentList = new ArrayList<>();
                    for (CMBean cm : mDataset) {
                        if (cm.getCmNumber().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                cm.getSiteName().toLowerCase().contains(constraint.toString().toLowerCase()))
                            currentList.add(cm);
                    }
                    results.values = currentList;
                }
                return results;
            }


        };
    }
}
