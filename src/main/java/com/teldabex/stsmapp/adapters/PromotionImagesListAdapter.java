/*
 * Shows image previews in a RecyclerView, each with an editable description and a delete button.
 * Each holder forwards three events to the adapter's ClickListener, each with its adapter
 * position: delete taps, the description gaining focus, and every change to the description text.
 * It reaches that listener through the adapter reference that onCreateViewHolder sets.
 * deleteImageByPosition deletes the image's file on disk first and drops the row only when that
 * deletion succeeds.
 */
package com.teldabex.stsmapp.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.PromotionImageListObject;

import java.io.File;
import java.util.List;

public class PromotionImagesListAdapter extends RecyclerView.Adapter<PromotionImagesListAdapter.DataObjectHolder> {

    private List<PromotionImageListObject> mDataset;
    /**
     * Each adapter instance keeps its own listener; its holders reach it through the adapter.
     */
    private ClickListener clickListener;


    /**
     * The holder is a static nested class, so it reaches the listener through its adapter.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener{
        ImageView image;
        EditText descriptionText;
        ImageButton deleteButton;
        /**
         * Null until onCreateViewHolder assigns it right after construction. A holder built any
         * other way would throw on its first callback.
         */
        private PromotionImagesListAdapter adapter;

        public DataObjectHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.image_preview);
            this.descriptionText = (EditText) itemView.findViewById(R.id.image_description_text);
            this.deleteButton = (ImageButton) itemView.findViewById(R.id.image_x_button);

            deleteButton.setOnClickListener(this);
            // The watcher is attached once and stays across rebinds. The setText call in
            // onBindViewHolder therefore also fires afterTextChanged, reporting the bound text
            // back to the listener.
            descriptionText.addTextChangedListener(this);
            descriptionText.setOnFocusChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            adapter.clickListener.onDeleteButtonClick(getAdapterPosition(), v);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus is reported. Losing focus is ignored.
            if(hasFocus) {
                adapter.clickListener.onDescriptionTextSelected(getAdapterPosition(), (EditText) v);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires after every edit with the whole current text, not just the changed span. For
            // example, typing "ab" gives two calls: "a", then "ab".
            adapter.clickListener.onDescriptionTextChanged(getAdapterPosition(), s.toString());
        }
    }



    public PromotionImagesListAdapter(List<PromotionImageListObject> dataSet, ClickListener clickListener) {
        this.mDataset = dataSet;
        this.clickListener = clickListener;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public PromotionImagesListAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_list_item, parent, false);
        DataObjectHolder holder = new DataObjectHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(PromotionImagesListAdapter.DataObjectHolder holder, int position) {
        // When the item has no text, the EditText is cleared.
        holder.image.setImageBitmap(mDataset.get(position).getImage());

        //set text if previous text exists
        if(mDataset.get(position).getText() != null)
            holder.descriptionText.setText(mDataset.get(position).getText());
        else
            holder.descriptionText.setText("");
    }

    /**
     * position must lie in 0..size, or List.add throws. Only that slot is signalled, so later rows
     * shift with an insert animation.
     */
    public void addItem(PromotionImageListObject item, int position){
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * If File.delete returns false, for example because the file is absent, both the list and the
     * view stay unchanged and the caller gets no signal.
     */
    public void deleteImageByPosition(int position) {
        File file = new File(mDataset.get(position).getPath());
        if (file.delete()) {
            mDataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Each callback receives the holder's adapter position, which can be -1 during a pending
     * removal.
     */
    public interface ClickListener {
        void onDescriptionTextChanged(int position, String text);
        void onDeleteButtonClick(int position, View v);
        void onDescriptionTextSelected(int position, EditText editText);
    }
}
