/*
 * Builds a dynamic form in a RecyclerView, with a header and footer rendered from Pm info and one
 * row per CustomRowItemBean between them. Each row's type string picks a view type in
 * getItemViewType. onCreateItemViewHolder turns that type into an edit-text, switch, text or
 * spinner holder wired to its listener, and onBindItemViewHolder casts the holder by the same
 * string. These three methods must stay in agreement, or a cast throws ClassCastException. The
 * base class holds the items, header and footer.
 */
package com.teldabex.stsmapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.fragments.FormFragment;
import com.teldabex.stsmapp.objects.CustomRowItemBean;
import com.teldabex.stsmapp.objects.DropDownFieldBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.viewHoldes.EditTextFormItemViewHolder;
import com.teldabex.stsmapp.viewHoldes.FormFooterViewHolder;
import com.teldabex.stsmapp.viewHoldes.FormHeaderViewHolder;
import com.teldabex.stsmapp.viewHoldes.SpinnerFormItemViewHolder;
import com.teldabex.stsmapp.viewHoldes.SwitchFormItemViewHolder;
import com.teldabex.stsmapp.viewHoldes.TextFormItemViewHolder;
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

import java.util.List;

public class FormAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, Pm,
        CustomRowItemBean, Pm> {

    /**
     * View type codes; getItemViewType only ever returns STRING, DATE, BOOLEAN, DROPDOWN, FOOTER
     * or 0, and it maps Integer rows to STRING.
     */
    public static Integer STRING=1;
    public static Integer DATE=2;
    public static Integer INTEGER=3;
    public static Integer BOOLEAN=4;
    public static Integer QUESTION=5;
    public static Integer DOCUMENT=6;
    public static Integer FORMULA=7;
    public static Integer DROPDOWN=8;
    public static Integer TIME=9;
    /**
     * Private code that getItemViewType returns for position items.size()+1.
     */
    private static Integer FOOTER=10;

    private List<CustomRowItemBean> items;
    private EditTextListener editTextListener;
    private TextListener textListener;
    private SpinnerListener spinnerListener;
    private SwitchListener switchListener;
    private Context context;


    public FormAdapter(List<CustomRowItemBean> items, Pm info ,EditTextListener editTextInterface,
                       TextListener textInterface, SpinnerListener spinnerInterface , SwitchListener switchListener,
                       Context context) {
        // The same list is kept here and passed to the base class, so both refer to one list.
        this.items = items;
        setItems(this.items);
        this.editTextListener = editTextInterface;
        this.textListener = textInterface;
        this.spinnerListener = spinnerInterface;
        this.switchListener = switchListener;
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerTypeLayout) {
        LayoutInflater layoutInflater = getLayoutInflater(parent);
        View view = layoutInflater.inflate(R.layout.form_header_layout, parent, false);
        return new FormHeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = getLayoutInflater(parent);
        View view = layoutInflater.inflate(R.layout.form_footer_layout, parent, false);
        return new FormFooterViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemTypeLayout) {
        LayoutInflater layoutInflater = getLayoutInflater(parent);
        // These comparisons unbox the Integer constants, so they compare values, not references.
        if (itemTypeLayout == STRING) {
            View view = layoutInflater.inflate(R.layout.form_item_edit_text, parent, false);
            return new EditTextFormItemViewHolder(view , editTextListener);
        } else if (itemTypeLayout == INTEGER) {
            View view = layoutInflater.inflate(R.layout.form_item_edit_text, parent, false);
            return new EditTextFormItemViewHolder(view , editTextListener);
        }else if (itemTypeLayout == BOOLEAN){
            View view = layoutInflater.inflate(R.layout.form_item_switch, parent, false);
            return new SwitchFormItemViewHolder(view , switchListener);
        }else if (itemTypeLayout == DATE) {
            View view = layoutInflater.inflate(R.layout.form_item_text, parent, false);
            return new TextFormItemViewHolder(view , textListener);}

        else if (itemTypeLayout == DROPDOWN) {
            View view = layoutInflater.inflate(R.layout.form_item_dropdown, parent, false);
            return new SpinnerFormItemViewHolder(view , spinnerListener);}
        // This is a separate if, not part of the chain; every earlier branch returns, so it is
        // reached only for codes other than those five.
        if (itemTypeLayout == FOOTER) {
            View view = layoutInflater.inflate(R.layout.form_footer_layout, parent, false);
            return new FormFooterViewHolder(view);}
        else  {
            View view = layoutInflater.inflate(R.layout.form_header_layout, parent, false);
            return new FormHeaderViewHolder(view);
        }
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        Pm info = getFooter();
        FormFooterViewHolder h = (FormFooterViewHolder) holder;
        // Needs a non-empty items list, since the footer shows the first row's title together with
        // the static FormFragment.current.
        h.render(info,items.get(0).getTitle(), FormFragment.current, context);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        Pm info = getHeader();
        FormHeaderViewHolder h = (FormHeaderViewHolder) holder;
        h.render(info, context);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        final CustomRowItemBean item = items.get(position);
        Boolean isFirst = false;
        if (position==0){
            isFirst = true;
        }

        // This dispatch must mirror getItemViewType: an "Integer" row gets type STRING there and
        // so an EditTextFormItemViewHolder, which is why this cast matches.
        if (items.get(position).getType().equals("String")) {
            ((EditTextFormItemViewHolder) holder).bindData( item, isFirst);
        } else if (items.get(position).getType().equals("Date")){
            ((TextFormItemViewHolder)holder).bindData(item,isFirst);
        }else if (items.get(position).getType().equals("Integer")) {
            ((EditTextFormItemViewHolder) holder).bindData(item,isFirst);
        } else if (items.get(position).getType().equals("Boolean")) {
                ((SwitchFormItemViewHolder)holder).bindData(item,isFirst);}
        else if (items.get(position).getType().equals("Dropdown")) {
            ((SpinnerFormItemViewHolder)holder).bindData(item,isFirst,context);}

    }

    @Override
    public int getItemViewType(int position) {

        // With 3 items, position 4 is the footer; every other position indexes items directly, so
        // it must lie within 0..items.size()-1 or get throws IndexOutOfBoundsException.
        if(position == this.items.size()+1){
            return FOOTER;
        }
        else if (items.get(position).getType().equals("String")) {
            return STRING;
        } else if (items.get(position).getType().equals("Date")){
            return DATE ;
        } else if (items.get(position).getType().equals("Integer")) {
            // Integer rows share the STRING code, so they get the edit-text holder.
            return STRING;
        } else if (items.get(position).getType().equals("Boolean")) {
            return BOOLEAN;
        } else if (items.get(position).getType().equals("Dropdown")) {
           return DROPDOWN;
        } else
            return 0;
    }







    /**
     * Listener interfaces that are handed to holders when they are created; each callback reports
     * a row position along with the new value or view.
     */
    public interface EditTextListener {
        void afterTextChanged(Integer position, String string);
    }
    public interface TextListener {
        void onTextClicked(Integer position, TextView string);
    }
    public interface SwitchListener {
        void onCheckChanged(Integer position, boolean isSowed);
    }
    public interface SpinnerListener {
        void onItemSelected(Integer position, Integer number , DropDownFieldBean item);
    }

}
