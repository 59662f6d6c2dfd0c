/*
 * Maps layout resource ids for nine layouts to their binding classes and answers the reverse
 * lookups that the data binding library asks for. A resource id is first turned into a local
 * number from 1 to 9. The root view's tag must then match that layout's expected tag string before
 * its binding is built, and a missing or wrong tag throws. getLayoutId goes from a tag to a
 * resource id, convertBrIdToString goes from a BR id to its name, and collectDependencies adds the
 * base adapters mapper.
 */
package com.teldabex.stsmapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldabex.stsmapp.databinding.FragmentAddFuelBulkBindingImpl;
import com.teldabex.stsmapp.databinding.FragmentAddFuelPoBindingImpl;
import com.teldabex.stsmapp.databinding.FragmentAddSiteFuelDeliveryBindingImpl;
import com.teldabex.stsmapp.databinding.FragmentCmFormBindingImpl;
import com.teldabex.stsmapp.databinding.FragmentCmPicturesBindingImpl;
import com.teldabex.stsmapp.databinding.FragmentSubmitPmBindingImpl;
import com.teldabex.stsmapp.databinding.FuelInfoFooterLayoutBindingImpl;
import com.teldabex.stsmapp.databinding.FuelInfoHeaderLayoutBindingImpl;
import com.teldabex.stsmapp.databinding.GenRunHoursItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means a
   * layout this mapper does not know.
   */
  private static final int LAYOUT_FRAGMENTADDFUELBULK = 1;

  private static final int LAYOUT_FRAGMENTADDFUELPO = 2;

  private static final int LAYOUT_FRAGMENTADDSITEFUELDELIVERY = 3;

  private static final int LAYOUT_FRAGMENTCMFORM = 4;

  private static final int LAYOUT_FRAGMENTCMPICTURES = 5;

  private static final int LAYOUT_FRAGMENTSUBMITPM = 6;

  private static final int LAYOUT_FUELINFOFOOTERLAYOUT = 7;

  private static final int LAYOUT_FUELINFOHEADERLAYOUT = 8;

  private static final int LAYOUT_GENRUNHOURSITEM = 9;

  /**
   * One entry per layout; getDataBinder reads this table before checking any tag.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_fuel_bulk, LAYOUT_FRAGMENTADDFUELBULK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_fuel_po, LAYOUT_FRAGMENTADDFUELPO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_site_fuel_delivery, LAYOUT_FRAGMENTADDSITEFUELDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cm_form, LAYOUT_FRAGMENTCMFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cm_pictures, LAYOUT_FRAGMENTCMPICTURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_submit_pm, LAYOUT_FRAGMENTSUBMITPM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fuel_info_footer_layout, LAYOUT_FUELINFOFOOTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fuel_info_header_layout, LAYOUT_FUELINFOHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gen_run_hours_item, LAYOUT_GENRUNHOURSITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.fragment_cm_form gives 4 and goes to the CM form case; an id not in the
    // table gives 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every known layout needs a tag on its root view; a null tag throws before any case is
      // tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact "layout/<name>_0" tag and throws IllegalArgumentException
      // for any other tag, rather than returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTADDFUELBULK: {
          if ("layout/fragment_add_fuel_bulk_0".equals(tag)) {
            return new FragmentAddFuelBulkBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_fuel_bulk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDFUELPO: {
          if ("layout/fragment_add_fuel_po_0".equals(tag)) {
            return new FragmentAddFuelPoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_fuel_po is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDSITEFUELDELIVERY: {
          if ("layout/fragment_add_site_fuel_delivery_0".equals(tag)) {
            return new FragmentAddSiteFuelDeliveryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_site_fuel_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCMFORM: {
          if ("layout/fragment_cm_form_0".equals(tag)) {
            return new FragmentCmFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cm_form is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCMPICTURES: {
          if ("layout/fragment_cm_pictures_0".equals(tag)) {
            return new FragmentCmPicturesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cm_pictures is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBMITPM: {
          if ("layout/fragment_submit_pm_0".equals(tag)) {
            return new FragmentSubmitPmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_submit_pm is invalid. Received: " + tag);
        }
        case  LAYOUT_FUELINFOFOOTERLAYOUT: {
          if ("layout/fuel_info_footer_layout_0".equals(tag)) {
            return new FuelInfoFooterLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fuel_info_footer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FUELINFOHEADERLAYOUT: {
          if ("layout/fuel_info_header_layout_0".equals(tag)) {
            return new FuelInfoHeaderLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fuel_info_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GENRUNHOURSITEM: {
          if ("layout/gen_run_hours_item_0".equals(tag)) {
            return new GenRunHoursItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gen_run_hours_item is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked: a missing tag throws, and every
    // other path returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value given for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_cm_pictures_0" gives R.layout.fragment_cm_pictures, and any tag
    // not in the table gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so ids other than BR._all and BR.bean give
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds one mapper, the base adapters one, sized to match.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * BR id to field name table, read only by convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * _all and bean are the only entries; the capacity is just an initial size.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.bean, "bean");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, from tag to resource id; its keys must match the tag
   * strings that getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/fragment_add_fuel_bulk_0", com.teldabex.stsmapp.R.layout.fragment_add_fuel_bulk);
      sKeys.put("layout/fragment_add_fuel_po_0", com.teldabex.stsmapp.R.layout.fragment_add_fuel_po);
      sKeys.put("layout/fragment_add_site_fuel_delivery_0", com.teldabex.stsmapp.R.layout.fragment_add_site_fuel_delivery);
      sKeys.put("layout/fragment_cm_form_0", com.teldabex.stsmapp.R.layout.fragment_cm_form);
      sKeys.put("layout/fragment_cm_pictures_0", com.teldabex.stsmapp.R.layout.fragment_cm_pictures);
      sKeys.put("layout/fragment_submit_pm_0", com.teldabex.stsmapp.R.layout.fragment_submit_pm);
      sKeys.put("layout/fuel_info_footer_layout_0", com.teldabex.stsmapp.R.layout.fuel_info_footer_layout);
      sKeys.put("layout/fuel_info_header_layout_0", com.teldabex.stsmapp.R.layout.fuel_info_header_layout);
      sKeys.put("layout/gen_run_hours_item_0", com.teldabex.stsmapp.R.layout.gen_run_hours_item);
    }
  }
}
