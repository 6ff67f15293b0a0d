/*
 * Shows the details of the torrent whose id arrives in the intent. The activity-scoped
 * DetailTorrentViewModel is told to follow that torrent, and each change of its handle updates the
 * title. A ViewPager with tabs holds six DetailPageFragments, where the page index is the position
 * in PAGES. A banner ad is shown in the ad bar.
 */
package org.pridevex.libretorrent.ui.detailtorrent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.databinding.ViewPagerTabsBinding;

import org.libtorrent4j.TorrentHandle;

/** A torrent's details (fragment_detail_torrent): six pages filled from the engine as it changes. */
public class DetailTorrentActivity extends AppCompatActivity {

    public static final String TAG_TORRENT_ID = "torrent_id";
    /**
     * The order must match the cases in DetailPageFragment's switch: info, state, files, trackers,
     * peers, pieces.
     */
    private static final int[] PAGES = {R.string.details_info, R.string.details_state, R.string.details_files,
            R.string.details_trackers, R.string.details_peers, R.string.details_pieces};

    /** Opens the details of the torrent with this id (its info-hash in hex). */
    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, DetailTorrentActivity.class).putExtra(TAG_TORRENT_ID, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPagerTabsBinding binding = DataBindingUtil.setContentView(this, R.layout.fragment_detail_torrent);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final DetailTorrentViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(DetailTorrentViewModel.class);
        viewModel.follow(this, getIntent().getStringExtra(TAG_TORRENT_ID));
        viewModel.handle.observe(this, new Observer<TorrentHandle>() {
            @Override
            public void onChanged(TorrentHandle th) {
                // The title is the torrent name from params, refreshed on every handle change.
                setTitle(viewModel.params.getName());
            }
        });

        // The limit equals the page count, so all six page views stay created instead of being
        // rebuilt when the user swipes.
        binding.fragmentPager.setOffscreenPageLimit(PAGES.length);
        binding.fragmentPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The pager position becomes the page index, which selects the page's layout.
                return DetailPageFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(PAGES[position]);
            }
        });
        // The tabs take their titles from getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.fragmentPager);
        AdManager.getInstance().showAdViewBanner(this, binding.adBar, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
