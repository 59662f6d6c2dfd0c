/*
 * A data-binding class for the fragment_add_fuel_bulk layout that exposes the layout's views as
 * final fields and holds a POBulkDeliveryBean variable. Instances come from the static inflate and
 * bind methods, which pass the layout id to ViewDataBinding. A subclass supplies the constructor
 * arguments and implements setBean, which pushes the bean's in-time and out-time labels into the
 * views on the next rebind.
 */
package com.teldabex.stsmapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.POBulkDeliveryBean;

public abstract class FragmentAddFuelBulkBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and annotated non-null, so callers read it
   * without a null check.
   */
  @NonNull
  public final ScrollView activityAddBulkFuelContainer;

  @NonNull
  public final TextView activityAddBulkFuelDeliveryIn;

  @NonNull
  public final TextView activityAddBulkFuelDeliveryInVal;

  @NonNull
  public final TextView activityAddBulkFuelDeliveryQuantity;

  @NonNull
  public final EditText activityAddBulkFuelDeliveryQuantityVal;

  @NonNull
  public final TextView activityAddBulkFuelDeliveryVehicle;

  @NonNull
  public final CardView activityAddBulkFuelPoSubmitButton;

  @NonNull
  public final RelativeLayout activityAddFuelBulkContainerLayout;

  @NonNull
  public final TextView activityAddSiteBulkDeliveryOutVal;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryOut;

  @NonNull
  public final TextView activityAddSiteFuelPoDeliverySection;

  @NonNull
  public final TextView selectedItem;

  @NonNull
  public final Spinner vehicleSpinner;

  @Bindable
  protected POBulkDeliveryBean mBean;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and _root is the
   * inflated layout's root view.
   */
  protected FragmentAddFuelBulkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView activityAddBulkFuelContainer, TextView activityAddBulkFuelDeliveryIn,
      TextView activityAddBulkFuelDeliveryInVal, TextView activityAddBulkFuelDeliveryQuantity,
      EditText activityAddBulkFuelDeliveryQuantityVal, TextView activityAddBulkFuelDeliveryVehicle,
      CardView activityAddBulkFuelPoSubmitButton,
      RelativeLayout activityAddFuelBulkContainerLayout, TextView activityAddSiteBulkDeliveryOutVal,
      TextView activityAddSiteFuelDeliveryDeliveryOut,
      TextView activityAddSiteFuelPoDeliverySection, TextView selectedItem, Spinner vehicleSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAddBulkFuelContainer = activityAddBulkFuelContainer;
    this.activityAddBulkFuelDeliveryIn = activityAddBulkFuelDeliveryIn;
    this.activityAddBulkFuelDeliveryInVal = activityAddBulkFuelDeliveryInVal;
    this.activityAddBulkFuelDeliveryQuantity = activityAddBulkFuelDeliveryQuantity;
    this.activityAddBulkFuelDeliveryQuantityVal = activityAddBulkFuelDeliveryQuantityVal;
    this.activityAddBulkFuelDeliveryVehicle = activityAddBulkFuelDeliveryVehicle;
    this.activityAddBulkFuelPoSubmitButton = activityAddBulkFuelPoSubmitButton;
    this.activityAddFuelBulkContainerLayout = activityAddFuelBulkContainerLayout;
    this.activityAddSiteBulkDeliveryOutVal = activityAddSiteBulkDeliveryOutVal;
    this.activityAddSiteFuelDeliveryDeliveryOut = activityAddSiteFuelDeliveryDeliveryOut;
    this.activityAddSiteFuelPoDeliverySection = activityAddSiteFuelPoDeliverySection;
    this.selectedItem = selectedItem;
    this.vehicleSpinner = vehicleSpinner;
  }

  /**
   * Implementations store the bean, mark it dirty and schedule a rebind; null is accepted.
   */
  public abstract void setBean(@Nullable POBulkDeliveryBean bean);

  @Nullable
  public POBulkDeliveryBean getBean() {
    return mBean;
  }

  @NonNull
  public static FragmentAddFuelBulkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddFuelBulkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when it is true, the inflated layout is added to root.
    return ViewDataBinding.<FragmentAddFuelBulkBinding>inflateInternal(inflater, R.layout.fragment_add_fuel_bulk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddFuelBulkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddFuelBulkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the new layout detached, so the caller must add
    // it to a parent.
    return ViewDataBinding.<FragmentAddFuelBulkBinding>inflateInternal(inflater, R.layout.fragment_add_fuel_bulk, null, false, component);
  }

  public static FragmentAddFuelBulkBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_add_fuel_bulk, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddFuelBulkBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding ViewDataBinding builds for the view, and the result is
    // cast to this type.
    return (FragmentAddFuelBulkBinding)bind(component, view, R.layout.fragment_add_fuel_bulk);
  }
}
