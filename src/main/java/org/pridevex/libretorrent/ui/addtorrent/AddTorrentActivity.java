package org.pridevex.libretorrent.ui.addtorrent;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.video.hd.player.R;
import com.video.hd.player.databinding.TabbedBinding;

/**
 * Adds a torrent: opened with a magnet link, a torrent URL or a .torrent file as its data, it
 * fetches the metadata, shows it (info tab) and the files to choose from (files tab), and the
 * add action puts the torrent into the engine.
 */
public class AddTorrentActivity extends AppCompatActivity {

    TabbedBinding binding;
    AddTorrentViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_torrent);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.add_torrent_title);

        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(AddTorrentViewModel.class);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new AddTorrentInfoFragment() : new AddTorrentFilesFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.add_torrent_info : R.string.add_torrent_files);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        viewModel.fetching.observe(this, fetching -> {
            binding.progress.setVisibility(fetching ? View.VISIBLE : View.GONE);
            invalidateOptionsMenu();
        });
        viewModel.error.observe(this, e -> {
            if (e != null) {
                viewModel.error.setValue(null);
                showError(getString(R.string.add_torrent_error_fetch), e);
            }
        });
        viewModel.load(this, getIntent().getDataString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_torrent, menu);
        menu.findItem(R.id.add_torrent_menu).setEnabled(viewModel.info != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.add_torrent_menu:
                try {
                    viewModel.add(this);
                    finish();
                } catch (Exception e) {
                    showError(getString(R.string.add_torrent_error_add), e);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void showError(String title, Exception e) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(e.getMessage())
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
