/*
 * Fills a ListView from a list of string maps, showing the item and quantity columns of each map
 * in one row. Rows are recycled through a ViewHolder kept in the view's tag. Even and odd
 * positions get two alternating background colours, and any map holding a value under the
 * isBackGround key is painted with a highlight colour instead.
 */
package com.teldabex.stsmapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldabex.stsmapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter extends BaseAdapter {

	/**
	 * Any non-null value under this key switches the row to the highlight colour; the value itself
	 * is never read.
	 */
	public static final String Condition = "isBackGround";
	public static final String FIRST_COLUMN = "item";
	public static final String SECOND_COLUMN = "quantity";
	public static final String THIRD_COLUMN = "delete";

	Activity activity;
	public ArrayList<HashMap<String, String>> list;

	private String lastItemCode = null;

	private Context context;

	public ListViewAdapter(Context context, Activity activity, ArrayList<HashMap<String, String>> list) {
		super();
		this.activity = activity;
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = activity.getLayoutInflater();

		ViewHolder holder;
		if (convertView == null) {

			// Inflated without a parent, so layout parameters declared on the item root are not
			// applied.
			convertView = inflater.inflate(R.layout.in_list_item, null);

			holder = new ViewHolder(convertView);

            holder.Item = (TextView) convertView.findViewById(R.id.Item);
            holder.Quantity = (TextView) convertView
					.findViewById(R.id.Quantity);


			// Stored as the tag so a recycled convertView reuses these looked-up TextViews instead
			// of searching again.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> map = list.get(position);
        holder.Item.setText(map.get(FIRST_COLUMN));
		holder.Quantity.setText(map.get(SECOND_COLUMN));

		// The colour is set on every call because a recycled view would otherwise keep the
		// previous row's colour. The Condition check below runs last so it overrides the stripe.
		if(position % 2 == 1) {
			convertView.setBackgroundColor(Color.parseColor("#B5B4B9"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#CECECE"));
		}

		if (map.get(Condition) != null) {
			convertView.setBackgroundColor(Color.parseColor("#FF5A60"));
			}
			return convertView;
		}

}
