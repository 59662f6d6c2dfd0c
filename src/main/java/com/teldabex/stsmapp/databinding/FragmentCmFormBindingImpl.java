/*
 * Binds a Pm bean to a form with date, reference and remarks fields. The date is shown as plain
 * text, while the reference and remarks fields show bean values and also push the user's edits
 * back through setReference and setRemarks. The flow matches the fuel delivery binding: views are
 * collected once, then setBean marks bit 0 and invalidateAll marks bit 1 of a dirty mask guarded
 * by the instance lock. executeBindings consumes that mask to refresh the text and, on a full
 * pass, to attach the two text watchers.
 */
package com.teldabex.stsmapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.teldabex.stsmapp.BR;
import com.teldabex.stsmapp.R;

public class FragmentCmFormBindingImpl extends FragmentCmFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 10 come from these ids. Slots 1 to 3 are the date, reference and remarks
        // views that show bean values, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_cm_fragment_info_section, 4);
        sViewsWithIds.put(R.id.fragment_cm_fragment_date, 5);
        sViewsWithIds.put(R.id.fragment_cm_fragment_reference, 6);
        sViewsWithIds.put(R.id.fragment_cm_fragment_remarks, 7);
        sViewsWithIds.put(R.id.continue_button, 8);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_submit_text, 9);
        sViewsWithIds.put(R.id.arrow, 10);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCmFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An 11-element array covers every slot from 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCmFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[3]
            );
        // Clears the tags that were used to find the three bound views.
        this.fragmentCmFragmentDateVal.setTag(null);
        this.fragmentCmFragmentReferenceVal.setTag(null);
        this.fragmentCmFragmentRemarksVal.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called once the view fields are set, so the first pass fills the text and attaches both
        // watchers. It overwrites the all-ones starting mask with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.bean == variableId) {
            setBean((com.teldabex.stsmapp.objects.Pm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed: all three views then get null text and both watchers stop writing back.
     * OR-ing bit 0 keeps a pending full pass intact.
     */
    public void setBean(@Nullable com.teldabex.stsmapp.objects.Pm Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means a bean set during the pass sets
            // its bit again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanRemarks = null;
        java.lang.String beanDateLbl = null;
        // Read once so all three values come from the same bean.
        com.teldabex.stsmapp.objects.Pm bean = mBean;
        java.lang.String beanReference = null;

        // Either bit pulls all three values. With a null bean they stay null, and each view gets
        // null text, which a TextView shows as empty.
        if ((dirtyFlags & 0x3L) != 0) {



                if (bean != null) {
                    // read bean.remarks
                    beanRemarks = bean.getRemarks();
                    // read bean.dateLbl
                    beanDateLbl = bean.getDateLbl();
                    // read bean.reference
                    beanReference = bean.getReference();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentCmFragmentDateVal, beanDateLbl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentCmFragmentReferenceVal, beanReference);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fragmentCmFragmentRemarksVal, beanRemarks);
        }
        // Watchers are attached only on a full pass. A later setBean does not reattach them, and
        // they do not need it, because each listener reads mBean when it fires.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fragmentCmFragmentReferenceVal, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fragmentCmFragmentReferenceValandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fragmentCmFragmentRemarksVal, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fragmentCmFragmentRemarksValandroidTextAttrChanged);
        }
    }
    /**
     * Runs after the reference field's text changes and copies that text into the current bean
     * with setReference.
     */
    private InverseBindingListener fragmentCmFragmentReferenceValandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.reference
            //         is bean.setReference(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fragmentCmFragmentReferenceVal);
            com.teldabex.stsmapp.objects.Pm bean = mBean;

            // Text typed while no bean is set is dropped.
            if ((bean) != (null)) {
                bean.setReference(callbackArg_0);
            }
        }
    };
    /**
     * Same path as the reference listener, but it writes the remarks field into setRemarks.
     */
    private InverseBindingListener fragmentCmFragmentRemarksValandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.remarks
            //         is bean.setRemarks(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fragmentCmFragmentRemarksVal);
            com.teldabex.stsmapp.objects.Pm bean = mBean;

            // Edits made while no bean is set are discarded.
            if ((bean) != (null)) {
                bean.setRemarks(callbackArg_0);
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
