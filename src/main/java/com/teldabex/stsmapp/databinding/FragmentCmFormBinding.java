/*
 * Declares the views of the fragment_cm_form layout that code can reach, holds the Pm bean they
 * are bound to, and offers static factories that inflate or bind that layout. Every factory passes
 * the layout id to ViewDataBinding, so the binding class for that layout fills the final view
 * fields through the protected constructor. setBean is left to that subclass, which stores the
 * bean and schedules a rebind.
 */
package com.teldabex.stsmapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.Pm;

public abstract class FragmentCmFormBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityAddSiteFuelDeliverySubmitText;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout continueButton;

  @NonNull
  public final TextView fragmentCmFragmentDate;

  @NonNull
  public final TextView fragmentCmFragmentDateVal;

  @NonNull
  public final TextView fragmentCmFragmentInfoSection;

  @NonNull
  public final TextView fragmentCmFragmentReference;

  @NonNull
  public final EditText fragmentCmFragmentReferenceVal;

  @NonNull
  public final TextView fragmentCmFragmentRemarks;

  @NonNull
  public final EditText fragmentCmFragmentRemarksVal;

  @Bindable
  protected Pm mBean;

  /**
   * Stores each view once, and the fields are final, so the set of views stays fixed for the life
   * of the binding. _localFieldCount tells the base class how many observable fields it tracks.
   */
  protected FragmentCmFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityAddSiteFuelDeliverySubmitText, ImageView arrow, RelativeLayout continueButton,
      TextView fragmentCmFragmentDate, TextView fragmentCmFragmentDateVal,
      TextView fragmentCmFragmentInfoSection, TextView fragmentCmFragmentReference,
      EditText fragmentCmFragmentReferenceVal, TextView fragmentCmFragmentRemarks,
      EditText fragmentCmFragmentRemarksVal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAddSiteFuelDeliverySubmitText = activityAddSiteFuelDeliverySubmitText;
    this.arrow = arrow;
    this.continueButton = continueButton;
    this.fragmentCmFragmentDate = fragmentCmFragmentDate;
    this.fragmentCmFragmentDateVal = fragmentCmFragmentDateVal;
    this.fragmentCmFragmentInfoSection = fragmentCmFragmentInfoSection;
    this.fragmentCmFragmentReference = fragmentCmFragmentReference;
    this.fragmentCmFragmentReferenceVal = fragmentCmFragmentReferenceVal;
    this.fragmentCmFragmentRemarks = fragmentCmFragmentRemarks;
    this.fragmentCmFragmentRemarksVal = fragmentCmFragmentRemarksVal;
  }

  public abstract void setBean(@Nullable Pm bean);

  @Nullable
  public Pm getBean() {
    return mBean;
  }

  /**
   * Inflates with the default DataBindingComponent. With attachToRoot set to true, the layout is
   * added to root, as LayoutInflater would do.
   */
  @NonNull
  public static FragmentCmFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCmFormBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root,
                                              boolean attachToRoot,
                                              @Nullable Object component) {
    // The layout id ties the result to fragment_cm_form, and the cast in the type argument assumes
    // the binding made for that layout.
    return ViewDataBinding.<FragmentCmFormBinding>inflateInternal(inflater, R.layout.fragment_cm_form, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCmFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCmFormBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
    return ViewDataBinding.<FragmentCmFormBinding>inflateInternal(inflater, R.layout.fragment_cm_form, null, false, component);
  }

  /**
   * Binds to a view already inflated from fragment_cm_form, again using the default component.
   */
  public static FragmentCmFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCmFormBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the base class pick the binding for this layout; the cast assumes
    // the view really came from it.
    return (FragmentCmFormBinding)bind(component, view, R.layout.fragment_cm_form);
  }
}
