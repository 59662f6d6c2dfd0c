/*
 * Gives typed access to the views of the R.layout.fragment_add_site_fuel_delivery layout and holds
 * the SiteFuelMovementBean bound to it. Most widgets come in name pairs such as
 * activityAddSiteFuelDeliveryComment and activityAddSiteFuelDeliveryCommentVal, alongside a
 * Spinner, a remarks EditText and a CardView. Instances come only from the static inflate and bind
 * methods, which hand the layout id to ViewDataBinding so it can create the concrete subclass.
 * setBean is abstract here, so the concrete binding decides how the bean reaches the views. Every
 * view field is final and is assigned once in the constructor.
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
import com.teldabex.stsmapp.objects.SiteFuelMovementBean;

/**
 * Abstract so that ViewDataBinding can return a concrete subclass from inflateInternal and bind
 * while callers work only with this type.
 */
public abstract class FragmentAddSiteFuelDeliveryBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView activityAddSiteFuelContainer;

  @NonNull
  public final RelativeLayout activityAddSiteFuelContainerLayout;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryComment;

  /**
   * Declared as EditText, so callers can read the typed text through getText(); the TextView field
   * just above is its companion.
   */
  @NonNull
  public final EditText activityAddSiteFuelDeliveryCommentVal;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDelivered;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryAfter;

  /**
   * This is a TextView, while the paired before value further down is an EditText, so only the
   * before side is typed for input.
   */
  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryAfterVal;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryBefore;

  /**
   * Declared as EditText like the checklist, delivered, ticket and run-hour inputs, so all of
   * these can be read directly with getText().
   */
  @NonNull
  public final EditText activityAddSiteFuelDeliveryDeliveryBeforeVal;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryChecklistNumber;

  @NonNull
  public final EditText activityAddSiteFuelDeliveryDeliveryChecklistNumberVal;

  /**
   * This EditText's companion TextView, activityAddSiteFuelDeliveryDelivered, is declared further
   * up and not next to it.
   */
  @NonNull
  public final EditText activityAddSiteFuelDeliveryDeliveryDeliveredVal;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryFuelSection;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryIn;

  /**
   * The in, out and remaining-bulk values below are all TextViews, so callers can set their text
   * but they are not typed as input fields.
   */
  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryInVal;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryOut;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryOutVal;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryRemainingBulk;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryRemainingBulkVal;

  /**
   * A TextView, and a different view from activityAddSiteFuelDeliveryRunHourVal below, which is
   * the EditText; when reading input, use the EditText one.
   */
  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryRunHourVal;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliverySection;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliverySite;

  /**
   * The site and vehicle value fields are TextViews, so their text has to be set by whoever holds
   * the binding.
   */
  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliverySiteValue;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryTicketNumber;

  @NonNull
  public final EditText activityAddSiteFuelDeliveryDeliveryTicketNumberVal;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryVehicle;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryDeliveryVehicleValue;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryGeneratorSection;

  @NonNull
  public final TextView activityAddSiteFuelDeliveryRunHour;

  @NonNull
  public final EditText activityAddSiteFuelDeliveryRunHourVal;

  /**
   * A CardView rather than a Button, so clicks must be wired with setOnClickListener on this card.
   */
  @NonNull
  public final CardView activityAddSiteFuelDeliverySubmitButton;

  @NonNull
  public final TextView genModeSelectedText;

  @NonNull
  public final TextView genModeTextview;

  @NonNull
  public final EditText modeRemarksEdittext;

  @NonNull
  public final TextView modeRemarksTextview;

  /**
   * Nothing in this class fills the spinner or reads from it; its adapter and selection listener
   * must be set by whoever holds the binding.
   */
  @NonNull
  public final Spinner modeSpinner;

  @Bindable
  protected SiteFuelMovementBean mBean;

  /**
   * Takes the 36 views in the same order as the field declarations and passes _localFieldCount
   * straight to the base class.
   */
  protected FragmentAddSiteFuelDeliveryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView activityAddSiteFuelContainer,
      RelativeLayout activityAddSiteFuelContainerLayout,
      TextView activityAddSiteFuelDeliveryComment,
      EditText activityAddSiteFuelDeliveryCommentVal,
      TextView activityAddSiteFuelDeliveryDelivered,
      TextView activityAddSiteFuelDeliveryDeliveryAfter,
      TextView activityAddSiteFuelDeliveryDeliveryAfterVal,
      TextView activityAddSiteFuelDeliveryDeliveryBefore,
      EditText activityAddSiteFuelDeliveryDeliveryBeforeVal,
      TextView activityAddSiteFuelDeliveryDeliveryChecklistNumber,
      EditText activityAddSiteFuelDeliveryDeliveryChecklistNumberVal,
      EditText activityAddSiteFuelDeliveryDeliveryDeliveredVal,
      TextView activityAddSiteFuelDeliveryDeliveryFuelSection,
      TextView activityAddSiteFuelDeliveryDeliveryIn,
      TextView activityAddSiteFuelDeliveryDeliveryInVal,
      TextView activityAddSiteFuelDeliveryDeliveryOut,
      TextView activityAddSiteFuelDeliveryDeliveryOutVal,
      TextView activityAddSiteFuelDeliveryDeliveryRemainingBulk,
      TextView activityAddSiteFuelDeliveryDeliveryRemainingBulkVal,
      TextView activityAddSiteFuelDeliveryDeliveryRunHourVal,
      TextView activityAddSiteFuelDeliveryDeliverySection,
      TextView activityAddSiteFuelDeliveryDeliverySite,
      TextView activityAddSiteFuelDeliveryDeliverySiteValue,
      TextView activityAddSiteFuelDeliveryDeliveryTicketNumber,
      EditText activityAddSiteFuelDeliveryDeliveryTicketNumberVal,
      TextView activityAddSiteFuelDeliveryDeliveryVehicle,
      TextView activityAddSiteFuelDeliveryDeliveryVehicleValue,
      TextView activityAddSiteFuelDeliveryGeneratorSection,
      TextView activityAddSiteFuelDeliveryRunHour, EditText activityAddSiteFuelDeliveryRunHourVal,
      CardView activityAddSiteFuelDeliverySubmitButton, TextView genModeSelectedText,
      TextView genModeTextview, EditText modeRemarksEdittext, TextView modeRemarksTextview,
      Spinner modeSpinner) {
    // Java requires super first; after it, each final field is assigned once, and because many
    // arguments share the type TextView, swapping two of them compiles fine but silently swaps the
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAddSiteFuelContainer = activityAddSiteFuelContainer;
    this.activityAddSiteFuelContainerLayout = activityAddSiteFuelContainerLayout;
    this.activityAddSiteFuelDeliveryComment = activityAddSiteFuelDeliveryComment;
    this.activityAddSiteFuelDeliveryCommentVal = activityAddSiteFuelDeliveryCommentVal;
    this.activityAddSiteFuelDeliveryDelivered = activityAddSiteFuelDeliveryDelivered;
    this.activityAddSiteFuelDeliveryDeliveryAfter = activityAddSiteFuelDeliveryDeliveryAfter;
    this.activityAddSiteFuelDeliveryDeliveryAfterVal = activityAddSiteFuelDeliveryDeliveryAfterVal;
    this.activityAddSiteFuelDeliveryDeliveryBefore = activityAddSiteFuelDeliveryDeliveryBefore;
    this.activityAddSiteFuelDeliveryDeliveryBeforeVal = activityAddSiteFuelDeliveryDeliveryBeforeVal;
    this.activityAddSiteFuelDeliveryDeliveryChecklistNumber = activityAddSiteFuelDeliveryDeliveryChecklistNumber;
    this.activityAddSiteFuelDeliveryDeliveryChecklistNumberVal = activityAddSiteFuelDeliveryDeliveryChecklistNumberVal;
    this.activityAddSiteFuelDeliveryDeliveryDeliveredVal = activityAddSiteFuelDeliveryDeliveryDeliveredVal;
    this.activityAddSiteFuelDeliveryDeliveryFuelSection = activityAddSiteFuelDeliveryDeliveryFuelSection;
    this.activityAddSiteFuelDeliveryDeliveryIn = activityAddSiteFuelDeliveryDeliveryIn;
    this.activityAddSiteFuelDeliveryDeliveryInVal = activityAddSiteFuelDeliveryDeliveryInVal;
    this.activityAddSiteFuelDeliveryDeliveryOut = activityAddSiteFuelDeliveryDeliveryOut;
    this.activityAddSiteFuelDeliveryDeliveryOutVal = activityAddSiteFuelDeliveryDeliveryOutVal;
    this.activityAddSiteFuelDeliveryDeliveryRemainingBulk = activityAddSiteFuelDeliveryDeliveryRemainingBulk;
    this.activityAddSiteFuelDeliveryDeliveryRemainingBulkVal = activityAddSiteFuelDeliveryDeliveryRemainingBulkVal;
    this.activityAddSiteFuelDeliveryDeliveryRunHourVal = activityAddSiteFuelDeliveryDeliveryRunHourVal;
    this.activityAddSiteFuelDeliveryDeliverySection = activityAddSiteFuelDeliveryDeliverySection;
    this.activityAddSiteFuelDeliveryDeliverySite = activityAddSiteFuelDeliveryDeliverySite;
    this.activityAddSiteFuelDeliveryDeliverySiteValue = activityAddSiteFuelDeliveryDeliverySiteValue;
    this.activityAddSiteFuelDeliveryDeliveryTicketNumber = activityAddSiteFuelDeliveryDeliveryTicketNumber;
    this.activityAddSiteFuelDeliveryDeliveryTicketNumberVal = activityAddSiteFuelDeliveryDeliveryTicketNumberVal;
    this.activityAddSiteFuelDeliveryDeliveryVehicle = activityAddSiteFuelDeliveryDeliveryVehicle;
    this.activityAddSiteFuelDeliveryDeliveryVehicleValue = activityAddSiteFuelDeliveryDeliveryVehicleValue;
    this.activityAddSiteFuelDeliveryGeneratorSection = activityAddSiteFuelDeliveryGeneratorSection;
    this.activityAddSiteFuelDeliveryRunHour = activityAddSiteFuelDeliveryRunHour;
    this.activityAddSiteFuelDeliveryRunHourVal = activityAddSiteFuelDeliveryRunHourVal;
    this.activityAddSiteFuelDeliverySubmitButton = activityAddSiteFuelDeliverySubmitButton;
    this.genModeSelectedText = genModeSelectedText;
    this.genModeTextview = genModeTextview;
    this.modeRemarksEdittext = modeRemarksEdittext;
    this.modeRemarksTextview = modeRemarksTextview;
    this.modeSpinner = modeSpinner;
  }

  /**
   * The concrete binding supplies this; the base class only keeps the field that getBean reads.
   */
  public abstract void setBean(@Nullable SiteFuelMovementBean bean);

  @Nullable
  public SiteFuelMovementBean getBean() {
    return mBean;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the view is not added; with true
   * the inflated view is added to root.
   */
  @NonNull
  public static FragmentAddSiteFuelDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument picks which binding adapters apply; the non-deprecated forms pass
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static FragmentAddSiteFuelDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties the inflated resource to this binding type, and inflateInternal returns
    // the binding built for it.
    return ViewDataBinding.<FragmentAddSiteFuelDeliveryBinding>inflateInternal(inflater, R.layout.fragment_add_site_fuel_delivery, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentAddSiteFuelDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddSiteFuelDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddSiteFuelDeliveryBinding>inflateInternal(inflater, R.layout.fragment_add_site_fuel_delivery, null, false, component);
  }

  /**
   * The view must be the root of a fragment_add_site_fuel_delivery layout so the base bind can map
   * it to this binding type.
   */
  public static FragmentAddSiteFuelDeliveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddSiteFuelDeliveryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the result is cast down to this type.
    return (FragmentAddSiteFuelDeliveryBinding)bind(component, view, R.layout.fragment_add_site_fuel_delivery);
  }
}
