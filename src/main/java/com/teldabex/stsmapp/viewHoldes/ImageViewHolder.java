/*
 * Row that holds an image preview and a delete button, and reports each tap on the delete button
 * to the adapter's click listener.
 */
package com.teldabex.stsmapp.viewHoldes;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.adapters.ImagesListAdapter;

public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImagesListAdapter.MyClickListener myClickListener;
    public ImageView image;

    public ImageViewHolder(View itemView, ImagesListAdapter.MyClickListener myClickListener) {
        super(itemView);
        this.image = itemView.findViewById(R.id.image_preview);
        ImageButton deleteImage = itemView.findViewById(R.id.delete_image_button);
        // Only the delete button is wired, so a tap on the preview itself does nothing here.
        deleteImage.setOnClickListener(this);
        this.myClickListener = myClickListener;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so it matches the item the recycled row now shows.
        // It can be NO_POSITION if that item is pending removal.
        myClickListener.onItemClick(getAdapterPosition(), view);
    }
}
