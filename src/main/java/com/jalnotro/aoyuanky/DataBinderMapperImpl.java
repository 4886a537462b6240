/*
 * Maps Android layout resource ids and view tags to the data-binding classes that wrap inflated
 * views, for the 26 layouts registered here. A layout resource id is first turned into a local
 * number from 1 to 26 through layoutIds, and that number picks a switch case in getDataBinder. The
 * case checks the root view's tag string before it builds the matching binding. getLayoutId goes
 * the other way, turning a tag string back into a layout resource id through InnerLayoutIdLookup,
 * and convertBrIdToString turns a numeric binding-property id into its name through InnerBrLookup.
 * The three static tables are filled once in static initializers and are only read afterwards.
 */
package com.jalnotro.aoyuanky;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.jalnotro.aoyuanky.databinding.AddressEditBindingImpl;
import com.jalnotro.aoyuanky.databinding.AddressListBindingImpl;
import com.jalnotro.aoyuanky.databinding.GoodsDetailBindingImpl;
import com.jalnotro.aoyuanky.databinding.SearchBindingImpl;
import com.jalnotro.aoyuanky.databinding.RefreshListBindingImpl;
import com.jalnotro.aoyuanky.databinding.CouponSearchTabBinding;
import com.jalnotro.aoyuanky.databinding.CouponDetailBinding;
import com.jalnotro.aoyuanky.databinding.MaxLengthInputBinding;
import com.jalnotro.aoyuanky.databinding.CommodityDetailBinding;
import com.jalnotro.aoyuanky.databinding.MainBinding;
import com.jalnotro.aoyuanky.databinding.CouponSearchBinding;
import com.jalnotro.aoyuanky.databinding.OrderConfirmBinding;
import com.jalnotro.aoyuanky.databinding.WriteOffBinding;
import com.jalnotro.aoyuanky.databinding.OrderQrcodeBindingImpl;
import com.jalnotro.aoyuanky.databinding.MinePersonalInfoBindingImpl;
import com.jalnotro.aoyuanky.databinding.ServiceSearchBindingImpl;
import com.jalnotro.aoyuanky.databinding.CommoditySearchBindingImpl;
import com.jalnotro.aoyuanky.databinding.ActivityStoreCouponBinding;
import com.jalnotro.aoyuanky.databinding.ActivityStoreDetailBinding;
import com.jalnotro.aoyuanky.databinding.ActivityTestBinding;
import com.jalnotro.aoyuanky.databinding.ActivityVideoConsultationBinding;
import com.jalnotro.aoyuanky.databinding.DialogLoginActivityTokenInvalidBinding;
import com.jalnotro.aoyuanky.databinding.DialogPayResultBinding;
import com.jalnotro.aoyuanky.databinding.FragmentMineBinding;
import com.jalnotro.aoyuanky.databinding.FragmentShopBinding;
import com.jalnotro.aoyuanky.databinding.CommonToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each supported layout appears in three places that must agree: a put in layoutIds, a case in the
 * single-view getDataBinder with its tag literal, and a tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to its local case number. SparseIntArray.get returns 0 for an absent
   * key, so 0 means a layout this mapper does not handle, and the case numbers start at 1 for that
   * reason.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(26);

  static {
    // The numbers 1 to 26 are contiguous, and each one must equal a case label in getDataBinder.
    // Renumbering one entry without changing its case would build the wrong binding class or reach
    // no case at all.
    layoutIds.put(R.layout.activity_address_edit, 1);
    layoutIds.put(R.layout.activity_address_layout, 2);
    layoutIds.put(R.layout.activity_commodity_detail, 3);
    layoutIds.put(R.layout.activity_commodity_search, 4);
    layoutIds.put(R.layout.activity_community_mvvm, 5);
    layoutIds.put(R.layout.activity_coupon, 6);
    layoutIds.put(R.layout.activity_coupon_detail, 7);
    layoutIds.put(R.layout.activity_editinput, 8);
    layoutIds.put(R.layout.activity_exercise_detail, 9);
    layoutIds.put(R.layout.activity_main, 10);
    layoutIds.put(R.layout.activity_order, 11);
    layoutIds.put(R.layout.activity_order_confirm, 12);
    layoutIds.put(R.layout.activity_order_details, 13);
    layoutIds.put(R.layout.activity_order_qrcode_detail, 14);
    layoutIds.put(R.layout.activity_personal, 15);
    layoutIds.put(R.layout.activity_services_store, 16);
    layoutIds.put(R.layout.activity_store_commodity, 17);
    layoutIds.put(R.layout.activity_store_coupon, 18);
    layoutIds.put(R.layout.activity_store_detail, 19);
    layoutIds.put(R.layout.activity_test, 20);
    layoutIds.put(R.layout.activity_video_consultation, 21);
    layoutIds.put(R.layout.dialog_login_activity_token_invalid, 22);
    layoutIds.put(R.layout.dialog_pay_result, 23);
    layoutIds.put(R.layout.fragment_mine, 24);
    layoutIds.put(R.layout.fragment_shop, 25);
    layoutIds.put(R.layout.layout_common_toolbar, 26);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // The tag is read only after this check, so a view from an unregistered layout returns null
    // even when it has no tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every positive value stored in layoutIds has a case, and each
      // case either returns or throws, so no positive id falls through to the final return.
      switch(localizedLayoutId) {
        case  1: {
          // Calling equals on the string literal means a tag that is not a String simply fails the
          // comparison and reaches the throw, with no ClassCastException.
          if ("layout/activity_address_edit_0".equals(tag)) {
            return new AddressEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_edit is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_address_layout_0".equals(tag)) {
            return new AddressListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_commodity_detail_0".equals(tag)) {
            return new GoodsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_commodity_detail is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_commodity_search_0".equals(tag)) {
            return new SearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_commodity_search is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_community_mvvm_0".equals(tag)) {
            return new RefreshListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_community_mvvm is invalid. Received: " + tag);
        }
        // The binding class paired with each layout is set only by its case. Here activity_coupon
        // builds CouponSearchTabBinding, so find the class for a layout by reading its case, not
        // by matching names.
        case  6: {
          if ("layout/activity_coupon_0".equals(tag)) {
            return new CouponSearchTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_coupon_detail_0".equals(tag)) {
            return new CouponDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon_detail is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_editinput_0".equals(tag)) {
            return new MaxLengthInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_editinput is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_exercise_detail_0".equals(tag)) {
            return new CommodityDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exercise_detail is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // activity_order builds CouponSearchBinding, another pairing that only this case defines.
        case  11: {
          if ("layout/activity_order_0".equals(tag)) {
            return new CouponSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_order_confirm_0".equals(tag)) {
            return new OrderConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_confirm is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_order_details_0".equals(tag)) {
            return new WriteOffBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_details is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_order_qrcode_detail_0".equals(tag)) {
            return new OrderQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_qrcode_detail is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_personal_0".equals(tag)) {
            return new MinePersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_services_store_0".equals(tag)) {
            return new ServiceSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_services_store is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_store_commodity_0".equals(tag)) {
            return new CommoditySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_store_commodity is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/activity_store_coupon_0".equals(tag)) {
            return new ActivityStoreCouponBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_store_coupon is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/activity_store_detail_0".equals(tag)) {
            return new ActivityStoreDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_store_detail is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/activity_video_consultation_0".equals(tag)) {
            return new ActivityVideoConsultationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_consultation is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/dialog_login_activity_token_invalid_0".equals(tag)) {
            return new DialogLoginActivityTokenInvalidBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_activity_token_invalid is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/dialog_pay_result_0".equals(tag)) {
            return new DialogPayResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_result is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_shop_0".equals(tag)) {
            return new FragmentShopBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/layout_common_toolbar_0".equals(tag)) {
            return new CommonToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not a key of layoutIds, which includes any layout id this
    // mapper was never given.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test guards auto-unboxing: HashMap.get returns null for an unknown tag, and
    // unboxing it would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested static class, this table is built the first time convertBrIdToString touches
   * sKeys, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      // Ids run from 0 to 20 with no gaps, and id 0 is "_all".
      sKeys.put(0, "_all");
      sKeys.put(1, "birthday");
      sKeys.put(2, "area");
      sKeys.put(3, "comm_door_no");
      sKeys.put(4, "comm_building_no");
      sKeys.put(5, "address");
      sKeys.put(6, "thumb");
      sKeys.put(7, "city");
      sKeys.put(8, "hints");
      sKeys.put(9, "sex");
      sKeys.put(10, "project");
      sKeys.put(11, "titleBrRes");
      sKeys.put(12, "content");
      // toLogin at 13 and to_login at 18 are separate names with separate ids; lookups return
      // whichever spelling belongs to the id passed in.
      sKeys.put(13, "toLogin");
      sKeys.put(14, "province");
      sKeys.put(15, "phone");
      sKeys.put(16, "response");
      sKeys.put(17, "nickname");
      sKeys.put(18, "to_login");
      sKeys.put(19, "user");
      sKeys.put(20, "maxLength");
    }
  }

  /**
   * Holds the inverse of the tag checks in getDataBinder: each key must match, character for
   * character, the literal compared in that layout's case. A key here that differs from its case
   * literal would let getLayoutId return an id whose binding construction then throws
   * IllegalArgumentException.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Like InnerBrLookup, this nested class loads on first use, so the HashMap is filled the first
     * time getLayoutId passes a non-null tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Every key has the form "layout/<layout name>_0" and maps to that same layout's resource
      // id, with 26 entries matching the 26 puts in layoutIds.
      sKeys.put("layout/activity_address_edit_0", R.layout.activity_address_edit);
      sKeys.put("layout/activity_address_layout_0", R.layout.activity_address_layout);
      sKeys.put("layout/activity_commodity_detail_0", R.layout.activity_commodity_detail);
      sKeys.put("layout/activity_commodity_search_0", R.layout.activity_commodity_search);
      sKeys.put("layout/activity_community_mvvm_0", R.layout.activity_community_mvvm);
      sKeys.put("layout/activity_coupon_0", R.layout.activity_coupon);
      sKeys.put("layout/activity_coupon_detail_0", R.layout.activity_coupon_detail);
      sKeys.put("layout/activity_editinput_0", R.layout.activity_editinput);
      sKeys.put("layout/activity_exercise_detail_0", R.layout.activity_exercise_detail);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_order_0", R.layout.activity_order);
      sKeys.put("layout/activity_order_confirm_0", R.layout.activity_order_confirm);
      sKeys.put("layout/activity_order_details_0", R.layout.activity_order_details);
      sKeys.put("layout/activity_order_qrcode_detail_0", R.layout.activity_order_qrcode_detail);
      sKeys.put("layout/activity_personal_0", R.layout.activity_personal);
      sKeys.put("layout/activity_services_store_0", R.layout.activity_services_store);
      sKeys.put("layout/activity_store_commodity_0", R.layout.activity_store_commodity);
      sKeys.put("layout/activity_store_coupon_0", R.layout.activity_store_coupon);
      sKeys.put("layout/activity_store_detail_0", R.layout.activity_store_detail);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/activity_video_consultation_0", R.layout.activity_video_consultation);
      sKeys.put("layout/dialog_login_activity_token_invalid_0", R.layout.dialog_login_activity_token_invalid);
      sKeys.put("layout/dialog_pay_result_0", R.layout.dialog_pay_result);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_shop_0", R.layout.fragment_shop);
      sKeys.put("layout/layout_common_toolbar_0", R.layout.layout_common_toolbar);
    }
  }
}
