/*
 * Maps layout resource ids to generated data binding classes for the data binding runtime. A
 * static SparseIntArray gives each of 31 layouts a small index. getDataBinder looks up that index,
 * checks the root view's tag against the single string expected for that layout, and constructs
 * the matching binding. It throws when the tag is absent or different, and returns null for
 * layouts not in the table. collectDependencies names one more mapper, from the base adapters
 * library, and the multi-view overload checks only the tag before returning null.
 */
package com.video.hd.player;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.video.hd.player.databinding.AddFeedBindingImpl;
import com.video.hd.player.databinding.AddLinkBindingImpl;
import com.video.hd.player.databinding.AddTorrentBinding2;
import com.video.hd.player.databinding.AdBarBindingImpl;
import com.video.hd.player.databinding.CreateTorrentBinding;
import com.video.hd.player.databinding.ExpandableCommentBinding;
import com.video.hd.player.databinding.FeedItemBinding;
import com.video.hd.player.databinding.FeedItemsBindingImpl;
import com.video.hd.player.databinding.FeedsBindingImpl;
import com.video.hd.player.databinding.FileItemBinding;
import com.video.hd.player.databinding.FileItemBinding2;
import com.video.hd.player.databinding.FileManagerBindingImpl;
import com.video.hd.player.databinding.MainBindingImpl;
import com.video.hd.player.databinding.MainBindingImpl2;
import com.video.hd.player.databinding.MainTabsBinding;
import com.video.hd.player.databinding.NewsItemBinding;
import com.video.hd.player.databinding.PeerItemBinding;
import com.video.hd.player.databinding.PeerListBinding;
import com.video.hd.player.databinding.PiecesTabBindingImpl;
import com.video.hd.player.databinding.SearchHistoryBinding;
import com.video.hd.player.databinding.TabbedBindingImpl;
import com.video.hd.player.databinding.TorrentFilesBinding;
import com.video.hd.player.databinding.TorrentFilesBinding2;
import com.video.hd.player.databinding.TorrentInfoBindingImpl;
import com.video.hd.player.databinding.TorrentInfoBinding2;
import com.video.hd.player.databinding.TorrentItemBindingImpl;
import com.video.hd.player.databinding.TorrentItemBinding2;
import com.video.hd.player.databinding.TorrentListBinding2;
import com.video.hd.player.databinding.TorrentMetaInfoBinding;
import com.video.hd.player.databinding.TrackerListBindingImpl;
import com.video.hd.player.databinding.UrlStatusBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Capacity 31 matches the number of puts below. Keys are R.layout ids and values are indices 1
   * to 31; 0 is never used as an index because SparseIntArray.get returns 0 for a missing key.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(31);

  static {
    // Each index must match a case label in getDataBinder. A new layout needs a put here and a case
    // there, with the same number.
    layoutIds.put(R.layout.activity_add_torrent, 1);
    layoutIds.put(R.layout.activity_filemanager_dialog, 2);
    layoutIds.put(R.layout.add_torrent_info, 3);
    layoutIds.put(R.layout.dialog_add_feed_channel, 4);
    layoutIds.put(R.layout.dialog_add_link, 5);
    layoutIds.put(R.layout.dialog_create_torrent, 6);
    layoutIds.put(R.layout.dialog_error, 7);
    layoutIds.put(R.layout.fragment_add_torrent_files, 8);
    layoutIds.put(R.layout.fragment_add_torrent_info, 9);
    layoutIds.put(R.layout.fragment_detail_torrent, 10);
    layoutIds.put(R.layout.fragment_detail_torrent_files, 11);
    layoutIds.put(R.layout.fragment_detail_torrent_info, 12);
    layoutIds.put(R.layout.fragment_detail_torrent_peer_list, 13);
    layoutIds.put(R.layout.fragment_detail_torrent_pieces, 14);
    layoutIds.put(R.layout.fragment_detail_torrent_state, 15);
    layoutIds.put(R.layout.fragment_detail_torrent_tracker_list, 16);
    layoutIds.put(R.layout.fragment_feed, 17);
    layoutIds.put(R.layout.fragment_feed_items, 18);
    layoutIds.put(R.layout.fragment_main, 19);
    layoutIds.put(R.layout.item_feed_channel_list, 20);
    layoutIds.put(R.layout.item_feed_items_list, 21);
    layoutIds.put(R.layout.item_peers_list, 22);
    layoutIds.put(R.layout.item_torrent_content_file, 23);
    layoutIds.put(R.layout.item_torrent_downloadable_file, 24);
    layoutIds.put(R.layout.item_torrent_list, 25);
    layoutIds.put(R.layout.item_trackers_list, 26);
    layoutIds.put(R.layout.lib_main, 27);
    layoutIds.put(R.layout.native_screen, 28);
    layoutIds.put(R.layout.result_list, 29);
    layoutIds.put(R.layout.result_screen, 30);
    layoutIds.put(R.layout.search, 31);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Exactly one dependency is listed. The data binding runtime merges dependency mappers with
    // this one, so a layout this class returns null for can still be resolved by the base adapters
    // mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, fails the > 0 test and reaches the final null without the tag
    // ever being read.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts in the table. For those a missing tag is an error rather
      // than a null result, since the table says this view belongs to a bound layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, "layout/<name>_0". A root tagged from any other
      // resource folder, or carrying any other value, reaches that case's throw.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_add_torrent_0".equals(tag)) {
            return new TabbedBindingImpl(component, view);
          }
          // Reached when the layout id is known but the tag differs; the message names the layout
          // and the tag actually found, so the offending view can be traced.
          throw new IllegalArgumentException("The tag for activity_add_torrent is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_filemanager_dialog_0".equals(tag)) {
            return new FileManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filemanager_dialog is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/add_torrent_info_0".equals(tag)) {
            return new AddTorrentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for add_torrent_info is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/dialog_add_feed_channel_0".equals(tag)) {
            return new AddFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_feed_channel is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/dialog_add_link_0".equals(tag)) {
            return new AddLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_link is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/dialog_create_torrent_0".equals(tag)) {
            return new CreateTorrentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_torrent is invalid. Received: " + tag);
        }
        // Example: a view inflated from dialog_error gets index 7 from the table and, tagged
        // "layout/dialog_error_0", becomes an ExpandableCommentBinding. The pairing comes from the
        // index alone, not from any likeness of names.
        case  7: {
          if ("layout/dialog_error_0".equals(tag)) {
            return new ExpandableCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_add_torrent_files_0".equals(tag)) {
            return new TorrentFilesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_torrent_files is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_add_torrent_info_0".equals(tag)) {
            return new TorrentMetaInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_torrent_info is invalid. Received: " + tag);
        }
        // The torrent detail screens run from index 10 to 16. Changing which binding class one of
        // them builds means editing its case only, since the table entry stays the same.
        case  10: {
          if ("layout/fragment_detail_torrent_0".equals(tag)) {
            return new MainTabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_detail_torrent_files_0".equals(tag)) {
            return new TorrentFilesBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_files is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_detail_torrent_info_0".equals(tag)) {
            return new TorrentInfoBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_info is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_detail_torrent_peer_list_0".equals(tag)) {
            return new PeerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_peer_list is invalid. Received: " + tag);
        }
        // Example: fragment_detail_torrent_pieces has index 14, so only the tag
        // "layout/fragment_detail_torrent_pieces_0" yields a PiecesTabBindingImpl; any other tag
        // on that root throws.
        case  14: {
          if ("layout/fragment_detail_torrent_pieces_0".equals(tag)) {
            return new PiecesTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_pieces is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_detail_torrent_state_0".equals(tag)) {
            return new TorrentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_state is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_detail_torrent_tracker_list_0".equals(tag)) {
            return new TrackerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_tracker_list is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_feed_0".equals(tag)) {
            return new FeedsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_feed_items_0".equals(tag)) {
            return new FeedItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_items is invalid. Received: " + tag);
        }
        // fragment_main maps to index 19 and builds TorrentListBinding2, another case where the
        // class name does not echo the layout name.
        case  19: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new TorrentListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/item_feed_channel_list_0".equals(tag)) {
            return new FeedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_channel_list is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/item_feed_items_list_0".equals(tag)) {
            return new NewsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_items_list is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/item_peers_list_0".equals(tag)) {
            return new PeerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_peers_list is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/item_torrent_content_file_0".equals(tag)) {
            return new FileItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_content_file is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/item_torrent_downloadable_file_0".equals(tag)) {
            return new FileItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_downloadable_file is invalid. Received: " + tag);
        }
        // Index 25 and index 29 both build torrent item bindings but from different layouts and
        // different classes, so each needs its own case and its own table entry.
        case  25: {
          if ("layout/item_torrent_list_0".equals(tag)) {
            return new TorrentItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_list is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/item_trackers_list_0".equals(tag)) {
            return new UrlStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trackers_list is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/lib_main_0".equals(tag)) {
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lib_main is invalid. Received: " + tag);
        }
        // native_screen, at index 28, follows the same rule as every other layout: a tag from a
        // different resource folder throws rather than returning a binding.
        case  28: {
          if ("layout/native_screen_0".equals(tag)) {
            return new AdBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for native_screen is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/result_list_0".equals(tag)) {
            return new TorrentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_list is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/result_screen_0".equals(tag)) {
            return new MainBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for result_screen is invalid. Received: " + tag);
        }
        // The table stops at index 31. Adding a layout means a put with 32 above, a case 32 here,
        // and a larger capacity for the array if it is to stay exact.
        case  31: {
          if ("layout/search_0".equals(tag)) {
            return new SearchHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from the table, because every known index either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup or tag check.
    if(views == null || views.length == 0) {
      return null;
    }
    // No layout in the table is bound through this multi-view path. A known layout only has the
    // tag of views[0] checked, and then falls through to null like an unknown one.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
