/*
 * Answers the merged mapper's queries for this package without binding anything. The layout table
 * is empty, so both getDataBinder overloads return null and getLayoutId returns 0 for any tag.
 * Only convertBrIdToString gives a real answer, from a name table that is filled once, when
 * InnerBrLookup is first used. collectDependencies names the base adapters mapper as this mapper's
 * single dependency.
 */
package com.chad.library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The mapper for the adapter library's package. The library has no data-binding layouts, so it
 * maps no layout and only names the ids of com.chad.library.BR.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get returns its default of 0 for every id and the tag checks below never run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table gives 0, so the method falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns here, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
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
    // A null tag maps to 0, the same as an unknown one.
    if (tag == null) {
      return 0;
    }
    // The map is empty, so every tag yields null and then 0; the null check avoids unboxing null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id missing from the table gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 29 matches the 29 puts below; if two BR fields held the same value, the later put
     * would replace the earlier name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(29);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.date, "date");
      sKeys.put(BR.identificationCode, "identificationCode");
      sKeys.put(BR.vehicleIdentificationCode, "vehicleIdentificationCode");
      sKeys.put(BR.totalPrice, "totalPrice");
      sKeys.put(BR.carName, "carName");
      sKeys.put(BR.clickPresenter, "clickPresenter");
      sKeys.put(BR.carPhone, "carPhone");
      sKeys.put(BR.inputCodePwd, "inputCodePwd");
      sKeys.put(BR.number, "number");
      sKeys.put(BR.licensePlateNumber, "licensePlateNumber");
      sKeys.put(BR.carType, "carType");
      sKeys.put(BR.sendRepairDate, "sendRepairDate");
      sKeys.put(BR.price, "price");
      sKeys.put(BR.carTypeTxt, "carTypeTxt");
      sKeys.put(BR.sendRepairKm, "sendRepairKm");
      sKeys.put(BR.km, "km");
      sKeys.put(BR.repairArchives, "repairArchives");
      sKeys.put(BR.totalPriceTxt, "totalPriceTxt");
      sKeys.put(BR.engineNum, "engineNum");
      sKeys.put(BR.carNum, "carNum");
      sKeys.put(BR.maintenanceItem, "maintenanceItem");
      sKeys.put(BR.OrderInfo, "OrderInfo");
      sKeys.put(BR.numberTxt, "numberTxt");
      sKeys.put(BR.phone, "phone");
      sKeys.put(BR.drivingLicense, "drivingLicense");
      sKeys.put(BR.orderInfo, "orderInfo");
      sKeys.put(BR.parts, "parts");
      sKeys.put(BR.name, "name");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
