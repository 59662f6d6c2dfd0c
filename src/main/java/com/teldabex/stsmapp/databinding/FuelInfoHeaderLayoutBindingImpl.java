/*
 * Binds a Pm bean to the fuel header. The current level is shown as text in an EditText, and the
 * last fuel movement's date and level labels fill two views. Edits to the level field are parsed
 * back to an integer and written into the bean through an inverse listener. A locked dirty-flag
 * word records bean changes (0x1) and full rebinds (0x2). setBean and invalidateAll set these bits
 * and request a rebind, and executeBindings reads and clears them before it updates any view.
 */
package com.teldabex.stsmapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teldabex.stsmapp.BR;
import com.teldabex.stsmapp.R;

public class FuelInfoHeaderLayoutBindingImpl extends FuelInfoHeaderLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Nine views are found by id into slots 4 to 12; slots 1 to 3 are the tagged views that
        // receive bound values.
        sViewsWithIds.put(R.id.fragment_pm_fuel_info_last_fuel_info, 4);
        sViewsWithIds.put(R.id.fragment_pm_fuel_info_last_fuel_info_date, 5);
        sViewsWithIds.put(R.id.fragment_pm_fuel_info_last_fuel_info_fuel_lvl, 6);
        sViewsWithIds.put(R.id.fragment_pm_fuel_info_last_fuel_info_gen_run_hrs_grp, 7);
        sViewsWithIds.put(R.id.fragment_pm_fuel_info_last_fuel_info_engClmn, 8);
        sViewsWithIds.put(R.id.fragment_pm_fuel_info_last_fuel_info_hrmClmn, 9);
        sViewsWithIds.put(R.id.fragment_pm_fuel_info_last_fuel_info_gen_run_hrs, 10);
        sViewsWithIds.put(R.id.fragment_pm_fuel_info_current_ful_section, 11);
        sViewsWithIds.put(R.id.fragment_pm_fuel_info_current_level, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FuelInfoHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: 0 is the root RelativeLayout, 1 to 3 hold the bound views, and 4 to 12
        // hold the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FuelInfoHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order follows the base constructor's parameters. For example, slot 3, the
        // EditText, becomes the current level value field, and slot 1 becomes the last fuel date
        // value.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Only the three bound views were found by tag, and their tags are cleared here.
        this.fragmentPmFuelInfoCurrentLevelVal.setTag(null);
        this.fragmentPmFuelInfoLastFuelInfoDateVal.setTag(null);
        this.fragmentPmFuelInfoLastFuelInfoFuelLvlVal.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the first pass fill the texts and attach the level watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bean bit. The text is still refreshed, because 0x2 lies
                // inside the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than bean is refused with false, and the bean is left unchanged.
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
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x1 refreshes the text only; the level watcher is not attached again for a new
            // bean.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here. A change to the bean's own properties therefore reaches the
        // views only when setBean or invalidateAll runs again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock, so bits set during this pass
            // schedule another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer beanCurrentLevel = null;
        java.lang.String strBeanCurrentLevel = null;
        com.teldabex.stsmapp.objects.SiteFuelMovementBean beanLastFuelMovement = null;
        java.lang.String beanLastFuelMovementCurrentLevelLbl = null;
        java.lang.String beanLastFuelMovementDateLbl = null;
        com.teldabex.stsmapp.objects.Pm bean = mBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both the level and the movement null.
                if (bean != null) {
                    // read bean.currentLevel
                    beanCurrentLevel = bean.getCurrentLevel();
                    // read bean.lastFuelMovement
                    beanLastFuelMovement = bean.getLastFuelMovement();
                }
                // read (bean.currentLevel) + ("")
                strBeanCurrentLevel = (beanCurrentLevel) + ("");


                // The movement is checked separately. A bean with no last movement leaves the date
                // and level labels null, so those two views get null text.
                if (beanLastFuelMovement != null) {
                    // read bean.lastFuelMovement.currentLevelLbl
                    beanLastFuelMovementCurrentLevelLbl = beanLastFuelMovement.getCurrentLevelLbl();
                    // read bean.lastFuelMovement.dateLbl
                    beanLastFuelMovementDateLbl = beanLastFuelMovement.getDateLbl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentPmFuelInfoCurrentLevelVal, strBeanCurrentLevel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentPmFuelInfoLastFuelInfoDateVal, beanLastFuelMovementDateLbl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentPmFuelInfoLastFuelInfoFuelLvlVal, beanLastFuelMovementCurrentLevelLbl);
        }
        // The watcher is attached only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fragmentPmFuelInfoCurrentLevelVal, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fragmentPmFuelInfoCurrentLevelValandroidTextAttrChanged);
        }
    }
    /**
     * Fires on each text change of the level EditText and writes the parsed value into the bean,
     * so the bean follows what the user types.
     */
    private androidx.databinding.InverseBindingListener fragmentPmFuelInfoCurrentLevelValandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.currentLevel
            //         is bean.setCurrentLevel(parse(callbackArg_0, bean.currentLevel))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fragmentPmFuelInfoCurrentLevelVal);
            // localize variables for thread safety
            // bean.currentLevel
            java.lang.Integer beanCurrentLevel = null;
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean
            com.teldabex.stsmapp.objects.Pm bean = mBean;
            // bean != null
            beanJavaLangObjectNull = (bean) != (null);



            // Without a bean, the typed text is discarded.
            if (beanJavaLangObjectNull) {




                // read bean.currentLevel
                beanCurrentLevel = bean.getCurrentLevel();

                // unparsable text keeps the current level, or 0 while there is none
                bean.setCurrentLevel(parse(callbackArg_0, safeUnbox(beanCurrentLevel)));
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
