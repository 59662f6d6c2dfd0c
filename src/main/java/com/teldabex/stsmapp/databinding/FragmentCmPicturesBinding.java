/*
 * Holds typed references to twelve views of the fragment_cm_pictures layout and a bindable CMBean,
 * with static factories that either inflate that layout or attach to a view already inflated from
 * it. Every factory ends in a ViewDataBinding helper given R.layout.fragment_cm_pictures, which
 * builds the concrete binding, and the overloads without a component pass DataBindingUtil's
 * default component on. Callers hand a CMBean to setBean, and the implementation turns the bean's
 * fields into text on five of the views.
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
import com.teldabex.stsmapp.objects.cm.CMBean;

public abstract class FragmentCmPicturesBinding extends ViewDataBinding {
  @NonNull
  public final CardView btnUpdateComments;

  @NonNull
  public final TextView cmApprovedText;

  @NonNull
  public final TextView cmImgAfterBtn;

  @NonNull
  public final TextView cmImgBeforeBtn;

  @NonNull
  public final EditText cmReferenceText;

  @NonNull
  public final EditText cmRemarksText;

  @NonNull
  public final TextView cmSiteText;

  @NonNull
  public final TextView cmTeamText;

  @NonNull
  public final EditText commentsEt;

  @NonNull
  public final CardView continueButton;

  @NonNull
  public final TextView continueSubmitText;

  @NonNull
  public final TextView showComments;

  @Bindable
  protected CMBean mBean;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
   * arrive already found and cast, and each is kept unchanged in its final field.
   */
  protected FragmentCmPicturesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView btnUpdateComments, TextView cmApprovedText, TextView cmImgAfterBtn,
      TextView cmImgBeforeBtn, EditText cmReferenceText, EditText cmRemarksText, TextView cmSiteText,
      TextView cmTeamText, EditText commentsEt, CardView continueButton,
      TextView continueSubmitText, TextView showComments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdateComments = btnUpdateComments;
    this.cmApprovedText = cmApprovedText;
    this.cmImgAfterBtn = cmImgAfterBtn;
    this.cmImgBeforeBtn = cmImgBeforeBtn;
    this.cmReferenceText = cmReferenceText;
    this.cmRemarksText = cmRemarksText;
    this.cmSiteText = cmSiteText;
    this.cmTeamText = cmTeamText;
    this.commentsEt = commentsEt;
    this.continueButton = continueButton;
    this.continueSubmitText = continueSubmitText;
    this.showComments = showComments;
  }

  /**
   * Implementations store the bean, mark it dirty and schedule a rebind; a null bean is accepted
   * and leaves the bound views with null text.
   */
  public abstract void setBean(@Nullable CMBean bean);

  @Nullable
  public CMBean getBean() {
    return mBean;
  }

  @NonNull
  public static FragmentCmPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCmPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated root is not
    // added to it.
    return ViewDataBinding.<FragmentCmPicturesBinding>inflateInternal(inflater, R.layout.fragment_cm_pictures, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCmPicturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCmPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<FragmentCmPicturesBinding>inflateInternal(inflater, R.layout.fragment_cm_pictures, null, false, component);
  }

  @NonNull
  public static FragmentCmPicturesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCmPicturesBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from fragment_cm_pictures instead of inflating a new one;
    // the cast relies on that layout id mapping to this binding type.
    return (FragmentCmPicturesBinding)bind(component, view, R.layout.fragment_cm_pictures);
  }
}
