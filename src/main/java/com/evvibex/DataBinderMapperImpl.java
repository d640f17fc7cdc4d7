/*
 * Maps this module's layout resource ids to their binding classes for the data-binding runtime. A
 * layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local number, then
 * getDataBinder checks the root view's tag against the expected "layout/<name>_0" string before
 * constructing the matching binding. getLayoutId performs the reverse step from tag to resource
 * id, convertBrIdToString turns a BR id back into its property name, and collectDependencies
 * returns two further mappers. Both name tables are static and filled once, when their holder
 * class is first used.
 */
package com.evvibex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvibex.databinding.ActivityCarArchivesBindingImpl;
import com.evvibex.databinding.ActivityCreateOrderBindingImpl;
import com.evvibex.databinding.ActivityCreateOrderInfoBindingImpl;
import com.evvibex.databinding.ActivityInputCarArchivesBindingImpl;
import com.evvibex.databinding.ActivityInputCodePwdBindingImpl;
import com.evvibex.databinding.ActivityRegisterCodePwdBindingImpl;
import com.evvibex.databinding.ActivityRepairArchivesBindingImpl;
import com.evvibex.databinding.AdapterArchivesRecordBindingImpl;
import com.evvibex.databinding.AdapterPartsBindingImpl;
import com.evvibex.databinding.AdapterRepairArchivesBindingImpl;
import com.evvibex.databinding.PopAddPartsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A utility class that is used by DataBindingComponents to get the generated instances of
 * DataBinderMappers.
 */
@SuppressWarnings({"unchecked","deprecation"})
public class DataBinderMapperImpl extends DataBinderMapper {
  // Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
  // mean "not one of these eleven layouts".
  private static final int LAYOUT_ACTIVITYCARARCHIVES = 1;

  private static final int LAYOUT_ACTIVITYCREATEORDER = 2;

  private static final int LAYOUT_ACTIVITYCREATEORDERINFO = 3;

  private static final int LAYOUT_ACTIVITYINPUTCARARCHIVES = 4;

  private static final int LAYOUT_ACTIVITYINPUTCODEPWD = 5;

  private static final int LAYOUT_ACTIVITYREGISTERCODEPWD = 6;

  private static final int LAYOUT_ACTIVITYREPAIRARCHIVES = 7;

  private static final int LAYOUT_ADAPTERARCHIVESRECORD = 8;

  private static final int LAYOUT_ADAPTERPARTS = 9;

  private static final int LAYOUT_ADAPTERREPAIRARCHIVES = 10;

  private static final int LAYOUT_POPADDPARTS = 11;

  // Keys are R.layout ids and values the local numbers above; capacity 11 matches the eleven
  // layouts registered in the static block.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_archives, LAYOUT_ACTIVITYCARARCHIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_order, LAYOUT_ACTIVITYCREATEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_order_info, LAYOUT_ACTIVITYCREATEORDERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_car_archives, LAYOUT_ACTIVITYINPUTCARARCHIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_code_pwd, LAYOUT_ACTIVITYINPUTCODEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_code_pwd, LAYOUT_ACTIVITYREGISTERCODEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_repair_archives, LAYOUT_ACTIVITYREPAIRARCHIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_archives_record, LAYOUT_ADAPTERARCHIVESRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_parts, LAYOUT_ADAPTERPARTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_repair_archives, LAYOUT_ADAPTERREPAIRARCHIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_add_parts, LAYOUT_POPADDPARTS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.adapter_parts yields 9 (LAYOUT_ADAPTERPARTS); a layout not registered here
    // yields 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts; a view of such a layout without a tag throws
      // instead of producing a binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string for its layout and throws
      // IllegalArgumentException, with the received tag in the message, for any other value.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCARARCHIVES: {
          if ("layout/activity_car_archives_0".equals(tag)) {
            return new ActivityCarArchivesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_car_archives is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEORDER: {
          if ("layout/activity_create_order_0".equals(tag)) {
            return new ActivityCreateOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEORDERINFO: {
          if ("layout/activity_create_order_info_0".equals(tag)) {
            return new ActivityCreateOrderInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_order_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINPUTCARARCHIVES: {
          if ("layout/activity_input_car_archives_0".equals(tag)) {
            return new ActivityInputCarArchivesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_input_car_archives is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINPUTCODEPWD: {
          if ("layout/activity_input_code_pwd_0".equals(tag)) {
            return new ActivityInputCodePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_input_code_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERCODEPWD: {
          if ("layout/activity_register_code_pwd_0".equals(tag)) {
            return new ActivityRegisterCodePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_code_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPAIRARCHIVES: {
          if ("layout/activity_repair_archives_0".equals(tag)) {
            return new ActivityRepairArchivesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_repair_archives is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERARCHIVESRECORD: {
          if ("layout/adapter_archives_record_0".equals(tag)) {
            return new AdapterArchivesRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_archives_record is invalid. Received: " + tag);
        }
        // For example, a view tagged "layout/adapter_parts_0" produces an AdapterPartsBindingImpl,
        // while "layout/adapter_parts_1" reaches the throw below.
        case  LAYOUT_ADAPTERPARTS: {
          if ("layout/adapter_parts_0".equals(tag)) {
            return new AdapterPartsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_parts is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERREPAIRARCHIVES: {
          if ("layout/adapter_repair_archives_0".equals(tag)) {
            return new AdapterRepairArchivesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_repair_archives is invalid. Received: " + tag);
        }
        case  LAYOUT_POPADDPARTS: {
          if ("layout/pop_add_parts_0".equals(tag)) {
            return new PopAddPartsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_add_parts is invalid. Received: " + tag);
        }
      }
    }
    // null here means this mapper has no binding for the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; a missing tag throws just as in the single-view
      // form.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every layout whose first view carries a tag this method
      // returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse of getDataBinder: a tag such as "layout/pop_add_parts_0" gives
    // R.layout.pop_add_parts, while null or an unregistered tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, since HashMap.get returns null for an absent key.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0..28 gives null; e.g. 22
    // gives "OrderInfo" and 26 gives "orderInfo".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 fits the two mappers added: the base-adapters mapper of the data-binding library
    // and the com.chad.library module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  // A nested holder class, so this table is built only when convertBrIdToString first reads it;
  // its 29 entries mirror the constants in BR.
  private static class InnerBrLookup {
    /**
     * Capacity 30 exceeds the 29 entries, so filling the array does not grow it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "date");
      sKeys.put(2, "identificationCode");
      sKeys.put(3, "vehicleIdentificationCode");
      sKeys.put(4, "totalPrice");
      sKeys.put(5, "carName");
      sKeys.put(6, "clickPresenter");
      sKeys.put(7, "carPhone");
      sKeys.put(8, "inputCodePwd");
      sKeys.put(9, "number");
      sKeys.put(10, "licensePlateNumber");
      sKeys.put(11, "carType");
      sKeys.put(12, "sendRepairDate");
      sKeys.put(13, "price");
      sKeys.put(14, "carTypeTxt");
      sKeys.put(15, "sendRepairKm");
      sKeys.put(16, "km");
      sKeys.put(17, "repairArchives");
      sKeys.put(18, "totalPriceTxt");
      sKeys.put(19, "engineNum");
      sKeys.put(20, "carNum");
      sKeys.put(21, "maintenanceItem");
      sKeys.put(22, "OrderInfo");
      sKeys.put(23, "numberTxt");
      sKeys.put(24, "phone");
      sKeys.put(25, "drivingLicense");
      sKeys.put(26, "orderInfo");
      sKeys.put(27, "parts");
      sKeys.put(28, "name");
    }
  }

  // Built when getLayoutId first reads it; its keys must match the tag strings compared in
  // getDataBinder, or a tag accepted there would map to 0 here.
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds capacity 11 up to 16 buckets with a resize threshold of 12, so the eleven
     * entries fit without resizing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_car_archives_0", R.layout.activity_car_archives);
      sKeys.put("layout/activity_create_order_0", R.layout.activity_create_order);
      sKeys.put("layout/activity_create_order_info_0", R.layout.activity_create_order_info);
      sKeys.put("layout/activity_input_car_archives_0", R.layout.activity_input_car_archives);
      sKeys.put("layout/activity_input_code_pwd_0", R.layout.activity_input_code_pwd);
      sKeys.put("layout/activity_register_code_pwd_0", R.layout.activity_register_code_pwd);
      sKeys.put("layout/activity_repair_archives_0", R.layout.activity_repair_archives);
      sKeys.put("layout/adapter_archives_record_0", R.layout.adapter_archives_record);
      sKeys.put("layout/adapter_parts_0", R.layout.adapter_parts);
      sKeys.put("layout/adapter_repair_archives_0", R.layout.adapter_repair_archives);
      sKeys.put("layout/pop_add_parts_0", R.layout.pop_add_parts);
    }
  }
}
