/*
 * Maps inflated layouts to their generated binding classes for the data-binding runtime. A static
 * table turns each known layout resource id into a local number from 1 to 30. getDataBinder looks
 * up that number, checks the root view's tag against the expected "layout/<name>_0" string, and
 * constructs the matching binding, throwing when the tag is absent or different. Layouts outside
 * the table yield null, and collectDependencies supplies the base adapters mapper as a further
 * mapper.
 */
package com.zalveren.miaolive;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.shejiao.liveup.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.CampaignLogoBinding;
import app.binding.StarCardBinding;
import app.binding.GameListBinding;
import app.binding.ProductItemBinding;
import app.binding.UserGradeBinding;
import app.binding.ProductDetailBinding;
import app.binding.ContainerBinding;
import app.binding.JackPotBinding;
import app.binding.TitleImageItemBinding;
import app.binding.JackPotCloseBinding;
import app.binding.ContentVipBinding;
import app.binding.VipProductBinding;
import app.binding.HotGameBinding;
import app.binding.RoomGameBinding;
import app.binding.TabPagerBinding;
import app.binding.MallTabBinding;
import app.binding.GradeSvgaBinding;
import app.binding.TabPagerBinding2;
import app.binding.MallTabPagerBinding;
import app.binding.LuckPanPagerBinding;
import app.binding.GradeLoadingBinding;
import app.binding.DiscoveryRefreshBinding;
import app.binding.UserCardBinding;
import app.binding.GameListBinding2;
import app.binding.UserLevelBindingImpl;
import app.binding.CampaignGameLayoutBindingImpl;
import app.binding.SaoUserLevelBindingImpl;
import app.binding.CampaignGameBindingImpl;
import app.binding.StarUserLevelBindingImpl;
import app.binding.RecyclerResultBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The capacity of 30 matches the thirty entries put below; SparseIntArray.get returns 0 for an
   * absent key, which is why the local numbers start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(30);

  static {
    // Each layout gets a consecutive number that selects one case in getDataBinder's switch.
    // Adding a layout needs both a put here and a matching case; a number with no case falls out
    // of the switch and returns null.
    layoutIds.put(R.layout.activity_game_center, 1);
    layoutIds.put(R.layout.dialogfragment_discovery_have_mall_des, 2);
    layoutIds.put(R.layout.dialogfragment_discovery_mall_des, 3);
    layoutIds.put(R.layout.dialogfragment_discovery_mall_suc, 4);
    layoutIds.put(R.layout.discovery_game_horizontal, 5);
    layoutIds.put(R.layout.fragment_discovery, 6);
    layoutIds.put(R.layout.fragment_discovery_all_event, 7);
    layoutIds.put(R.layout.fragment_discovery_all_mall, 8);
    layoutIds.put(R.layout.fragment_discovery_event, 9);
    layoutIds.put(R.layout.fragment_discovery_game, 10);
    layoutIds.put(R.layout.fragment_discovery_game_item_horizontal, 11);
    layoutIds.put(R.layout.fragment_discovery_game_item_vertical, 12);
    layoutIds.put(R.layout.fragment_discovery_mall, 13);
    layoutIds.put(R.layout.fragment_discovey_evnets_list_item, 14);
    layoutIds.put(R.layout.fragment_discovey_mall_list_item, 15);
    layoutIds.put(R.layout.game_empty_item, 16);
    layoutIds.put(R.layout.game_list_item, 17);
    layoutIds.put(R.layout.live_room_game_wininfo_layout, 18);
    layoutIds.put(R.layout.mall_package_activity, 19);
    layoutIds.put(R.layout.mall_svga_anim_play_fragment, 20);
    layoutIds.put(R.layout.my_package_activity22, 21);
    layoutIds.put(R.layout.svga_anim_play_fragment, 22);
    layoutIds.put(R.layout.view_enter_room_ani_31, 23);
    layoutIds.put(R.layout.view_enter_room_ani_32, 24);
    layoutIds.put(R.layout.view_enter_room_ani_34, 25);
    layoutIds.put(R.layout.view_enter_room_ani_35, 26);
    layoutIds.put(R.layout.view_enter_room_ani_39, 27);
    layoutIds.put(R.layout.view_enter_room_front_three_ani, 28);
    layoutIds.put(R.layout.view_jackpot_exit_fragment, 29);
    layoutIds.put(R.layout.view_jackpot_fragment, 30);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the runtime consult the base adapters mapper for layouts missing from this table, since
    // this class returns null for them.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layoutId gives 0 here, so the whole switch is skipped and null is returned.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a null tag throws a RuntimeException rather
      // than returning null, so a known layout inflated without its binding tag fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag with "layout/" plus the layout name plus "_0". It then either
      // builds one binding over the given view or throws IllegalArgumentException naming the
      // layout and the tag received, so no case returns null.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the literal, so a tag that is not a String simply fails the match
          // and reaches the throw. For example, a view tagged "layout/activity_game_center_0" gets
          // a GameListBinding, while one tagged "layout/activity_game_center_1" ends in the
          // exception below.
          if ("layout/activity_game_center_0".equals(tag)) {
            return new GameListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_game_center is invalid. Received: " + tag);
        }
        case  2: {
          // Cases 2 to 4 cover three separate discovery dialog layouts, each with its own tag and
          // binding class, so a view from one cannot be bound as another.
          if ("layout/dialogfragment_discovery_have_mall_des_0".equals(tag)) {
            return new ProductDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialogfragment_discovery_have_mall_des is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/dialogfragment_discovery_mall_des_0".equals(tag)) {
            return new VipProductBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialogfragment_discovery_mall_des is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/dialogfragment_discovery_mall_suc_0".equals(tag)) {
            return new ContentVipBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialogfragment_discovery_mall_suc is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/discovery_game_horizontal_0".equals(tag)) {
            return new HotGameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for discovery_game_horizontal is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_discovery_0".equals(tag)) {
            return new LuckPanPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_discovery_all_event_0".equals(tag)) {
            return new TabPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery_all_event is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_discovery_all_mall_0".equals(tag)) {
            return new TabPagerBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery_all_mall is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_discovery_event_0".equals(tag)) {
            return new DiscoveryRefreshBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery_event is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_discovery_game_0".equals(tag)) {
            return new GameListBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery_game is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_discovery_game_item_horizontal_0".equals(tag)) {
            // Cases 11 to 13 construct classes whose names end in Impl, using the same two
            // arguments as every other case.
            return new CampaignGameLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery_game_item_horizontal is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_discovery_game_item_vertical_0".equals(tag)) {
            return new CampaignGameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery_game_item_vertical is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_discovery_mall_0".equals(tag)) {
            return new RecyclerResultBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovery_mall is invalid. Received: " + tag);
        }
        case  14: {
          // Tag strings repeat the resource names character for character, as spelled, so this
          // case matches only "layout/fragment_discovey_evnets_list_item_0".
          if ("layout/fragment_discovey_evnets_list_item_0".equals(tag)) {
            return new CampaignLogoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovey_evnets_list_item is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_discovey_mall_list_item_0".equals(tag)) {
            return new ProductItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_discovey_mall_list_item is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/game_empty_item_0".equals(tag)) {
            return new ContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_empty_item is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/game_list_item_0".equals(tag)) {
            return new TitleImageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for game_list_item is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/live_room_game_wininfo_layout_0".equals(tag)) {
            return new RoomGameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_room_game_wininfo_layout is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/mall_package_activity_0".equals(tag)) {
            return new MallTabBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mall_package_activity is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/mall_svga_anim_play_fragment_0".equals(tag)) {
            return new GradeSvgaBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mall_svga_anim_play_fragment is invalid. Received: " + tag);
        }
        case  21: {
          // The 22 belongs to the resource name; the trailing _0 is the same suffix every case
          // expects.
          if ("layout/my_package_activity22_0".equals(tag)) {
            return new MallTabPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for my_package_activity22 is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/svga_anim_play_fragment_0".equals(tag)) {
            return new GradeLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for svga_anim_play_fragment is invalid. Received: " + tag);
        }
        case  23: {
          // Cases 23 to 27 cover five numbered enter-room layouts. The numbers 31, 32, 34, 35 and
          // 39 are part of the resource names and tags, not the local numbers used in this switch.
          if ("layout/view_enter_room_ani_31_0".equals(tag)) {
            return new UserCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_enter_room_ani_31 is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/view_enter_room_ani_32_0".equals(tag)) {
            return new UserLevelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_enter_room_ani_32 is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/view_enter_room_ani_34_0".equals(tag)) {
            return new SaoUserLevelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_enter_room_ani_34 is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/view_enter_room_ani_35_0".equals(tag)) {
            return new StarUserLevelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_enter_room_ani_35 is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/view_enter_room_ani_39_0".equals(tag)) {
            return new StarCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_enter_room_ani_39 is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/view_enter_room_front_three_ani_0".equals(tag)) {
            // The one enter-room layout without a number in its name; its tag follows the same
            // "_0" pattern.
            return new UserGradeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_enter_room_front_three_ani is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/view_jackpot_exit_fragment_0".equals(tag)) {
            // The two jackpot layouts close the table at 29 and 30; the exit layout builds
            // JackPotBinding and the plain one builds JackPotCloseBinding.
            return new JackPotBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_jackpot_exit_fragment is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/view_jackpot_fragment_0".equals(tag)) {
            return new JackPotCloseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_jackpot_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table or its number has no case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag on a known layout throws, as in
      // the single-view version.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // With a tag present, or for an unknown layout, the result is null, so no binding from this
    // table is ever built from an array of views.
    return null;
  }
}
