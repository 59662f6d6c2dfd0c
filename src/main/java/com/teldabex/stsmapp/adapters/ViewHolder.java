/*
 * Plain holder with item, quantity and delete-button fields, which its constructor leaves unset.
 */
package com.teldabex.stsmapp.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ViewHolder {

    TextView Item;

    TextView Quantity;
    Button Delete;


    public ViewHolder(View view) {
    }


}
