/*
 * Holds typed references to four views of the fragment_submit_pm layout and a bindable Pm, with
 * static factories that inflate that layout or attach to an existing view through ViewDataBinding
 * helpers. The overloads without a component forward DataBindingUtil's default component, and the
 * Pm given to setBean supplies the text that the concrete binding writes into the layout.
 */
package com.teldabex.stsmapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldabex.stsmapp.R;
import com.teldabex.stsmapp.objects.Pm;

public abstract class FragmentSubmitPmBinding extends ViewDataBinding {
  @NonNull
  public final EditText clientAccessOut;

  @NonNull
  public final CardView continueButton;

  @NonNull
  public final TextView continueSubmitText;

  @NonNull
  public final TextView titleText;

  /**
   * Current Pm, readable through getBean and observable under BR.bean; null is allowed.
   */
  @Bindable
  protected Pm mBean;

  protected FragmentSubmitPmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText clientAccessOut, CardView continueButton, TextView continueSubmitText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clientAccessOut = clientAccessOut;
    this.continueButton = continueButton;
    this.continueSubmitText = continueSubmitText;
    this.titleText = titleText;
  }

  /**
   * Implementations must record the bean and schedule a rebind so the texts drawn from it refresh.
   */
  public abstract void setBean(@Nullable Pm bean);

  @Nullable
  public Pm getBean() {
    return mBean;
  }

  @NonNull
  public static FragmentSubmitPmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubmitPmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentSubmitPmBinding>inflateInternal(inflater, R.layout.fragment_submit_pm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSubmitPmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSubmitPmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is unattached and has no parent layout
    // parameters.
    return ViewDataBinding.<FragmentSubmitPmBinding>inflateInternal(inflater, R.layout.fragment_submit_pm, null, false, component);
  }

  @NonNull
  public static FragmentSubmitPmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubmitPmBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from fragment_submit_pm; the cast relies on that layout
    // id mapping to this binding type.
    return (FragmentSubmitPmBinding)bind(component, view, R.layout.fragment_submit_pm);
  }
}
