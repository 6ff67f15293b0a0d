/*
 * Lists the feed channels from FeedStore. The store's channels LiveData replaces the adapter's
 * list on each change. Pulling down calls store.refresh(0, …) and stops the spinner when it
 * completes. The add button and a long press both open AddFeedDialog, with id 0 or the channel's
 * id. A tap marks the row as current and replaces this fragment with the channel's items, on the
 * back stack.
 */
package org.pridevex.libretorrent.ui.feeds;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.video.hd.player.R;
import com.video.hd.player.databinding.FeedItemBinding;
import com.video.hd.player.databinding.TorrentListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed channels: each row with name, URL, last update and error; the button adds one, a long
 * press edits one, a tap opens its items, pulling down refreshes them all.
 */
public class FeedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    TorrentListBinding binding;
    FeedStore store;
    final ChannelAdapter adapter = new ChannelAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_feed, container, false);
        store = FeedStore.get(requireContext());
        // The empty text is shown in place of the list while there are no rows.
        binding.emptyRecyclerView.setEmptyView(binding.emptyText);
        binding.emptyRecyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.fab.setOnClickListener(v -> AddFeedDialog.newInstance(0).show(getParentFragmentManager(), AddFeedDialog.TAG));
        // Observed with the view's lifecycle, so the observer is removed when the view is
        // destroyed and rebuilt list emissions do not pile up.
        store.channels.observe(getViewLifecycleOwner(), list -> {
            adapter.list = list;
            adapter.notifyDataSetChanged();
        });
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        binding.swipeRefresh.setRefreshing(true);
        store.refresh(0, () -> {
            // The refresh may finish after the view is gone. The null check keeps the callback
            // from touching the old binding.
            if (getView() != null) {
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }

    void open(FeedChannel ch) {
        // Marks which row shows the open-feed indicator when the list is bound again.
        adapter.current = ch.id;
        // Replaces the container this fragment sits in, and the back stack entry lets Back return
        // to the list.
        getParentFragmentManager().beginTransaction()
                .replace(getId(), FeedItemsFragment.newInstance(ch.id))
                .addToBackStack(null)
                .commit();
    }

    class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<FeedChannel> list = new ArrayList<>();
        long current;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FeedItemBinding b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_feed_channel_list, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty subclass. The row's binding is
            // found again in onBindViewHolder() through DataBindingUtil.getBinding().
            return new RecyclerView.ViewHolder(b.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FeedChannel ch = list.get(position);
            FeedItemBinding b = DataBindingUtil.getBinding(holder.itemView);
            // A channel with no name is shown by its URL.
            b.name.setText(TextUtils.isEmpty(ch.name) ? ch.url : ch.name);
            b.url.setText(ch.url);
            // A lastUpdate of 0 means the channel was never refreshed. Otherwise it is shown as a
            // date and time.
            b.lastUpdate.setText(ch.lastUpdate == 0 ? getString(R.string.feed_never_updated)
                    : getString(R.string.feed_last_update, DateUtils.formatDateTime(holder.itemView.getContext(), ch.lastUpdate,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)));
            b.error.setText(ch.error);
            // The error line is hidden when there is no error (null or empty).
            b.error.setVisibility(TextUtils.isEmpty(ch.error) ? View.GONE : View.VISIBLE);
            // INVISIBLE keeps the indicator's space, so rows stay aligned whether or not they are
            // current.
            b.indicatorCurOpenFeed.setVisibility(ch.id == current ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> open(ch));
            holder.itemView.setOnLongClickListener(v -> {
                AddFeedDialog.newInstance(ch.id).show(getParentFragmentManager(), AddFeedDialog.TAG);
                // Returning true consumes the long press, so no tap follows and the items screen
                // does not open.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
