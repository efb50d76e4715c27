/*
 * Turns a layout resource id plus an inflated view into the matching binding object for seven
 * layouts. A resource id is first mapped to a local constant from 1 to 7. The view's tag is then
 * checked against that layout's expected tag string before the binding is built. getLayoutId runs
 * the reverse lookup from tag string to resource id, and convertBrIdToString turns a variable id
 * into its name. collectDependencies supplies two further mappers for layouts outside this set.
 */
package com.prilatia.mgchake;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prilatia.mgchake.databinding.ActivityPasswardInputBindingImpl;
import com.prilatia.mgchake.databinding.ActivityPromptBindingImpl;
import com.prilatia.mgchake.databinding.DialogAddBindingImpl;
import com.prilatia.mgchake.databinding.DialogPlayBindingImpl;
import com.prilatia.mgchake.databinding.FragmentHandselBindingImpl;
import com.prilatia.mgchake.databinding.ItemKeyboardBindingImpl;
import com.prilatia.mgchake.databinding.ItemKeyboardImgBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYPASSWARDINPUT = 1;

  private static final int LAYOUT_ACTIVITYPROMPT = 2;

  private static final int LAYOUT_DIALOGADD = 3;

  private static final int LAYOUT_DIALOGPLAY = 4;

  private static final int LAYOUT_FRAGMENTHANDSEL = 5;

  private static final int LAYOUT_ITEMKEYBOARD = 6;

  private static final int LAYOUT_ITEMKEYBOARDIMG = 7;

  /**
   * SparseIntArray.get yields 0 for a missing key, so the local constants start at 1 and 0 means
   * the layout is not one of these seven.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_passward_input, LAYOUT_ACTIVITYPASSWARDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prompt, LAYOUT_ACTIVITYPROMPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add, LAYOUT_DIALOGADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_play, LAYOUT_DIALOGPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_handsel, LAYOUT_FRAGMENTHANDSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_keyboard, LAYOUT_ITEMKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_keyboard_img, LAYOUT_ITEMKEYBOARDIMG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id gives 0 here and goes straight to the null return without touching
    // the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Checked before the switch, so any known layout inflated without a tag fails here with a
      // RuntimeException rather than with the per-layout message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPASSWARDINPUT: {
          // The tag must match exactly, including the _0 suffix. A view tagged
          // layout/item_keyboard_0 but passed with the dialog_add id throws
          // IllegalArgumentException naming the received tag.
          if ("layout/activity_passward_input_0".equals(tag)) {
            return new ActivityPasswardInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_passward_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROMPT: {
          if ("layout/activity_prompt_0".equals(tag)) {
            return new ActivityPromptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prompt is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADD: {
          if ("layout/dialog_add_0".equals(tag)) {
            return new DialogAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLAY: {
          if ("layout/dialog_play_0".equals(tag)) {
            return new DialogPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHANDSEL: {
          if ("layout/fragment_handsel_0".equals(tag)) {
            return new FragmentHandselBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_handsel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKEYBOARD: {
          if ("layout/item_keyboard_0".equals(tag)) {
            return new ItemKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_keyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMKEYBOARDIMG: {
          if ("layout/item_keyboard_img_0".equals(tag)) {
            return new ItemKeyboardImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_keyboard_img is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so index 0 below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels, so a known layout whose first view is tagged still ends in
      // the null return; only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unrecognised tags both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 and 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Two mappers in a fixed order: the androidx base-adapter mapper first, then the
    // com.chad.library one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so the id-to-name table is built on the first convertBrIdToString call; its ids
   * mirror the BR constants.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "page");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each tag string maps to its resource id. The table
   * is built on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_passward_input_0", R.layout.activity_passward_input);
      sKeys.put("layout/activity_prompt_0", R.layout.activity_prompt);
      sKeys.put("layout/dialog_add_0", R.layout.dialog_add);
      sKeys.put("layout/dialog_play_0", R.layout.dialog_play);
      sKeys.put("layout/fragment_handsel_0", R.layout.fragment_handsel);
      sKeys.put("layout/item_keyboard_0", R.layout.item_keyboard);
      sKeys.put("layout/item_keyboard_img_0", R.layout.item_keyboard_img);
    }
  }
}
