/*
 * Holds typed references to five views of the fuel_info_footer_layout layout, three TextViews and
 * two EditTexts, plus a bindable Pm. Static factories either inflate that layout or bind to a view
 * already inflated from it, all through ViewDataBinding helpers with
 * R.layout.fuel_info_footer_layout, and the shorter overloads forward DataBindingUtil's default
 * component.
 */
package com.teldabex.stsmapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.Pm;

public abstract class FuelInfoFooterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView fragmentPmFuelInfoBaseTankFuel;

  @NonNull
  public final EditText fragmentPmFuelInfoBaseTankFuelVal;

  @NonNull
  public final TextView fragmentPmFuelInfoCurrentFuelTanksSection;

  @NonNull
  public final TextView fragmentPmFuelInfoExternalTankFuelQty;

  @NonNull
  public final EditText fragmentPmFuelInfoExternalTankFuelQtyVal;

  @Bindable
  protected Pm mBean;

  /**
   * All five views arrive already found and cast, and each is kept unchanged in its final field.
   */
  protected FuelInfoFooterLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView fragmentPmFuelInfoBaseTankFuel,
      EditText fragmentPmFuelInfoBaseTankFuelVal,
      TextView fragmentPmFuelInfoCurrentFuelTanksSection,
      TextView fragmentPmFuelInfoExternalTankFuelQty,
      EditText fragmentPmFuelInfoExternalTankFuelQtyVal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentPmFuelInfoBaseTankFuel = fragmentPmFuelInfoBaseTankFuel;
    this.fragmentPmFuelInfoBaseTankFuelVal = fragmentPmFuelInfoBaseTankFuelVal;
    this.fragmentPmFuelInfoCurrentFuelTanksSection = fragmentPmFuelInfoCurrentFuelTanksSection;
    this.fragmentPmFuelInfoExternalTankFuelQty = fragmentPmFuelInfoExternalTankFuelQty;
    this.fragmentPmFuelInfoExternalTankFuelQtyVal = fragmentPmFuelInfoExternalTankFuelQtyVal;
  }

  /**
   * Left abstract so the concrete binding can record the bean and schedule a rebind of whatever
   * the layout reads from it.
   */
  public abstract void setBean(@Nullable Pm bean);

  @Nullable
  public Pm getBean() {
    return mBean;
  }

  @NonNull
  public static FuelInfoFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, then takes the same path as the component
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FuelInfoFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters for the inflated footer.
    return ViewDataBinding.<FuelInfoFooterLayoutBinding>inflateInternal(inflater, R.layout.fuel_info_footer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FuelInfoFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FuelInfoFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller must add the root view to a container itself.
    return ViewDataBinding.<FuelInfoFooterLayoutBinding>inflateInternal(inflater, R.layout.fuel_info_footer_layout, null, false, component);
  }

  @NonNull
  public static FuelInfoFooterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FuelInfoFooterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree inflated from fuel_info_footer_layout rather than inflating a
    // new one; the cast relies on that layout id mapping to this binding type.
    return (FuelInfoFooterLayoutBinding)bind(component, view, R.layout.fuel_info_footer_layout);
  }
}
