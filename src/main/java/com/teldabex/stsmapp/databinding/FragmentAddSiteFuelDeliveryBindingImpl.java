/*
 * Binds a SiteFuelMovementBean to the fuel delivery form. Seven views show bean values, and two of
 * them, the ticket and checklist number fields, also write what the user types back into the bean.
 * The views are found once in the constructor through mapBindings, which uses sViewsWithIds for
 * the views that have no bound value. After that, a two-bit dirty mask decides what
 * executeBindings refreshes: setBean sets bit 0 and asks for a rebind, while invalidateAll sets
 * bit 1, which refreshes the texts and also attaches the text watchers. Apart from its
 * initializer, the mask is only read or changed under the instance lock.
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

public class FragmentAddSiteFuelDeliveryBindingImpl extends FragmentAddSiteFuelDeliveryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id that carries no bound value to its slot in the bindings array. Slots 8
        // to 36 come from here, slot 0 is the root, and slots 1 to 7 hold the seven views that
        // show bean data, which are found by the binding tags the constructor clears later.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_add_site_fuel_container, 8);
        sViewsWithIds.put(R.id.activity_add_site_fuel_container_layout, 9);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_section, 10);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_vehicle, 11);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_vehicle_value, 12);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_site, 13);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_ticket_number, 14);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_checklist_number, 15);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_in, 16);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_out, 17);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_fuel_section, 18);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_before, 19);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_before_val, 20);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivered, 21);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_delivered_val, 22);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_after, 23);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_remainingBulk, 24);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_Generator_section, 25);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_run_hour, 26);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_run_hour_val, 27);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_run_hour_val, 28);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_comment, 29);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_comment_val, 30);
        sViewsWithIds.put(R.id.gen_mode_textview, 31);
        sViewsWithIds.put(R.id.mode_spinner, 32);
        sViewsWithIds.put(R.id.gen_mode_selected_text, 33);
        sViewsWithIds.put(R.id.mode_remarks_textview, 34);
        sViewsWithIds.put(R.id.mode_remarks_edittext, 35);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_submit_button, 36);
    }
    /**
     * Root RelativeLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Collects the views into a 37-element array, one slot for each index from 0 to 36 used below,
     * and passes it to the private constructor.
     */
    public FragmentAddSiteFuelDeliveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentAddSiteFuelDeliveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the views to the base class by slot, cast to their widget types. The 0 is the
        // count of observed local fields, which matches onFieldChange having nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[29]
            , (android.widget.EditText) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.widget.EditText) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.EditText) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[36]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.EditText) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.Spinner) bindings[32]
            );
        // Clears the tags that mapBindings used to find the bound views, so those views no longer
        // carry binding markers once the array is built.
        this.activityAddSiteFuelDeliveryDeliveryAfterVal.setTag(null);
        this.activityAddSiteFuelDeliveryDeliveryChecklistNumberVal.setTag(null);
        this.activityAddSiteFuelDeliveryDeliveryInVal.setTag(null);
        this.activityAddSiteFuelDeliveryDeliveryOutVal.setTag(null);
        this.activityAddSiteFuelDeliveryDeliveryRemainingBulkVal.setTag(null);
        this.activityAddSiteFuelDeliveryDeliverySiteValue.setTag(null);
        this.activityAddSiteFuelDeliveryDeliveryTicketNumberVal.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding in the root view's tag so it can later be looked up from that view.
        setRootTag(root);
        // Runs last, when every view field is set, so the first pass can fill the texts and attach
        // the watchers. It replaces the all-ones starting value of mDirtyFlags with exactly 0x2.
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
            setBean((com.teldabex.stsmapp.objects.SiteFuelMovementBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted: the next pass then shows null-derived text, and the two watchers stop
     * writing back. Bit 0 is ORed in so that a pending 0x2 survives, and notifyPropertyChanged
     * reports the swap on BR.bean before the rebind is requested.
     */
    public void setBean(@Nullable com.teldabex.stsmapp.objects.SiteFuelMovementBean Bean) {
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
            // Copies and clears the mask in one locked step. A setBean that arrives during the
            // pass sets bit 0 again and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanInTimeLbl = null;
        java.lang.Double beanRemainingFromSelectedBulk = null;
        java.lang.String beanTicketNumberLbl = null;
        java.lang.String beanOutTimeLbl = null;
        java.lang.String beanSiteName = null;
        java.math.BigDecimal beanCurrentLevel = null;
        java.lang.String beanCurrentLevelString = null;
        // Reads mBean once, so every value in this pass comes from the same bean even if setBean
        // runs meanwhile.
        com.teldabex.stsmapp.objects.SiteFuelMovementBean bean = mBean;
        java.lang.String beanRemainingFromSelectedBulkColonString = null;
        java.lang.String beanChecklistNumberLbl = null;

        // Values are read only when the bean changed or everything was invalidated. For example, a
        // currentLevel of 40.5 becomes "40.5" and a remainingFromSelectedBulk of 12.5 becomes "
        // 12.5". With no bean, the same two steps give "null" and " null", while the other five
        // views get null text.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean every getter is skipped and all read values stay null.
                if (bean != null) {
                    // read bean.inTimeLbl
                    beanInTimeLbl = bean.getInTimeLbl();
                    // read bean.remainingFromSelectedBulk
                    beanRemainingFromSelectedBulk = bean.getRemainingFromSelectedBulk();
                    // read bean.ticketNumberLbl
                    beanTicketNumberLbl = bean.getTicketNumberLbl();
                    // read bean.outTimeLbl
                    beanOutTimeLbl = bean.getOutTimeLbl();
                    // read bean.siteName
                    beanSiteName = bean.getSiteName();
                    // read bean.currentLevel
                    beanCurrentLevel = bean.getCurrentLevel();
                    // read bean.checklistNumberLbl
                    beanChecklistNumberLbl = bean.getChecklistNumberLbl();
                }


                // read String.valueOf(bean.currentLevel)
                beanCurrentLevelString = java.lang.String.valueOf(beanCurrentLevel);


                // read " "+bean.remainingFromSelectedBulk
                beanRemainingFromSelectedBulkColonString = " "+beanRemainingFromSelectedBulk;
        }
        // TextViewBindingAdapter.setText leaves a view alone when its text already matches, so
        // writing the bean value back into the two editable fields does not disturb text the user
        // has just typed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityAddSiteFuelDeliveryDeliveryAfterVal, beanCurrentLevelString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityAddSiteFuelDeliveryDeliveryChecklistNumberVal, beanChecklistNumberLbl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityAddSiteFuelDeliveryDeliveryInVal, beanInTimeLbl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityAddSiteFuelDeliveryDeliveryOutVal, beanOutTimeLbl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityAddSiteFuelDeliveryDeliveryRemainingBulkVal, beanRemainingFromSelectedBulkColonString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityAddSiteFuelDeliveryDeliverySiteValue, beanSiteName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityAddSiteFuelDeliveryDeliveryTicketNumberVal, beanTicketNumberLbl);
        }
        // Runs only on a full invalidation, which the constructor triggers once, and attaches the
        // inverse listeners to the two editable fields. A later setBean sets only bit 0, so the
        // listeners are not attached again; they still follow the new bean because they read mBean
        // when they fire.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityAddSiteFuelDeliveryDeliveryChecklistNumberVal, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityAddSiteFuelDeliveryDeliveryChecklistNumberValandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityAddSiteFuelDeliveryDeliveryTicketNumberVal, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityAddSiteFuelDeliveryDeliveryTicketNumberValandroidTextAttrChanged);
        }
    }
    /**
     * Runs after the ticket number field's text changes. It reads the current text and stores it
     * with setTicketNumberLbl on whatever bean is set at that moment.
     */
    private InverseBindingListener activityAddSiteFuelDeliveryDeliveryTicketNumberValandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.ticketNumberLbl
            //         is bean.setTicketNumberLbl(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(activityAddSiteFuelDeliveryDeliveryTicketNumberVal);
            // bean != null
            boolean beanJavaLangObjectNull = false;
            com.teldabex.stsmapp.objects.SiteFuelMovementBean bean = mBean;



            // Without a bean the typed text is dropped and is not kept for a bean set later.
            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setTicketNumberLbl(callbackArg_0);
            }
        }
    };
    /**
     * Same path as the ticket listener, but it reads the checklist number field and calls
     * setChecklistNumberLbl.
     */
    private InverseBindingListener activityAddSiteFuelDeliveryDeliveryChecklistNumberValandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.checklistNumberLbl
            //         is bean.setChecklistNumberLbl(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(activityAddSiteFuelDeliveryDeliveryChecklistNumberVal);
            // bean != null
            boolean beanJavaLangObjectNull = false;
            com.teldabex.stsmapp.objects.SiteFuelMovementBean bean = mBean;



            // Edits made while no bean is set are discarded.
            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setChecklistNumberLbl(callbackArg_0);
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
