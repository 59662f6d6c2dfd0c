/*
 * Shows image previews as bitmaps and lets a row's image file be deleted from storage together
 * with its entry. Each holder gets the click listener that is current when it is created.
 * deleteImageByPosition removes the list item and notifies the RecyclerView only after the file is
 * confirmed gone, so a failed delete leaves the row in place.
 */
package com.teldabex.stsmapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.ImageObject;
import com.teldabex.stsmapp.viewHoldes.ImageViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter<ImageViewHolder> {

    /**
     * Static, so one listener is shared by every instance of this adapter. It must be set before
     * rows are created, because onCreateViewHolder hands it to each new holder.
     */
    private static MyClickListener myClickListener;
    private List<ImageObject> itemList;

    public ImagesListAdapter(List<ImageObject> itemList) {
        this.itemList = itemList;
    }

    public List<ImageObject> getItemList() {
        return itemList;
    }

    public void setItemList(List<ImageObject> items) {
        itemList = items;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.preview_lmage_list_item, parent, false);
        return new ImageViewHolder(view, myClickListener);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.image.setImageBitmap(itemList.get(position).getImage());
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Tries up to three ways in turn, stopping once the file no longer exists: delete the path as
     * given, delete its canonical form, then ask the context to delete a file with that name from
     * app-private storage.
     */
    public void deleteImageByPosition(int position, Context context) {
        File imageFile = new File(itemList.get(position).getPath());

        imageFile.delete();
        if (imageFile.exists()) {
            try {
                imageFile.getCanonicalFile().delete();
                if (imageFile.exists()) {
                    context.deleteFile(imageFile.getName());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Only a confirmed removal updates the list, which keeps list positions in step with the
        // files on disk.
        if (!imageFile.exists()) {
            itemList.remove(position);
            notifyItemRemoved(position);
        }

    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
