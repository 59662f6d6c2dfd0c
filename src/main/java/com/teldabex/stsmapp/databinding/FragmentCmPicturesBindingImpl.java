/*
 * Binds five views of fragment_cm_pictures to a CMBean's remarks, team, site, reference and
 * approver name. setBean and invalidateAll set bits in a dirty-flag word under a lock and request
 * a rebind. executeBindings later takes and clears those bits, reads the getters once if the bean
 * is set, and pushes the strings into the views. The constructor finds all thirteen views in one
 * mapBindings pass and ends with a full invalidation, so the first pass writes whatever bean is
 * current, even null.
 */
package com.teldabex.stsmapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldabex.stsmapp.BR;
import com.teldabex.stsmapp.R;

public class FragmentCmPicturesBindingImpl extends FragmentCmPicturesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, mapped to bindings slots 6 to 12; slots
        // 0 to 5 are filled from the binding tags on the root and the expression-bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cm_img_before_btn, 6);
        sViewsWithIds.put(R.id.cm_img_after_btn, 7);
        sViewsWithIds.put(R.id.comments_et, 8);
        sViewsWithIds.put(R.id.show_comments, 9);
        sViewsWithIds.put(R.id.btn_update_comments, 10);
        sViewsWithIds.put(R.id.continue_button, 11);
        sViewsWithIds.put(R.id.continue_submit_text, 12);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCmPicturesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen is the bindings array size: slot 0 is the root RelativeLayout and slots 1 to 12
        // hold the other views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCmPicturesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the binding tags mapBindings matched on, once each expression-bound view is held
        // in a field.
        this.cmApprovedText.setTag(null);
        this.cmReferenceText.setTag(null);
        this.cmRemarksText.setTag(null);
        this.cmSiteText.setTag(null);
        this.cmTeamText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x2 alone still passes the 0x3 test in
                // executeBindings, so every bound view is rewritten.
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
        // Only BR.bean is recognised; any other id returns false so the caller can tell the
        // variable is not part of this layout, and a value that is not a CMBean fails the cast.
        if (BR.bean == variableId) {
            setBean((com.teldabex.stsmapp.objects.cm.CMBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.teldabex.stsmapp.objects.cm.CMBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // ORed in so an invalidation bit still pending from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told before the rebind is scheduled.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever asks
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under one lock means a setBean arriving during this
            // pass sets a fresh bit and is picked up by another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanRemarks = null;
        java.lang.String beanTeamName = null;
        java.lang.String beanSiteName = null;
        com.teldabex.stsmapp.objects.cm.CMBean bean = mBean;
        java.lang.String beanReference = null;
        java.lang.String beanApprovedByName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all five strings stay null, so the views are cleared rather
                // than left showing the previous bean's text.
                if (bean != null) {
                    // read bean.remarks
                    beanRemarks = bean.getRemarks();
                    // read bean.teamName
                    beanTeamName = bean.getTeamName();
                    // read bean.siteName
                    beanSiteName = bean.getSiteName();
                    // read bean.reference
                    beanReference = bean.getReference();
                    // read bean.approvedByName
                    beanApprovedByName = bean.getApprovedByName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, after setBean on an idle binding the flags are 0x1, 0x1 & 0x3 is
            // nonzero, and all five views get the new strings in one pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cmApprovedText, beanApprovedByName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cmReferenceText, beanReference);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cmRemarksText, beanRemarks);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cmSiteText, beanSiteName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cmTeamText, beanTeamName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
