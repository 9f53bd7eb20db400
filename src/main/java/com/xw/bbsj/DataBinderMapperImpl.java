/*
 * Turns a layout resource id and an inflated view into the matching typed binding object. The
 * static table first maps each R.layout id to a small local number 1–17, and the switch on that
 * number checks the root view's tag before building the binding. Reverse lookups go from tag
 * string to layout id and from BR id to its name, using two holder classes. Mappers from two other
 * modules are exposed as dependencies.
 */
package com.xw.bbsj;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.xw.bbsj.databinding.AboutModelImpl;
import com.xw.bbsj.databinding.BindPhoneModelImpl;
import com.xw.bbsj.databinding.BodyModelImpl;
import com.xw.bbsj.databinding.CountRecordingModelImpl;
import com.xw.bbsj.databinding.DialogModelImpl;
import com.xw.bbsj.databinding.GoModelImpl;
import com.xw.bbsj.databinding.GuideModelImpl;
import com.xw.bbsj.databinding.IdiomModelImpl;
import com.xw.bbsj.databinding.LoginTypeModelImpl;
import com.xw.bbsj.databinding.LookModelImpl;
import com.xw.bbsj.databinding.MainModelImpl;
import com.xw.bbsj.databinding.MyModelImpl;
import com.xw.bbsj.databinding.PhoneLoginModelImpl;
import com.xw.bbsj.databinding.SettingModelImpl;
import com.xw.bbsj.databinding.UserModelImpl;
import com.xw.bbsj.databinding.WebModelImpl;
import com.xw.bbsj.databinding.WelfareModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this app's seventeen layouts; layouts it does not know yield null from getDataBinder
 * and 0 from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * must stay free to mean "not one of ours".
   */
  private static final int LAYOUT_ACTABOUT = 1;

  private static final int LAYOUT_ACTBINDPHONE = 2;

  private static final int LAYOUT_ACTBODYDATA = 3;

  private static final int LAYOUT_ACTCOUNTRECORDING = 4;

  private static final int LAYOUT_ACTDIALOG = 5;

  private static final int LAYOUT_ACTGUIDE = 6;

  private static final int LAYOUT_ACTIDIOM = 7;

  private static final int LAYOUT_ACTLOGINPHONE = 8;

  private static final int LAYOUT_ACTLOGINTYPE = 9;

  private static final int LAYOUT_ACTMAIN = 10;

  private static final int LAYOUT_ACTSETTING = 11;

  private static final int LAYOUT_ACTUSER = 12;

  private static final int LAYOUT_ACTWEB = 13;

  private static final int LAYOUT_FRGGO = 14;

  private static final int LAYOUT_FRGLOOK = 15;

  private static final int LAYOUT_FRGMY = 16;

  private static final int LAYOUT_FRGWELFARE = 17;

  /**
   * Keyed by R.layout id, valued by the local numbers above, so the switch can use compile-time
   * constants instead of resource ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_about, LAYOUT_ACTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_bind_phone, LAYOUT_ACTBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_body_data, LAYOUT_ACTBODYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_count_recording, LAYOUT_ACTCOUNTRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_dialog, LAYOUT_ACTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_guide, LAYOUT_ACTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_idiom, LAYOUT_ACTIDIOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_login_phone, LAYOUT_ACTLOGINPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_login_type, LAYOUT_ACTLOGINTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_main, LAYOUT_ACTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_setting, LAYOUT_ACTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_user, LAYOUT_ACTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_web, LAYOUT_ACTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_go, LAYOUT_FRGGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_look, LAYOUT_FRGLOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_my, LAYOUT_FRGMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frg_welfare, LAYOUT_FRGWELFARE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table this is 0, so the method falls through to return null
    // without reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other modules
      // are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTABOUT: {
          // The tag must equal the exact string, so a view inflated from a different layout that
          // reuses this id fails here instead of being bound to the wrong class.
          if ("layout/act_about_0".equals(tag)) {
            return new AboutModelImpl(component, view);
          }
          // A non-null tag that does not match is an error rather than a null result, since the
          // layout id says this mapper owns the view.
          throw new IllegalArgumentException("The tag for act_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTBINDPHONE: {
          if ("layout/act_bind_phone_0".equals(tag)) {
            return new BindPhoneModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTBODYDATA: {
          if ("layout/act_body_data_0".equals(tag)) {
            return new BodyModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_body_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCOUNTRECORDING: {
          if ("layout/act_count_recording_0".equals(tag)) {
            return new CountRecordingModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_count_recording is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTDIALOG: {
          if ("layout/act_dialog_0".equals(tag)) {
            return new DialogModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTGUIDE: {
          if ("layout/act_guide_0".equals(tag)) {
            return new GuideModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIDIOM: {
          if ("layout/act_idiom_0".equals(tag)) {
            return new IdiomModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_idiom is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTLOGINPHONE: {
          if ("layout/act_login_phone_0".equals(tag)) {
            return new PhoneLoginModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_login_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTLOGINTYPE: {
          if ("layout/act_login_type_0".equals(tag)) {
            return new LoginTypeModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_login_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMAIN: {
          if ("layout/act_main_0".equals(tag)) {
            return new MainModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSETTING: {
          if ("layout/act_setting_0".equals(tag)) {
            return new SettingModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTUSER: {
          if ("layout/act_user_0".equals(tag)) {
            return new UserModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTWEB: {
          if ("layout/act_web_0".equals(tag)) {
            return new WebModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGGO: {
          if ("layout/frg_go_0".equals(tag)) {
            return new GoModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_go is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGLOOK: {
          if ("layout/frg_look_0".equals(tag)) {
            return new LookModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_look is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGMY: {
          if ("layout/frg_my_0".equals(tag)) {
            return new MyModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRGWELFARE: {
          if ("layout/frg_welfare_0".equals(tag)) {
            return new WelfareModelImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frg_welfare is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that another mapper, such as one from collectDependencies, has to handle this
    // layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout still requires a non-null tag on the first view. With no cases in the switch,
    // it then returns null like an unknown one.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // HashMap allows a null key, but the null tag is answered with 0 up front, the same value an
    // unknown tag gets.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded: a missing tag yields null from the map and is turned into 0 rather than
    // throwing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.oblalio.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so its table is filled only the first time convertBrIdToString touches it, by
   * the language's class-initialization rule.
   */
  private static class InnerBrLookup {
    /**
     * The 19 is only an initial capacity; 18 ids from 0 to 17 are stored, matching the constants
     * in BR.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "phoneLogin");
      sKeys.put(2, "loginType");
      sKeys.put(3, "about");
      sKeys.put(4, "go");
      sKeys.put(5, "recording");
      sKeys.put(6, "main");
      sKeys.put(7, "my");
      sKeys.put(8, "welfare");
      sKeys.put(9, "body");
      sKeys.put(10, "look");
      sKeys.put(11, "setting");
      sKeys.put(12, "dialog");
      sKeys.put(13, "web");
      sKeys.put(14, "bingPhone");
      sKeys.put(15, "idiom");
      sKeys.put(16, "user");
      sKeys.put(17, "guide");
    }
  }

  /**
   * Holder class whose table is built on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds the same seventeen tag strings that getDataBinder compares against, so a tag added in
     * one place must be added in the other.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/act_about_0", R.layout.act_about);
      sKeys.put("layout/act_bind_phone_0", R.layout.act_bind_phone);
      sKeys.put("layout/act_body_data_0", R.layout.act_body_data);
      sKeys.put("layout/act_count_recording_0", R.layout.act_count_recording);
      sKeys.put("layout/act_dialog_0", R.layout.act_dialog);
      sKeys.put("layout/act_guide_0", R.layout.act_guide);
      sKeys.put("layout/act_idiom_0", R.layout.act_idiom);
      sKeys.put("layout/act_login_phone_0", R.layout.act_login_phone);
      sKeys.put("layout/act_login_type_0", R.layout.act_login_type);
      sKeys.put("layout/act_main_0", R.layout.act_main);
      sKeys.put("layout/act_setting_0", R.layout.act_setting);
      sKeys.put("layout/act_user_0", R.layout.act_user);
      sKeys.put("layout/act_web_0", R.layout.act_web);
      sKeys.put("layout/frg_go_0", R.layout.frg_go);
      sKeys.put("layout/frg_look_0", R.layout.frg_look);
      sKeys.put("layout/frg_my_0", R.layout.frg_my);
      sKeys.put("layout/frg_welfare_0", R.layout.frg_welfare);
    }
  }
}
