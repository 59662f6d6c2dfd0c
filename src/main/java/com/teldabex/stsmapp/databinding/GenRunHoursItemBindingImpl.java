/*
 * Binds a GeneratorRunHoursBean to a row layout: six bound views show the bean's label strings,
 * and text typed into two of them is written back to the bean. setBean and invalidateAll set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and uses them to decide what to refresh. Bit 0x1 means the bean changed and bit 0x2
 * means everything is invalid; text is pushed for either bit, while the text watchers are attached
 * only for 0x2.
 */
package com.teldabex.stsmapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teldabex.stsmapp.BR;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.GeneratorRunHoursBean;

public class GenRunHoursItemBindingImpl extends GenRunHoursItemBinding  {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots 7 to 18 hold views that have ids
     * but no binding expressions, while slots 0 to 6 are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.genrunhour_item_hrm, 7);
        sViewsWithIds.put(R.id.genrunhour_item_capacity, 8);
        sViewsWithIds.put(R.id.genrunhour_item_last_service_date, 9);
        sViewsWithIds.put(R.id.genrunhour_item_last_service_last_hrm, 10);
        sViewsWithIds.put(R.id.genrunhour_item_last_service_last_DG_Srv, 11);
        sViewsWithIds.put(R.id.genrunhour_item_last_service_last_DG_Srv_val, 12);
        sViewsWithIds.put(R.id.genrunhour_item_last_service_last_DG_Hrm, 13);
        sViewsWithIds.put(R.id.genrunhour_item_last_service_last_DG_Hrm_val, 14);
        sViewsWithIds.put(R.id.gen_mode_textview_pm, 15);
        sViewsWithIds.put(R.id.mode_spinner_for_pm, 16);
        sViewsWithIds.put(R.id.gen_mode_selected_text_pm, 17);
        sViewsWithIds.put(R.id.mode_remarks_textview_pm, 18);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public GenRunHoursItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots cover indices 0 to 18: the root, the six bound views and the twelve id-only
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private GenRunHoursItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must match the base class constructor's view parameters, so
        // each slot lands in the right field; a wrong order would fail with a ClassCastException
        // or bind the wrong view.
        super(bindingComponent, root, 0
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (EditText) bindings[2]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[5]
            , (EditText) bindings[6]
            , (TextView) bindings[18]
            , (Spinner) bindings[16]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags are not
        // mistaken for user data later.
        this.genrunhourItemCapacityVal.setTag(null);
        this.genrunhourItemEngName.setTag(null);
        this.genrunhourItemHrmVal.setTag(null);
        this.genrunhourItemLastServiceDateVal.setTag(null);
        this.genrunhourItemLastServiceLastHrmVal.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.modeRemarksEdittextPm.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which also attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone already passes every check in
                // executeBindings, because both of its masks (0x3 and 0x2) include it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind has been requested but executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than bean, so the caller can tell the layout has
        // no such variable.
        boolean variableSet = true;
        // variable id 1 is the bean
        if (BR.bean == variableId) {
            setBean((GeneratorRunHoursBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable GeneratorRunHoursBean Bean) {
        // A null bean is accepted; the next executeBindings then sets all six views to null text.
        this.mBean = Bean;
        synchronized(this) {
            // ORed, not assigned, so a pending invalidate-all bit (0x2) survives and the watchers
            // still get attached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a setBean that arrives
        // during binding sets fresh bits and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String beanLastServiceDateLbl = null;
        String beanLastServiceRHLbl = null;
        String beanCapacityLbl = null;
        String beanName = null;
        GeneratorRunHoursBean bean = mBean;
        String beanHrmLbl = null;
        String beanAutomationRemarks = null;

        // Mask 0x3 matches either a bean change or invalidate-all. For example, after setBean
        // alone the flags are 0x1: the texts are refreshed, but 0x1 & 0x2 is 0, so the watchers
        // are not attached again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no bean every string stays null, so the views below are cleared.
                if (bean != null) {
                    // read bean.lastServiceDateLbl
                    beanLastServiceDateLbl = bean.getLastServiceDateLbl();
                    // read bean.automationRemarks
                    beanAutomationRemarks = bean.getAutomationRemarks();
                    // read bean.lastServiceRHLbl
                    beanLastServiceRHLbl = bean.getLastServiceRHLbl();
                    // read bean.capacityLbl
                    beanCapacityLbl = bean.getCapacityLbl();
                    // read bean.name
                    beanName = bean.getName();
                    // read bean.hrmLbl
                    beanHrmLbl = bean.getHrmLbl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.genrunhourItemCapacityVal, beanCapacityLbl);
            TextViewBindingAdapter.setText(this.genrunhourItemEngName, beanName);
            TextViewBindingAdapter.setText(this.genrunhourItemHrmVal, beanHrmLbl);
            TextViewBindingAdapter.setText(this.genrunhourItemLastServiceDateVal, beanLastServiceDateLbl);
            TextViewBindingAdapter.setText(this.genrunhourItemLastServiceLastHrmVal, beanLastServiceRHLbl);
            TextViewBindingAdapter.setText(this.modeRemarksEdittextPm, beanAutomationRemarks);
        }
        // The watchers do not depend on the bean, so they are attached only on invalidate-all,
        // which in practice means the first bind.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.genrunhourItemHrmVal, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, genrunhourItemHrmValandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.modeRemarksEdittextPm, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, modeRemarksEdittextPmandroidTextAttrChanged);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (the constructor passes 0 as the field count), so
        // nothing needs a rebind here.
        return false;
    }
    /**
     * Called on each text change in the watched view; it reads mBean at that moment rather than
     * holding on to a bean.
     */
    private InverseBindingListener genrunhourItemHrmValandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.hrmLbl
            String hrmLblText = TextViewBindingAdapter.getTextString(genrunhourItemHrmVal);
            GeneratorRunHoursBean bean = mBean;

            // Without a bean, the typed text is dropped.
            if (bean != null) {
                bean.setHrmLbl(hrmLblText);
            }
        }
    };
    private InverseBindingListener modeRemarksEdittextPmandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.automationRemarks
            String automationRemarksText = TextViewBindingAdapter.getTextString(modeRemarksEdittextPm);
            GeneratorRunHoursBean bean = mBean;

            if (bean != null) {
                // Passes the view's current text to setAutomationRemarks whenever that view
                // changes.
                bean.setAutomationRemarks(automationRemarksText);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
