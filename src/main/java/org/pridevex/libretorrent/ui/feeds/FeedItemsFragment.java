package org.pridevex.libretorrent.ui.feeds;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.video.hd.player.R;
import com.video.hd.player.databinding.FeedItemsBinding;
import com.video.hd.player.databinding.NewsItemBinding;

import org.pridevex.libretorrent.ui.addtorrent.AddTorrentActivity;

import java.util.ArrayList;
import java.util.List;

/** A channel's items, newest first; an item's menu opens the add-torrent screen with its link. */
public class FeedItemsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    FeedItemsBinding binding;
    FeedStore store;
    long channel;
    final ItemAdapter adapter = new ItemAdapter();

    static FeedItemsFragment newInstance(long channel) {
        FeedItemsFragment fragment = new FeedItemsFragment();
        Bundle args = new Bundle();
        args.putLong("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_feed_items, container, false);
        store = FeedStore.get(requireContext());
        channel = requireArguments().getLong("channel");
        binding.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        binding.toolbar.setNavigationOnClickListener(v -> getParentFragmentManager().popBackStack());
        binding.recyclerView.setEmptyView(binding.emptyView);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(this);
        store.channels.observe(getViewLifecycleOwner(), list -> {
            for (FeedChannel ch : list) {
                if (ch.id == channel) {
                    binding.toolbar.setTitle(ch.name != null && !ch.name.isEmpty() ? ch.name : ch.url);
                }
            }
            adapter.list = store.items(channel);
            adapter.notifyDataSetChanged();
        });
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        binding.swipeRefresh.setRefreshing(true);
        store.refresh(channel, () -> {
            if (getView() != null) {
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }

    void showMenu(View anchor, FeedItem item) {
        PopupMenu popup = new PopupMenu(requireContext(), anchor);
        popup.inflate(R.menu.feed_item);
        popup.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.add_torrent_feed_menu) {
                startActivity(new Intent(requireContext(), AddTorrentActivity.class).setData(Uri.parse(item.link)));
                return true;
            }
            return false;
        });
        popup.show();
    }

    class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<FeedItem> list = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            NewsItemBinding b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_feed_items_list, parent, false);
            return new RecyclerView.ViewHolder(b.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FeedItem item = list.get(position);
            NewsItemBinding b = DataBindingUtil.getBinding(holder.itemView);
            b.titleText.setText(item.title);
            b.pubDateText.setText(item.pubDate == 0 ? "" : DateUtils.formatDateTime(holder.itemView.getContext(), item.pubDate,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR));
            b.menuButton.setOnClickListener(v -> showMenu(v, item));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
