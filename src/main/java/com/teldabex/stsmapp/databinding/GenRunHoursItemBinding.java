/*
 * Holds typed handles to every view of the generator run hours item layout, together with the
 * GeneratorRunHoursBean bound to it. Static factories inflate that layout or bind a view already
 * inflated from it. They pass the layout id to the data binding library, which creates the
 * concrete binding; the result is returned cast to this type. The handles are final and set once
 * by the constructor. The bean is read through getBean and written through the abstract setBean,
 * whose implementations decide how the views are refreshed.
 */
package com.teldabex.stsmapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract so that the view handles and factories are shared, while setBean is left to the
 * subclass for this layout.
 */
public abstract class GenRunHoursItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView genModeSelectedTextPm;
    @NonNull
    public final TextView genModeTextviewPm;
    @NonNull
    public final TextView genrunhourItemCapacity;
    @NonNull
    public final TextView genrunhourItemCapacityVal;
    @NonNull
    public final TextView genrunhourItemEngName;
    @NonNull
    public final TextView genrunhourItemHrm;
    /**
     * One of two EditTexts among the handles; the other is the remarks field. Apart from the
     * spinner, all the other handles are TextViews.
     */
    @NonNull
    public final EditText genrunhourItemHrmVal;
    @NonNull
    public final TextView genrunhourItemLastServiceDate;
    @NonNull
    public final TextView genrunhourItemLastServiceDateVal;
    @NonNull
    public final TextView genrunhourItemLastServiceLastDGHrm;
    @NonNull
    public final TextView genrunhourItemLastServiceLastDGHrmVal;
    @NonNull
    public final TextView genrunhourItemLastServiceLastDGSrv;
    @NonNull
    public final TextView genrunhourItemLastServiceLastDGSrvVal;
    @NonNull
    public final TextView genrunhourItemLastServiceLastHrm;
    @NonNull
    public final TextView genrunhourItemLastServiceLastHrmVal;
    @NonNull
    public final EditText modeRemarksEdittextPm;
    @NonNull
    public final TextView modeRemarksTextviewPm;
    /**
     * The only Spinner among the handles; this class exposes it but binds nothing to it.
     */
    @NonNull
    public final Spinner modeSpinnerForPm;
    @Bindable
    protected com.teldabex.stsmapp.objects.GeneratorRunHoursBean mBean;

    /**
     * Takes eighteen views in a fixed order. Most are TextViews, so passing two in swapped
     * positions still compiles but attaches the handles to the wrong views.
     */
    protected GenRunHoursItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView genModeSelectedTextPm
        , TextView genModeTextviewPm
        , TextView genrunhourItemCapacity
        , TextView genrunhourItemCapacityVal
        , TextView genrunhourItemEngName
        , TextView genrunhourItemHrm
        , EditText genrunhourItemHrmVal
        , TextView genrunhourItemLastServiceDate
        , TextView genrunhourItemLastServiceDateVal
        , TextView genrunhourItemLastServiceLastDGHrm
        , TextView genrunhourItemLastServiceLastDGHrmVal
        , TextView genrunhourItemLastServiceLastDGSrv
        , TextView genrunhourItemLastServiceLastDGSrvVal
        , TextView genrunhourItemLastServiceLastHrm
        , TextView genrunhourItemLastServiceLastHrmVal
        , EditText modeRemarksEdittextPm
        , TextView modeRemarksTextviewPm
        , Spinner modeSpinnerForPm
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.genModeSelectedTextPm = genModeSelectedTextPm;
        this.genModeTextviewPm = genModeTextviewPm;
        this.genrunhourItemCapacity = genrunhourItemCapacity;
        this.genrunhourItemCapacityVal = genrunhourItemCapacityVal;
        this.genrunhourItemEngName = genrunhourItemEngName;
        this.genrunhourItemHrm = genrunhourItemHrm;
        this.genrunhourItemHrmVal = genrunhourItemHrmVal;
        this.genrunhourItemLastServiceDate = genrunhourItemLastServiceDate;
        this.genrunhourItemLastServiceDateVal = genrunhourItemLastServiceDateVal;
        this.genrunhourItemLastServiceLastDGHrm = genrunhourItemLastServiceLastDGHrm;
        this.genrunhourItemLastServiceLastDGHrmVal = genrunhourItemLastServiceLastDGHrmVal;
        this.genrunhourItemLastServiceLastDGSrv = genrunhourItemLastServiceLastDGSrv;
        this.genrunhourItemLastServiceLastDGSrvVal = genrunhourItemLastServiceLastDGSrvVal;
        this.genrunhourItemLastServiceLastHrm = genrunhourItemLastServiceLastHrm;
        this.genrunhourItemLastServiceLastHrmVal = genrunhourItemLastServiceLastHrmVal;
        this.modeRemarksEdittextPm = modeRemarksEdittextPm;
        this.modeRemarksTextviewPm = modeRemarksTextviewPm;
        this.modeSpinnerForPm = modeSpinnerForPm;
    }
    /**
     * Implementations store the bean, and getBean then returns whatever was stored, null included.
     */
    public abstract void setBean(@Nullable com.teldabex.stsmapp.objects.GeneratorRunHoursBean Bean);
    @Nullable
    public com.teldabex.stsmapp.objects.GeneratorRunHoursBean getBean() {
        return mBean;
    }
    @NonNull
    public static GenRunHoursItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GenRunHoursItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the library returns the binding class registered for this layout
        // id. With attachToRoot true, the inflated view is added to root.
        return (GenRunHoursItemBinding) ViewDataBinding.inflateInternal(inflater, com.teldabex.stsmapp.R.layout.gen_run_hours_item, root, attachToRoot, component);
    }
    @NonNull
    public static GenRunHoursItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GenRunHoursItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view comes back unattached and without parent layout
        // parameters.
        return (GenRunHoursItemBinding) ViewDataBinding.inflateInternal(inflater, com.teldabex.stsmapp.R.layout.gen_run_hours_item, null, false, component);
    }
    @NonNull
    public static GenRunHoursItemBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static GenRunHoursItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view is expected to be the root of this layout; the library looks up its binding by
        // this layout id.
        return (GenRunHoursItemBinding)bind(component, view, com.teldabex.stsmapp.R.layout.gen_run_hours_item);
    }
}
