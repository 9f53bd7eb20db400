package com.oblalio.base;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding mapper of the base module. It has no binding layouts of its own, so it binds nothing and
 * only names its BR ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexed by the ids in BR.
   */
  private static final String[] BR_NAMES = {"_all", "phoneLogin", "loginType", "about", "go",
      "recording", "main", "my", "welfare", "body", "look", "setting", "dialog", "web", "bingPhone",
      "idiom", "user", "guide"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
