/*
 * Spinner adapter for DropDownFieldBean lists that shows each bean's name in one TextView of the
 * given layout, for both the closed spinner and its drop-down.
 */
package com.teldabex.stsmapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.DropDownFieldBean;

import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter<DropDownFieldBean> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    List<DropDownFieldBean> items ;
    /**
     * The list is raw-typed, so its elements are only checked as DropDownFieldBean when
     * createItemView reads them; the resource must contain a TextView with id spinner_item_text.
     */
    public CustomArrayAdapter(Context context, int resource, List items) {
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent){

        // A fresh view is inflated on every call and convertView is ignored, so no recycled view
        // can show a previous row's text.
        final View view = mInflater.inflate(mResource, parent, false);

        TextView nameText = (TextView) view.findViewById(R.id.spinner_item_text);
        DropDownFieldBean bean = items.get(position);
        nameText.setText(bean.getName());

        return view;
    }


}
