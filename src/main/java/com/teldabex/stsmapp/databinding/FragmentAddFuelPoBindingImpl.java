/*
 * Implements the fuel PO binding with a single two-way binding: the PO number EditText shows the
 * bean's getPoNumberLbl() and sends edits back through setPoNumberLbl. setBean and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * and pushes the values to the view. The inverse listener works in the other direction, from text
 * edits into whichever bean is current at that moment. Every method that touches mDirtyFlags does
 * so inside synchronized(this).
 */
package com.teldabex.stsmapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teldabex.stsmapp.BR;
import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.POBean;

public class FragmentAddFuelPoBindingImpl extends FragmentAddFuelPoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills; slots 0 and 1 have no entry,
        // so the root and the PO number EditText are the views found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_add_fuel_po_container, 2);
        sViewsWithIds.put(R.id.activity_add_fuel_po_container_layout, 3);
        sViewsWithIds.put(R.id.activity_add_site_fuel_po_delivery_section, 4);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_po_number, 5);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_po_quantity, 6);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_po_quantity_val, 7);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_unit_price, 8);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_unit_price_val, 9);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_total_price, 10);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_delivery_in_val, 11);
        sViewsWithIds.put(R.id.activity_add_site_fuel_delivery_contract, 12);
        sViewsWithIds.put(R.id.contracts_spinner, 13);
        sViewsWithIds.put(R.id.selected_contract_Item, 14);
        sViewsWithIds.put(R.id.activity_add_site_fuel_po_submit_button, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener activityAddSiteFuelDeliveryPoNumberValueandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to bean.poNumberLbl
            java.lang.String textString = TextViewBindingAdapter.getTextString(activityAddSiteFuelDeliveryPoNumberValue);
            // mBean is read when the edit happens, so the text goes into the bean that is current
            // at that moment; with no bean set, the edit stays only in the view.
            POBean bean = mBean;
            if (bean != null) {
                bean.setPoNumberLbl(textString);
            }
        }
    };

    // 0x1L: bean changed, 0x2L: full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAddFuelPoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 is the array size: slots 0 to 15, which hold the root plus the 15 views handed to
        // the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentAddFuelPoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched; each cast must
        // match its index in sViewsWithIds, for example bindings[13] is the Spinner under
        // R.id.contracts_spinner.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tags on the two views that were found by tag, slot 1 here and slot 0 just
        // below, once they have been mapped.
        this.activityAddSiteFuelDeliveryPoNumberValue.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full rebind pending, so the first executeBindings both sets the text and
        // attaches the text watcher, even before any bean is set.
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
            // Any set bit counts, so this stays true from construction until the first
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the bean variable is known here; any other id leaves all state unchanged and
        // returns false.
        if (BR.bean == variableId) {
            setBean((com.teldabex.stsmapp.objects.POBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.teldabex.stsmapp.objects.POBean Bean) {
        // The field is assigned before the dirty bit is set, so the rebind that follows reads the
        // new bean.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy then clear under the lock: a setBean that arrives during this pass sets a fresh
            // bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanPoNumberLbl = null;
        com.teldabex.stsmapp.objects.POBean bean = mBean;

        // Trace: after setBean(b) the flags are 0x1, and 0x1 & 0x3 is nonzero, so the label is
        // read and written to the view; 0x1 & 0x2 is zero, so the watcher is not attached again.
        // With a null bean the text is set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (bean != null) {
                    // read bean.poNumberLbl
                    beanPoNumberLbl = bean.getPoNumberLbl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.activityAddSiteFuelDeliveryPoNumberValue, beanPoNumberLbl);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only on a full rebind: it attaches just the after-change callback that feeds
            // the inverse listener and leaves the before-change and on-change hooks null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityAddSiteFuelDeliveryPoNumberValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityAddSiteFuelDeliveryPoNumberValueandroidTextAttrChanged);
        }
    }


}
