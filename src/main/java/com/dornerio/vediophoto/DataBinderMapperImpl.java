/*
 * Maps Android layout resource ids to the generated binding classes that wrap an inflated view,
 * for the data binding runtime. A static table turns each of twelve R.layout ids into a local id
 * from 1 to 12. getDataBinder switches on that local id and checks the root view's tag before it
 * builds the binding. getLayoutId runs the table in reverse through TAGS, and BR_NAMES backs the
 * lookup from bindable property id to name.
 */
package com.dornerio.vediophoto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.DrawerMainBinding;
import app.binding.UrlPageBinding;
import app.binding.PreviewLayoutBinding;
import app.binding.ProgressLayoutBinding;
import app.binding.RecyclerLayoutBinding;
import app.binding.SelectableTextItemBinding;
import app.binding.ShadowItemImageBinding;
import app.binding.ShadowPageDetailBinding;
import app.binding.SwipeDeleteItemBinding;
import app.binding.TopBarPagerBinding;
import app.binding.WebBrowserBinding;
import app.binding.WebViewLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for an absent key, so 0 can
   * mean "not a layout of this mapper"; each value minus 1 is also the index of its tag in TAGS.
   */
  private static final int LAYOUT_ACTIVITYHOWTODOWNLOAD = 1;
  private static final int LAYOUT_ACTIVITYMAIN = 2;
  private static final int LAYOUT_ACTIVITYPREVIEWVIDEO = 3;
  private static final int LAYOUT_ACTIVITYSPLASH = 4;
  private static final int LAYOUT_ACTIVITYWEB = 5;
  private static final int LAYOUT_FRAGMENTDOWNLOAD = 6;
  private static final int LAYOUT_FRAGMENTURL = 7;
  private static final int LAYOUT_FRAGMENTURLHOW = 8;
  private static final int LAYOUT_FRAGMENTWEB = 9;
  private static final int LAYOUT_FRAGMENTWEBHOW = 10;
  private static final int LAYOUT_ITEMDOWNLOAD = 11;
  private static final int LAYOUT_ITEMHD = 12;

  /**
   * Keyed by R.layout id with the local id as value; filled once in the static block and read by
   * both getDataBinder overloads and getLayoutId.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(12);

  static {
    layoutIdMap.put(R.layout.activity_how_to_download, LAYOUT_ACTIVITYHOWTODOWNLOAD);
    layoutIdMap.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIdMap.put(R.layout.activity_preview_video, LAYOUT_ACTIVITYPREVIEWVIDEO);
    layoutIdMap.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIdMap.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    layoutIdMap.put(R.layout.fragment_download, LAYOUT_FRAGMENTDOWNLOAD);
    layoutIdMap.put(R.layout.fragment_url, LAYOUT_FRAGMENTURL);
    layoutIdMap.put(R.layout.fragment_url_how, LAYOUT_FRAGMENTURLHOW);
    layoutIdMap.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    layoutIdMap.put(R.layout.fragment_web_how, LAYOUT_FRAGMENTWEBHOW);
    layoutIdMap.put(R.layout.item_download, LAYOUT_ITEMDOWNLOAD);
    layoutIdMap.put(R.layout.item_hd, LAYOUT_ITEMHD);
  }

  /**
   * Returns a new one-element list holding the library's base adapters mapper, the only mapper
   * this one names as a dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves the local id, then requires the view's tag to be the exact "layout/<name>_0" string
   * for that layout before building the binding; a layout not in the table returns null rather
   * than throwing. For example, R.layout.activity_web maps to 5, and a view tagged
   * layout/activity_web_0 yields a WebViewLayoutBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is rejected before the switch with RuntimeException; a tag that is present
      // but wrong throws IllegalArgumentException in its case instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOWTODOWNLOAD: {
          // equals is called on the literal, so the tag may be any object; only a String of
          // exactly this text matches.
          if ("layout/activity_how_to_download_0".equals(tag)) {
            return new TopBarPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_how_to_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new DrawerMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREVIEWVIDEO: {
          if ("layout/activity_preview_video_0".equals(tag)) {
            return new PreviewLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ProgressLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new WebViewLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOAD: {
          if ("layout/fragment_download_0".equals(tag)) {
            return new RecyclerLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTURL: {
          if ("layout/fragment_url_0".equals(tag)) {
            return new UrlPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_url is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTURLHOW: {
          if ("layout/fragment_url_how_0".equals(tag)) {
            return new ShadowPageDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_url_how is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if ("layout/fragment_web_0".equals(tag)) {
            return new WebBrowserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBHOW: {
          if ("layout/fragment_web_how_0".equals(tag)) {
            return new ShadowItemImageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_how is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOAD: {
          if ("layout/item_download_0".equals(tag)) {
            return new SwipeDeleteItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHD: {
          if ("layout/item_hd_0".equals(tag)) {
            return new SelectableTextItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_hd is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIdMap, since each of the twelve cases
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before the lookup, so views[0] below exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a missing tag throws for a mapped layout, and
      // otherwise the method returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Indexed by local id minus 1, so the order must stay in step with the LAYOUT_ constants.
   */
  private static final String[] TAGS = {"layout/activity_how_to_download_0", "layout/activity_main_0",
      "layout/activity_preview_video_0", "layout/activity_splash_0", "layout/activity_web_0",
      "layout/fragment_download_0", "layout/fragment_url_0", "layout/fragment_url_how_0", "layout/fragment_web_0",
      "layout/fragment_web_how_0", "layout/item_download_0", "layout/item_hd_0"};

  /**
   * Position is the BR id: 0 is "_all", 5 is "label".
   */
  private static final String[] BR_NAMES = {"_all", "adapter", "clickListener", "selected", "viewModel", "label"};

  @Override
  public int getLayoutId(String tag) {
    // Linear scan: each entry's local id picks a tag from TAGS, and on a match the R.layout key is
    // returned. For example, "layout/item_hd_0" matches local id 12 at TAGS[11] and returns
    // R.layout.item_hd; an unknown or null tag falls through to 0.
    for (int i = 0; i < layoutIdMap.size(); i++) {
      if (TAGS[layoutIdMap.valueAt(i) - 1].equals(tag)) return layoutIdMap.keyAt(i);
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Negative ids or ids of 6 and above give null instead of an array exception; id 1 gives
    // "adapter".
    return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
  }
}
