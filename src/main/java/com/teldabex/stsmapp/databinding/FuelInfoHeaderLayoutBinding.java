/*
 * Declares the typed view handles and the Pm bean slot for the fuel info header layout. It also
 * offers static factories that inflate that layout or bind a view already inflated from it. The
 * factories pass the layout id to the data binding library, which builds the concrete binding; the
 * result is returned cast to this type. Callers then supply the bean through setBean, which
 * subclasses implement. The view handles are final, set once by the constructor and never
 * reassigned.
 */
package com.teldabex.stsmapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract so that the view handles and factories are shared, while the rebind logic behind
 * setBean lives in a subclass.
 */
public abstract class FuelInfoHeaderLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView fragmentPmFuelInfoCurrentFulSection;
    @NonNull
    public final TextView fragmentPmFuelInfoCurrentLevel;
    /**
     * The only editable view among these handles.
     */
    @NonNull
    public final EditText fragmentPmFuelInfoCurrentLevelVal;
    @NonNull
    public final TextView fragmentPmFuelInfoLastFuelInfo;
    @NonNull
    public final TextView fragmentPmFuelInfoLastFuelInfoDate;
    @NonNull
    public final TextView fragmentPmFuelInfoLastFuelInfoDateVal;
    @NonNull
    public final TextView fragmentPmFuelInfoLastFuelInfoEngClmn;
    @NonNull
    public final TextView fragmentPmFuelInfoLastFuelInfoFuelLvl;
    @NonNull
    public final TextView fragmentPmFuelInfoLastFuelInfoFuelLvlVal;
    /**
     * This class only exposes the list; no bean value is bound to it here.
     */
    @NonNull
    public final RecyclerView fragmentPmFuelInfoLastFuelInfoGenRunHrs;
    @NonNull
    public final androidx.cardview.widget.CardView fragmentPmFuelInfoLastFuelInfoGenRunHrsGrp;
    @NonNull
    public final TextView fragmentPmFuelInfoLastFuelInfoHrmClmn;
    @Bindable
    protected com.teldabex.stsmapp.objects.Pm mBean;

    /**
     * Arguments are stored in the order given. Most parameters share the TextView type, so passing
     * two in swapped positions still compiles but attaches the handles to the wrong views.
     */
    protected FuelInfoHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView fragmentPmFuelInfoCurrentFulSection
        , TextView fragmentPmFuelInfoCurrentLevel
        , EditText fragmentPmFuelInfoCurrentLevelVal
        , TextView fragmentPmFuelInfoLastFuelInfo
        , TextView fragmentPmFuelInfoLastFuelInfoDate
        , TextView fragmentPmFuelInfoLastFuelInfoDateVal
        , TextView fragmentPmFuelInfoLastFuelInfoEngClmn
        , TextView fragmentPmFuelInfoLastFuelInfoFuelLvl
        , TextView fragmentPmFuelInfoLastFuelInfoFuelLvlVal
        , RecyclerView fragmentPmFuelInfoLastFuelInfoGenRunHrs
        , androidx.cardview.widget.CardView fragmentPmFuelInfoLastFuelInfoGenRunHrsGrp
        , TextView fragmentPmFuelInfoLastFuelInfoHrmClmn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentPmFuelInfoCurrentFulSection = fragmentPmFuelInfoCurrentFulSection;
        this.fragmentPmFuelInfoCurrentLevel = fragmentPmFuelInfoCurrentLevel;
        this.fragmentPmFuelInfoCurrentLevelVal = fragmentPmFuelInfoCurrentLevelVal;
        this.fragmentPmFuelInfoLastFuelInfo = fragmentPmFuelInfoLastFuelInfo;
        this.fragmentPmFuelInfoLastFuelInfoDate = fragmentPmFuelInfoLastFuelInfoDate;
        this.fragmentPmFuelInfoLastFuelInfoDateVal = fragmentPmFuelInfoLastFuelInfoDateVal;
        this.fragmentPmFuelInfoLastFuelInfoEngClmn = fragmentPmFuelInfoLastFuelInfoEngClmn;
        this.fragmentPmFuelInfoLastFuelInfoFuelLvl = fragmentPmFuelInfoLastFuelInfoFuelLvl;
        this.fragmentPmFuelInfoLastFuelInfoFuelLvlVal = fragmentPmFuelInfoLastFuelInfoFuelLvlVal;
        this.fragmentPmFuelInfoLastFuelInfoGenRunHrs = fragmentPmFuelInfoLastFuelInfoGenRunHrs;
        this.fragmentPmFuelInfoLastFuelInfoGenRunHrsGrp = fragmentPmFuelInfoLastFuelInfoGenRunHrsGrp;
        this.fragmentPmFuelInfoLastFuelInfoHrmClmn = fragmentPmFuelInfoLastFuelInfoHrmClmn;
    }
    /**
     * Implementations store the bean and mark it dirty, so the views refresh on a later binding
     * pass.
     */
    public abstract void setBean(@Nullable com.teldabex.stsmapp.objects.Pm Bean);
    @Nullable
    public com.teldabex.stsmapp.objects.Pm getBean() {
        return mBean;
    }
    @NonNull
    public static FuelInfoHeaderLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FuelInfoHeaderLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters. The cast holds because
        // the library creates the binding class registered for this layout id.
        return (FuelInfoHeaderLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.teldabex.stsmapp.R.layout.fuel_info_header_layout, root, attachToRoot, component);
    }
    @NonNull
    public static FuelInfoHeaderLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FuelInfoHeaderLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the returned root gets no layout parameters
        // from a parent.
        return (FuelInfoHeaderLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.teldabex.stsmapp.R.layout.fuel_info_header_layout, null, false, component);
    }
    @NonNull
    public static FuelInfoHeaderLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FuelInfoHeaderLayoutBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view is expected to be the root of this layout; the library looks up the binding for
        // it by the layout id.
        return (FuelInfoHeaderLayoutBinding)bind(component, view, com.teldabex.stsmapp.R.layout.fuel_info_header_layout);
    }
}
