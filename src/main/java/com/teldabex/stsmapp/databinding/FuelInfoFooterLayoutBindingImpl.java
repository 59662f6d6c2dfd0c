/*
 * Keeps the fuel tank footer views in step with a Pm bean in both directions. Tank capacity and
 * quantity labels flow from the bean into four views, and edits in the two quantity EditTexts flow
 * back into the bean's setters through inverse listeners. A dirty-flag word records what changed,
 * and every access to it is made while synchronized on this instance. setBean and invalidateAll
 * set bits and request a rebind, and executeBindings later takes and clears the bits under the
 * same lock before it touches any view. The constructor ends with invalidateAll, so the first pass
 * both fills the text and installs the text watchers.
 */
package com.teldabex.stsmapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teldabex.stsmapp.BR;
import com.teldabex.stsmapp.R;

public class FuelInfoFooterLayoutBindingImpl extends FuelInfoFooterLayoutBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by tag; the value is the view's slot in the bindings
        // array, so the current fuel tanks section view lands in slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_pm_fuel_info_current_fuel_tanks_section, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FuelInfoFooterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root RelativeLayout, 1 to 4 are the bound label and value views, and
        // 5 is the view found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FuelInfoFooterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. The slot order here
        // must match the base constructor's parameter order, and the two EditTexts come from slots
        // 2 and 4.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[4]
            );
        // Bound views are located through their tags while mapping; once each view is held in a
        // field, its tag is cleared.
        this.fragmentPmFuelInfoBaseTankFuel.setTag(null);
        this.fragmentPmFuelInfoBaseTankFuelVal.setTag(null);
        this.fragmentPmFuelInfoExternalTankFuelQty.setTag(null);
        this.fragmentPmFuelInfoExternalTankFuelQtyVal.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings fills the text and also attaches
        // the inverse text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending bean bit is replaced by 0x2.
                // The text still refreshes, because executeBindings tests text against the mask
                // 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, whether it marks a bean change or a full rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the bean variable is accepted, and any other id returns false. A value that is not
        // a Pm fails the cast with a ClassCastException.
        if (BR.bean == variableId) {
            setBean((com.teldabex.stsmapp.objects.Pm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.teldabex.stsmapp.objects.Pm Bean) {
        // The field is set before the dirty bit, so the pass that the bit schedules reads this
        // bean.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this method never reports a change that needs a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setBean that arrives during the pass
        // therefore sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanBaseFuelTankCapacityLbl = null;
        java.lang.String beanExternalFuelTankCapacityLbl = null;
        java.lang.String beanBaseTankFuelQtyLbl = null;
        java.lang.String beanExternalTankFuelQtyLbl = null;
        com.teldabex.stsmapp.objects.Pm bean = mBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all four labels stay null, and the four views are given null
                // text.
                if (bean != null) {
                    // read bean.baseFuelTankCapacityLbl
                    beanBaseFuelTankCapacityLbl = bean.getBaseFuelTankCapacityLbl();
                    // read bean.externalFuelTankCapacityLbl
                    beanExternalFuelTankCapacityLbl = bean.getExternalFuelTankCapacityLbl();
                    // read bean.baseTankFuelQtyLbl
                    beanBaseTankFuelQtyLbl = bean.getBaseTankFuelQtyLbl();
                    // read bean.externalTankFuelQtyLbl
                    beanExternalTankFuelQtyLbl = bean.getExternalTankFuelQtyLbl();
                }
        }
        // Example: after setBean only bit 0x1 is set, so the text refreshes but the watchers below
        // are not attached again; after invalidateAll, bit 0x2 does both.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentPmFuelInfoBaseTankFuel, beanBaseFuelTankCapacityLbl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentPmFuelInfoBaseTankFuelVal, beanBaseTankFuelQtyLbl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentPmFuelInfoExternalTankFuelQty, beanExternalFuelTankCapacityLbl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentPmFuelInfoExternalTankFuelQtyVal, beanExternalTankFuelQtyLbl);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fragmentPmFuelInfoBaseTankFuelVal, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fragmentPmFuelInfoBaseTankFuelValandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fragmentPmFuelInfoExternalTankFuelQtyVal, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fragmentPmFuelInfoExternalTankFuelQtyValandroidTextAttrChanged);
        }
    }
    /**
     * Runs when the text of the base tank value EditText changes and copies that text into the
     * bean, so the bean follows the view without a rebind.
     */
    private androidx.databinding.InverseBindingListener fragmentPmFuelInfoBaseTankFuelValandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.baseTankFuelQtyLbl
            //         is bean.setBaseTankFuelQtyLbl(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fragmentPmFuelInfoBaseTankFuelVal);
            // localize variables for thread safety
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            com.teldabex.stsmapp.objects.Pm bean = mBean;



            // Text typed while no bean is set is not stored anywhere.
            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {



                bean.setBaseTankFuelQtyLbl(callbackArg_0);
            }
        }
    };
    /**
     * The same write-back for the external tank value field, going into setExternalTankFuelQtyLbl.
     */
    private androidx.databinding.InverseBindingListener fragmentPmFuelInfoExternalTankFuelQtyValandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.externalTankFuelQtyLbl
            //         is bean.setExternalTankFuelQtyLbl(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fragmentPmFuelInfoExternalTankFuelQtyVal);
            // localize variables for thread safety
            // bean.externalTankFuelQtyLbl = callbackArg_0
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            com.teldabex.stsmapp.objects.Pm bean = mBean;
            // bean != null
            beanJavaLangObjectNull = (bean) != (null);



            if (beanJavaLangObjectNull) {


                bean.setExternalTankFuelQtyLbl(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
      flag mapping end*/
}
