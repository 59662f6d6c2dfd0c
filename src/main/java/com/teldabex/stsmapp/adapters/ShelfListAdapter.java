/*
 * Shows a list of shelf entries where each row has yes, no, ne, ovs and low indicators plus a
 * numeric low field, and reports taps and low-field edits to a MyClickListener. The adapter keeps
 * the caller's list by reference. The holder reads each row's flags from that list by adapter
 * position in setItem and uses them to pick filled or bordered circles and text colors. Taps on
 * four of the buttons go to onItemClick with the tapped view. Focusing the low field goes to
 * lowTextSelected, and non-empty text typed into it goes to lowTextChanged only while that row's
 * low flag is set.
 */
package com.teldabex.stsmapp.adapters;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.ShelfListObject;

import java.util.List;

public class ShelfListAdapter extends RecyclerView.Adapter<ShelfListAdapter.DataObjectHolder> {

    /**
     * The caller's own list, so addItem and deleteItem change it for the caller as well, and each
     * holder reads whatever element currently sits at its position.
     */
    private List<ShelfListObject> mDataSet;
    /**
     * Static, so one listener is shared by every ShelfListAdapter instance; the constructor and
     * setOnItemClickListener both overwrite it, and the last call wins.
     */
    private static MyClickListener myClickListener;

    /**
     * Non-static inner class so its event handlers can read mDataSet when a click, focus or text
     * event fires.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener{
        TextView label;
        ImageView yesButton,noButton,ovsButton,lowButton,neButton;
        EditText lowEditText;
        TextView yesTextView,noTextView,ovsTextView,neTextView;

        public DataObjectHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.name_text_dr);

            yesButton = (ImageView)itemView.findViewById(R.id.button_yes);
            noButton = (ImageView)itemView.findViewById(R.id.button_no);
            ovsButton = (ImageView)itemView.findViewById(R.id.button_ovs);
            lowButton = (ImageView)itemView.findViewById(R.id.button_low);
            neButton = (ImageView)itemView.findViewById(R.id.button_ne);

            yesTextView = (TextView)itemView.findViewById(R.id.button_yes_text);
            noTextView = (TextView)itemView.findViewById(R.id.button_no_text);
            ovsTextView = (TextView)itemView.findViewById(R.id.button_ovs_text);
            neTextView = (TextView)itemView.findViewById(R.id.button_ne_text);

            lowEditText = (EditText)itemView.findViewById(R.id.button_low_text);

            // Only these four image views report clicks; the low value is entered through
            // lowEditText's focus and text listeners registered below.
            yesButton.setOnClickListener(this);
            noButton.setOnClickListener(this);
            ovsButton.setOnClickListener(this);
            neButton.setOnClickListener(this);

            lowEditText.setOnFocusChangeListener(this);
            lowEditText.addTextChangedListener(this);
        }

        @Override
        public void onClick(View v) {
            // One listener serves all four buttons, so the tapped view is passed along with the
            // row position.
            myClickListener.onItemClick(getAdapterPosition(), v);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is ignored, so clearing the field never reports a value; typing "1" then
            // "2" reports 1 and then 12. setItem's setText also reaches this watcher, so binding a
            // low row that has a stored number reports that same number again.
            if(!s.toString().equals("")){
                if(mDataSet.get(getAdapterPosition()).isLow()){
                    myClickListener.lowTextChanged(getAdapterPosition(), Integer.parseInt(s.toString()));
                }
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The listener gets the EditText first, and the row is then redrawn from the list so
            // it shows any change the listener made to that element.
            if(hasFocus){
                myClickListener.lowTextSelected(getAdapterPosition(), lowEditText);
                setItem(getAdapterPosition());
            }
        }

        /**
         * Renders one row from the element at position: each set flag gives white text and a
         * filled circle, each cleared flag gives #44BCD4 text and a bordered circle.
         */
        public void setItem(int position){
            label.setText(mDataSet.get(position).getText());
            if(mDataSet.get(position).isYes()){
                yesTextView.setTextColor(Color.WHITE);
                yesButton.setImageResource(R.drawable.blue_big_circle);
            }else{
                yesTextView.setTextColor(Color.parseColor("#44BCD4"));
                yesButton.setImageResource(R.drawable.blue_border_big_circle);
            }
            if(mDataSet.get(position).isNo()){
                noTextView.setTextColor(Color.WHITE);
                noButton.setImageResource(R.drawable.blue_big_circle);
            }else{
                noTextView.setTextColor(Color.parseColor("#44BCD4"));
                noButton.setImageResource(R.drawable.blue_border_big_circle);
            }
            if(mDataSet.get(position).isNe()){
                neTextView.setTextColor(Color.WHITE);
                neButton.setImageResource(R.drawable.blue_big_circle);
            }else{
                neTextView.setTextColor(Color.parseColor("#44BCD4"));
                neButton.setImageResource(R.drawable.blue_border_big_circle);
            }
            // For low, the hint color changes too, so an empty field still shows whether the flag
            // is on.
            if(mDataSet.get(position).isLow()){
                lowEditText.setTextColor(Color.WHITE);
                lowEditText.setHintTextColor(Color.WHITE);
                lowButton.setImageResource(R.drawable.blue_big_circle);
            }else{
                lowEditText.setTextColor(Color.parseColor("#44BCD4"));
                lowEditText.setHintTextColor(Color.parseColor("#44BCD4"));
                lowButton.setImageResource(R.drawable.blue_border_big_circle);
            }
            // -1 means no number is stored and gives an empty field; for example, 5 shows "5" and
            // -1 shows "".
            if(mDataSet.get(position).getLowNumber()!=-1){
                lowEditText.setText(mDataSet.get(position).getLowNumber().toString());
            }else {
                lowEditText.setText("");
            }
            if(mDataSet.get(position).isOvs()){
                ovsTextView.setTextColor(Color.WHITE);
                ovsButton.setImageResource(R.drawable.blue_big_circle);
            }else{
                ovsTextView.setTextColor(Color.parseColor("#44BCD4"));
                ovsButton.setImageResource(R.drawable.blue_border_big_circle);
            }
        }
    }

    /**
     * Besides storing the list, this replaces the static listener shared by all instances.
     */
    public ShelfListAdapter(List<ShelfListObject> myDataset, MyClickListener myClickListener) {
        mDataSet = myDataset;
        this.myClickListener = myClickListener;
    }

    public void setOnItemClickListener(MyClickListener myClicListener) {
        this.myClickListener = myClicListener;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shelf_list_item, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        holder.setItem(position);
    }

    /**
     * Inserts into the caller's list and notifies RecyclerView of just that one position, so later
     * rows shift down by one without a full rebind.
     */
    public void addItem(ShelfListObject dataObj, int index) {
        mDataSet.add(index, dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes from the caller's list and notifies only that position, so later rows shift up by
     * one.
     */
    public void deleteItem(int index) {
        mDataSet.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Callbacks for the row controls; each position is the holder's adapter position at the moment
     * of the event.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
        void lowTextChanged(int position, Integer value);
        void lowTextSelected(int position, EditText input);
    }
}
