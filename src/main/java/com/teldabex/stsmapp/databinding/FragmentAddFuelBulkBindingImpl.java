/*
 * The concrete binding for fragment_add_fuel_bulk: it locates the layout's views, keeps them in
 * the fields of FragmentAddFuelBulkBinding, and writes the bean's in-time and out-time labels into
 * two text views. setBean and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock and updates the views
 * when either bit is set.
 */
package com.teldabex.stsmapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldabex.stsmapp.BR;
import com.teldabex.stsmapp.R;

public class FragmentAddFuelBulkBindingImpl extends FragmentAddFuelBulkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings; slots 0, 1 and 2 are
        // absent, so the root and the two label views are found without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_add_bulk_fuel_container, 3);
        sViewsWithIds.put(R.id.activity_add_fuel_bulk_container_layout, 4);
        sViewsWithIds.put(R.id.activity_add_site_fuel_po_delivery_section, 5);
        sViewsWithIds.put(R.id.activity_add_bulk_fuel_delivery_in, 6);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_out, 7);
        sViewsWithIds.put(R.id.activity_add_bulk_fuel_delivery_quantity, 8);
        sViewsWithIds.put(R.id.activity_add_bulk_fuel_delivery_quantity_val, 9);
        sViewsWithIds.put(R.id.activity_add_bulk_fuel_delivery_vehicle, 10);
        sViewsWithIds.put(R.id.vehicle_spinner, 11);
        sViewsWithIds.put(R.id.selectedItem, 12);
        sViewsWithIds.put(R.id.activity_add_bulk_fuel_po_submit_button, 13);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentAddFuelBulkBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 slots cover the root at 0, the two label views at 1 and 2, and the id-mapped
        // views at 3 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAddFuelBulkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched; slots 1 and 2 become
        // the in-time and out-time value views.
        super(bindingComponent, root, 0
            , (ScrollView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Spinner) bindings[11]
            );
        // Clears the tags these views carried in the layout once mapBindings has located them.
        this.activityAddBulkFuelDeliveryInVal.setTag(null);
        this.activityAddSiteBulkDeliveryOutVal.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a rebind even when no bean was set; the assignment replaces the
                // flags rather than ORing into them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than BR.bean returns false and changes nothing.
        if (BR.bean == variableId) {
            setBean((com.teldabex.stsmapp.objects.POBulkDeliveryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.teldabex.stsmapp.objects.POBulkDeliveryBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x1 marks the bean as changed; it is ORed in so a pending 0x2 stays set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so no field change starts a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags inside the lock means a setBean that arrives during
            // the update sets fresh bits for another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanInTimeLbl = null;
        java.lang.String beanOutTimeLbl = null;
        com.teldabex.stsmapp.objects.POBulkDeliveryBean bean = mBean;

        // Mask 0x3 covers both bits: the flags are 0x1 after setBean and 0x2 after invalidateAll,
        // and either one passes.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean both labels stay null, and the two text views are given null
                // text.
                if (bean != null) {
                    // read bean.inTimeLbl
                    beanInTimeLbl = bean.getInTimeLbl();
                    // read bean.outTimeLbl
                    beanOutTimeLbl = bean.getOutTimeLbl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityAddBulkFuelDeliveryInVal, beanInTimeLbl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityAddSiteBulkDeliveryOutVal, beanOutTimeLbl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
