/*
 * Header row that shows a Pm's region, cluster and due date.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.Pm;

public class FormHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView regionTextView, clusterTextView, dueDateTextView;
    public Button beforePicBtn;

    public FormHeaderViewHolder(View itemView) {
        super(itemView);
        this.regionTextView = itemView.findViewById(R.id.region_value);
        this.clusterTextView = itemView.findViewById(R.id.cluster_value);
        this.dueDateTextView = itemView.findViewById(R.id.due_date_value);
        this.beforePicBtn = itemView.findViewById(R.id.before_btn);
    }

    public void render(Pm pm, Context context) {
        this.clusterTextView.setText(pm.getClusterName());
        this.regionTextView.setText(pm.getRegionName());
        // The stored month is shown plus one, so day 5 with stored month 0 reads "5 - 1 - "
        // followed by the year. Every part of the due date must be non-null, because toString is
        // called on each part.
        Integer month = pm.getDueDate().getMonth() + 1;
        this.dueDateTextView.setText(pm.getDueDate().getDay().toString() + " - " + month.toString() + " - " + pm.getDueDate().getYear().toString());
    }
}
