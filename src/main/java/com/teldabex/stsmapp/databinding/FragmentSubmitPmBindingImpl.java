/*
 * Fills eight unnamed text views of fragment_submit_pm with a Pm's job number, region, cluster,
 * team, site number, site name, site category and the count of its titles. setBean and
 * invalidateAll set dirty bits under a lock and request a rebind. executeBindings takes and clears
 * the bits, reads the bean once, derives the count string and writes all eight views. Four more
 * views are found only by id and are exposed through the base class.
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

public class FragmentSubmitPmBindingImpl extends FragmentSubmitPmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views go to slots 9 to 12; slots 0 to 8 come from the binding tags on the root
        // and the eight expression-bound text views.
        sViewsWithIds.put(R.id.title_text, 9);
        sViewsWithIds.put(R.id.client_access_out, 10);
        sViewsWithIds.put(R.id.continue_button, 11);
        sViewsWithIds.put(R.id.continue_submit_text, 12);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public FragmentSubmitPmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds thirteen entries, from slot 0, the FrameLayout root, to slot 12, the
        // submit text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSubmitPmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each setTag(null) removes the binding tag mapBindings matched on, once the view is held
        // in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 forces a full pass even before any bean is set, in which case every
                // view gets null text except the count, which shows "0".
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
        // Unknown variable ids are reported with false rather than an exception.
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
            // OR keeps any pending invalidation bit alongside the bean bit.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.bean on this binding hear about the new bean before the views are
        // rebound.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field count is 0, so no observable field can report a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are snapshotted and cleared under one lock so a setBean arriving during this
            // pass leaves a bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int beanTitlesListSize = 0;
        java.lang.String beanJobNumber = null;
        java.lang.String beanRegionName = null;
        com.teldabex.stsmapp.objects.Pm bean = mBean;
        java.lang.String beanTeamName = null;
        java.lang.String beanTitlesListSizeJavaLangStringValueOf = null;
        java.lang.String beanSiteCategory = null;
        java.lang.String beanSiteNumber = null;
        java.lang.String beanSiteName = null;
        java.lang.String beanClusterName = null;
        java.util.List<java.lang.String> beanTitlesList = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The eight getters run only for a non-null bean; with a null bean or a null
                // titles list the size below falls back to 0.
                if (bean != null) {
                    // read bean.jobNumber
                    beanJobNumber = bean.getJobNumber();
                    // read bean.regionName
                    beanRegionName = bean.getRegionName();
                    // read bean.teamName
                    beanTeamName = bean.getTeamName();
                    // read bean.siteCategory
                    beanSiteCategory = bean.getSiteCategory();
                    // read bean.siteNumber
                    beanSiteNumber = bean.getSiteNumber();
                    // read bean.siteName
                    beanSiteName = bean.getSiteName();
                    // read bean.clusterName
                    beanClusterName = bean.getClusterName();
                    // read bean.titlesList
                    beanTitlesList = bean.getTitlesList();
                }


                // read bean.titlesList.size()
                beanTitlesListSize = beanTitlesList!=null? beanTitlesList.size() : 0;
                // read String.valueOf(bean.titlesList.size())
                beanTitlesListSizeJavaLangStringValueOf = java.lang.String.valueOf(beanTitlesListSize);
        }
        // For example, a Pm whose titles list holds 3 entries gives size 3 and the text "3", while
        // a null list gives "0" rather than empty text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanJobNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanRegionName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, beanClusterName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, beanTeamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, beanSiteNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, beanSiteName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, beanSiteCategory);
            // Unlike the other seven views, this one never receives null, since the count string
            // is built whether or not a bean is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, beanTitlesListSizeJavaLangStringValueOf);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
