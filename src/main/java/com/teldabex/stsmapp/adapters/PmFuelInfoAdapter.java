/*
 * Shows a Pm's fuel information as one list: a header bound to the Pm, one row per generator
 * run-hours bean, then a footer bound to the same Pm. getItemViewType puts the header at position
 * 0 and the footer right after the last bean, so list position p maps to bean p - 1. Each bean row
 * fills its fields through data binding and has a spinner with three automation modes. Picking a
 * mode updates the row's text and reports the bean index and choice to the SpinnerListener given
 * in the constructor.
 */
package com.teldabex.stsmapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.databinding.FuelInfoFooterLayoutBinding;
import com.teldabex.stsmapp.databinding.FuelInfoHeaderLayoutBinding;
import com.teldabex.stsmapp.databinding.GenRunHoursItemBinding;
import com.teldabex.stsmapp.objects.DropDownFieldBean;
import com.teldabex.stsmapp.objects.GeneratorRunHoursBean;
import com.teldabex.stsmapp.objects.Pm;
import com.teldabex.stsmapp.viewHoldes.FuelInfoFooterViewHolder;
import com.teldabex.stsmapp.viewHoldes.FuelInfoHeaderViewHolder;
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as a RecyclerView.Adapter, with header
 */
public class PmFuelInfoAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, Pm, GeneratorRunHoursBean, Pm> {

    /**
     * Boxed view-type codes. Comparing them with the int viewType unboxes them, so == compares
     * their values.
     */
    public static Integer HEADER = 1;
    public static Integer CONTENT = 2;
    public static Integer FOOTER = 3;
    /**
     * Also passed to setItems in the constructor; getItemViewType and onBindItemViewHolder read
     * this field directly, so positions follow its size.
     */
    private List<GeneratorRunHoursBean> mDataset;
    private Context mContext;
    /**
     * Every bean row's spinner reports its selection here. It must be non-null once rows are
     * shown, because the spinner callback calls it without a check.
     */
    FormAdapter.SpinnerListener spinnerListener;

    /**
     * Header and footer both receive the same pm. mContext and spinnerListener are assigned after
     * the base class setters but before any holder is created, which is when they are first used.
     */
    public PmFuelInfoAdapter(Context context, List<GeneratorRunHoursBean> mDataset,
                             FormAdapter.EditTextListener editTextListener,FormAdapter.SpinnerListener spinnerListener, Pm pm) {
        this.mDataset = mDataset;
        setHeader(pm);
        setItems(this.mDataset);
        setFooter(pm);
        this.mContext = context;
        this.spinnerListener = spinnerListener;
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindFooterViewHolder(holder, position);
        // The footer renders getHeader(), which is the same Pm that setFooter received in the
        // constructor.
        Pm header = getHeader();
        ((FuelInfoFooterViewHolder) holder).render(header);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
        // getLastFuelMovement() must be non-null here; its run-hours list and the context are
        // passed to the header holder's render.
        Pm header = getHeader();
        ((FuelInfoHeaderViewHolder) holder).render(header.getLastFuelMovement().getGeneratorsRunHours(), mContext);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        FuelInfoHeaderLayoutBinding binding = DataBindingUtil.inflate(getLayoutInflater(parent), R.layout.fuel_info_header_layout, parent, false);
        View view = binding.getRoot();
        // The binding gets the Pm once, at creation; the run hours are then rendered again on
        // every bind.
        binding.setBean(getHeader());

        return new FuelInfoHeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        FuelInfoFooterLayoutBinding binding = DataBindingUtil.inflate(getLayoutInflater(parent), R.layout.fuel_info_footer_layout, parent, false);
        View view = binding.getRoot();
        binding.setBean(getHeader());

        return new FuelInfoFooterViewHolder(view, mContext);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Header and footer codes are sent to their own creators here as well, so every view type
        // yields a holder; CONTENT falls through to a bean row.
        if (viewType == HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }


        GenRunHoursItemBinding binding = DataBindingUtil.inflate(getLayoutInflater(parent), R.layout.gen_run_hours_item, parent, false);
        View view = binding.getRoot();
        return new DataObjectHolder(view, binding);
    }

    /**
     * Position 0 is the header, so the bean index is position - 1: position 3 binds
     * mDataset.get(2), both for the binding and for the spinner.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DataObjectHolder) holder).binding.setBean(mDataset.get(position - 1));
        // The row's own mode is the spinner's starting index (0 Auto, 1 Timer, 2 Manual).
        if(mDataset.get(position - 1).getAutomationMode() != null)
            ((DataObjectHolder) holder).modeSpinner.setSelection(mDataset.get(position - 1).getAutomationMode().intValue());
        else
            ((DataObjectHolder) holder).modeSpinner.setSelection(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        }
        // With 4 beans, positions 1 to 4 are CONTENT and position 5 is FOOTER; with an empty list
        // the footer sits at position 1.
        if (position == mDataset.size() + 1) {
            return FOOTER;
        }
        return CONTENT;
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView modeText;
        Spinner modeSpinner;
        GenRunHoursItemBinding binding;

        public DataObjectHolder(View itemView, GenRunHoursItemBinding binding) {
            super(itemView);
            this.binding = binding;

            modeText = (TextView) itemView.findViewById(R.id.gen_mode_selected_text_pm);

            modeSpinner = (Spinner) itemView.findViewById(R.id.mode_spinner_for_pm);

            // The entries are built afresh for each holder, and their order gives the index that
            // onBindItemViewHolder passes to setSelection.
            List<DropDownFieldBean> list = automationModeDropDownFieldBean();
            DropDownFieldAdapter adapter1 = new DropDownFieldAdapter(mContext, list);
            modeSpinner.setAdapter(adapter1);
            adapter1.setDropDownViewResource(R.layout.spinner_item);

            modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A selection set while binding can also arrive here, so the listener may
                    // receive a row's stored mode as well as choices the user makes.
                    if(modeSpinner.getSelectedItem() != null) {
                        modeText.setText(((DropDownFieldBean)modeSpinner.getSelectedItem()).getName());
                        // getPosition() minus one turns the list position into the bean index,
                        // matching onBindItemViewHolder; position is the spinner index, from 0 to
                        // 2.
                        spinnerListener.onItemSelected(getPosition() - 1, position,
                                (DropDownFieldBean)modeSpinner.getSelectedItem());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        /**
         * Each id equals its list index (Auto 0, Timer 1, Manual 2), so a stored automation mode
         * serves as both the id and the spinner index.
         */
        private List<DropDownFieldBean> automationModeDropDownFieldBean() {
            List<DropDownFieldBean> list = new ArrayList<DropDownFieldBean>();
            DropDownFieldBean autoBean = new DropDownFieldBean();
            autoBean.setId(0);
            autoBean.setName("Auto");
            DropDownFieldBean timerBean = new DropDownFieldBean();
            timerBean.setId(1);
            timerBean.setName("Timer");
            DropDownFieldBean manualBean = new DropDownFieldBean();
            manualBean.setId(2);
            manualBean.setName("Manual");

            list.add(autoBean);
            list.add(timerBean);
            list.add(manualBean);
            return list;
        }
    }
}
