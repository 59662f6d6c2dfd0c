/*
 * Binds yes/no question rows, each a label plus two round buttons. The item's getYes value decides
 * which button is drawn filled and whether a camera icon replaces the yes text. Both buttons share
 * one click handler, which passes the position and the tapped view so the listener can tell yes
 * from no. The listener is a static field set by the constructor, so every instance uses whichever
 * listener was passed to the most recently built adapter.
 */
package com.teldabex.stsmapp.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.PromotionListObject;

import java.util.List;

public class PromotionsListAdapter extends RecyclerView.Adapter<PromotionsListAdapter.DataObjectHolder> {

    private List<PromotionListObject> dataSet;
    /**
     * Static, so it is shared by all instances; building a second adapter replaces the first
     * adapter's listener too.
     */
    private static MyClickListener myClickListener;

    /**
     * Inner class, so setItem reads the enclosing adapter's dataSet directly by position.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView label;
        RelativeLayout yesButton;
        RelativeLayout noButton;
        TextView yesTextView;
        TextView noTextView;
        ImageView camIcon;

        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.text);
            yesButton = (RelativeLayout) itemView.findViewById(R.id.button_yes);
            noButton = (RelativeLayout) itemView.findViewById(R.id.button_no);
            yesTextView = (TextView) itemView.findViewById(R.id.button_yes_text);
            noTextView = (TextView) itemView.findViewById(R.id.button_no_text);
            camIcon = (ImageView) itemView.findViewById(R.id.cam_icon);

            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // v is either yesButton or noButton, since the row itself has no listener. Receivers
            // distinguish the answer by that view.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }

        /**
         * Every visual property is set in both branches, so a recycled holder never keeps the
         * previous row's button backgrounds, icon visibility or text color.
         */
        public void setItem(int position) {
            label.setText(dataSet.get(position).getText());
            //if answer yes
            if(dataSet.get(position).getYes()) {
                yesTextView.setVisibility(View.GONE);
                camIcon.setVisibility(View.VISIBLE);
                yesButton.setBackgroundResource(R.drawable.blue_big_circle);
                noButton.setBackgroundResource(R.drawable.red_border_big_circle);
                noTextView.setTextColor(Color.parseColor("#FF5A60"));
            } else {
                yesTextView.setVisibility(View.VISIBLE);
                camIcon.setVisibility(View.GONE);
                yesButton.setBackgroundResource(R.drawable.blue_border_big_circle);
                noButton.setBackgroundResource(R.drawable.red_big_circle);
                noTextView.setTextColor(Color.WHITE);
            }
        }


    }


    public PromotionsListAdapter(List<PromotionListObject> dataSet, MyClickListener myClickListener) {
        this.dataSet = dataSet;
        this.myClickListener = myClickListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.promotion_list_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {

        holder.label.setText(dataSet.get(position).getText());

        holder.setItem(position);
    }

    /**
     * Inserts into the shared list and signals just that slot. position must be within 0..size.
     */
    public void addItem(PromotionListObject item, int position){
        dataSet.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes and signals only that index. Any other index throws from List.remove.
     */
    public void deleteItem(int position) {
        dataSet.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
