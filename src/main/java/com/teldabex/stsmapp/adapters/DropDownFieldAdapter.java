/*
 * Shows DropDownFieldBean options in a spinner, each drawn with the R.layout.spinner_item row that
 * is handed to CustomArrayAdapter.
 */
package com.teldabex.stsmapp.adapters;

import android.content.Context;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.DropDownFieldBean;

import java.util.List;

/**
 * CustomArrayAdapter in the spinner_item row.
 */
public class DropDownFieldAdapter extends CustomArrayAdapter {

    public DropDownFieldAdapter(Context context, List<DropDownFieldBean> items) {
        super(context, R.layout.spinner_item, items);
    }
}
