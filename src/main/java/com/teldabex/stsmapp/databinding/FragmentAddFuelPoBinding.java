/*
 * Gives typed access to the views of the R.layout.fragment_add_fuel_po layout and holds the POBean
 * that the layout binds to. Callers get an instance only through the static inflate and bind
 * methods, which pass the layout id to ViewDataBinding so it can build the concrete subclass. That
 * subclass's setBean stores the bean and schedules the views to refresh. View fields are final and
 * set once in the constructor, so they point at the same widgets for the whole life of the
 * binding.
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
import com.teldabex.stsmapp.objects.POBean;

/**
 * Abstract so that inflateInternal and bind can return the concrete binding while callers only see
 * this type.
 */
public abstract class FragmentAddFuelPoBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView activityAddFuelPoContainer;

  @NonNull
  public final RelativeLayout activityAddFuelPoContainerLayout;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryContract;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryInVal;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryPoNumber;

  /**
   * The only view whose text is tied to the bean: the concrete binding shows getPoNumberLbl() here
   * and writes each edit back through setPoNumberLbl.
   */
  @NonNull
  public final EditText activityAddSiteFuelDeliveryPoNumberValue;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryPoQuantity;

  /**
   * The quantity and unit price inputs are plain EditTexts with no binding, so code that needs
   * their values must read getText() itself.
   */
  @NonNull
  public final EditText activityAddSiteFuelDeliveryPoQuantityVal;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryTotalPrice;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryUnitPrice;

  @NonNull
  public final EditText activityAddSiteFuelDeliveryUnitPriceVal;

  @NonNull
  public final TextView activityAddSiteFuelPoDeliverySection;

  @NonNull
  public final CardView activityAddSiteFuelPoSubmitButton;

  /**
   * Neither the spinner nor selectedContractItem below is touched by the bindings, so whoever
   * holds the binding must fill them and read them.
   */
  @NonNull
  public final Spinner contractsSpinner;

  @NonNull
  public final TextView selectedContractItem;

  /**
   * Holds the last bean passed to setBean and is null until then; getBean returns it unchanged.
   */
  @Bindable
  protected POBean mBean;

  /**
   * The view arguments arrive in the order the subclass casts them out of its bindings array, and
   * _localFieldCount tells the base class how many observable fields it may track.
   */
  protected FragmentAddFuelPoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView activityAddFuelPoContainer, RelativeLayout activityAddFuelPoContainerLayout,
      TextView activityAddSiteFuelDeliveryContract,
      TextView activityAddSiteFuelDeliveryDeliveryInVal,
      TextView activityAddSiteFuelDeliveryPoNumber,
      EditText activityAddSiteFuelDeliveryPoNumberValue,
      TextView activityAddSiteFuelDeliveryPoQuantity,
      EditText activityAddSiteFuelDeliveryPoQuantityVal,
      TextView activityAddSiteFuelDeliveryTotalPrice,
      TextView activityAddSiteFuelDeliveryUnitPrice,
      EditText activityAddSiteFuelDeliveryUnitPriceVal,
      TextView activityAddSiteFuelPoDeliverySection, CardView activityAddSiteFuelPoSubmitButton,
      Spinner contractsSpinner, TextView selectedContractItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAddFuelPoContainer = activityAddFuelPoContainer;
    this.activityAddFuelPoContainerLayout = activityAddFuelPoContainerLayout;
    this.activityAddSiteFuelDeliveryContract = activityAddSiteFuelDeliveryContract;
    this.activityAddSiteFuelDeliveryDeliveryInVal = activityAddSiteFuelDeliveryDeliveryInVal;
    this.activityAddSiteFuelDeliveryPoNumber = activityAddSiteFuelDeliveryPoNumber;
    this.activityAddSiteFuelDeliveryPoNumberValue = activityAddSiteFuelDeliveryPoNumberValue;
    this.activityAddSiteFuelDeliveryPoQuantity = activityAddSiteFuelDeliveryPoQuantity;
    this.activityAddSiteFuelDeliveryPoQuantityVal = activityAddSiteFuelDeliveryPoQuantityVal;
    this.activityAddSiteFuelDeliveryTotalPrice = activityAddSiteFuelDeliveryTotalPrice;
    this.activityAddSiteFuelDeliveryUnitPrice = activityAddSiteFuelDeliveryUnitPrice;
    this.activityAddSiteFuelDeliveryUnitPriceVal = activityAddSiteFuelDeliveryUnitPriceVal;
    this.activityAddSiteFuelPoDeliverySection = activityAddSiteFuelPoDeliverySection;
    this.activityAddSiteFuelPoSubmitButton = activityAddSiteFuelPoSubmitButton;
    this.contractsSpinner = contractsSpinner;
    this.selectedContractItem = selectedContractItem;
  }

  /**
   * Implementations store the bean and request a rebind, so passing null clears the bound text on
   * the next pass.
   */
  public abstract void setBean(@Nullable POBean bean);

  @Nullable
  public POBean getBean() {
    return mBean;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the inflated view is not added
   * to it; with true it is added.
   */
  @NonNull
  public static FragmentAddFuelPoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddFuelPoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAddFuelPoBinding>inflateInternal(inflater, R.layout.fragment_add_fuel_po, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentAddFuelPoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddFuelPoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddFuelPoBinding>inflateInternal(inflater, R.layout.fragment_add_fuel_po, null, false, component);
  }

  /**
   * The view must be the root of a fragment_add_fuel_po layout; the result is cast to this type.
   */
  public static FragmentAddFuelPoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument picks which binding adapters are used; the non-deprecated forms pass
   * the default one.
   */
  @Deprecated
  public static FragmentAddFuelPoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAddFuelPoBinding)bind(component, view, R.layout.fragment_add_fuel_po);
  }
}
