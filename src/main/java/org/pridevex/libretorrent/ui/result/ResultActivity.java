package org.pridevex.libretorrent.ui.result;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.databinding.AppBarListBinding;

import org.json.JSONArray;
import org.json.JSONObject;
import org.pridevex.libretorrent.ui.addtorrent.AddTorrentActivity;
import org.pridevex.libretorrent.utils.TypefaceUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import f.e.a.a.p.DisplayFormat;

/**
 * Results for the term in the "NAME" extra, fetched from the search service that AppConfig.searchUrl
 * names. A tap looks up the result's magnet link and hands it on.
 */
public class ResultActivity extends AppCompatActivity {

    static final int AD_EVERY = 5;

    AppBarListBinding binding;
    ArrayList<ResultItem> items = new ArrayList<>();
    ResultListAdapter adapter;
    AppConfig settings = AppConfig.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.result_screen);
        String name = getIntent().getStringExtra("NAME");

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TypefaceUtils.applyToToolbar(binding.toolbar);

        AdManager.getInstance().showAdViewBanner(this, binding.container, true);
        AdManager.getInstance().showBannerImage(this, binding.logoImage);

        adapter = new ResultListAdapter(this, items, position -> openResult(items.get(position)));
        binding.recyclerView.setAdapter(adapter);
        new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchUrl(name));
    }

    String searchUrl(String name) {
        String base = settings.searchUrl.endsWith("/") ? settings.searchUrl.substring(0, settings.searchUrl.length() - 1) : settings.searchUrl;
        try {
            return base + "/search?q=" + URLEncoder.encode(name, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the service's JSON array; an ad row follows every AD_EVERY results when ads are on. */
    ArrayList<ResultItem> parse(String body) throws org.json.JSONException {
        JSONArray array = new JSONArray(body);
        ArrayList<ResultItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            list.add(new ResultItem(o.getString("title"), o.optInt("seeds"), DisplayFormat.size(o.optLong("size")),
                    o.optInt("leeches"), o.optString("quality"), o.getString("link")));
            if (settings.adsEnabled && (i + 1) % AD_EVERY == 0) {
                list.add(new ResultItem("list_ads_google", 0, "", 0, "", ""));
            }
        }
        return list;
    }

    class SearchTask extends AsyncTask<String, Void, ArrayList<ResultItem>> {
        @Override
        protected ArrayList<ResultItem> doInBackground(String... url) {
            try {
                return parse(new HttpFetcher().fetch(url[0]));
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<ResultItem> result) {
            if (result == null) {
                Toast.makeText(ResultActivity.this, R.string.result_search_failed, Toast.LENGTH_SHORT).show();
            } else if (result.isEmpty()) {
                Toast.makeText(ResultActivity.this, R.string.result_none, Toast.LENGTH_SHORT).show();
            } else {
                items.addAll(result);
                adapter.notifyDataSetChanged();
            }
        }
    }

    void openResult(ResultItem item) {
        new MagnetLinkTask(item.link, new MagnetLinkTask.MagnetLinkCallback() {
            @Override
            public void onMagnetFound(String magnetLink) {
                addMagnet(magnetLink);
            }

            @Override
            public void onError() {
                Toast.makeText(ResultActivity.this, R.string.result_magnet_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The hand-off of a found magnet to the add-torrent screen. */
    void addMagnet(String magnet) {
        startActivity(new Intent(this, AddTorrentActivity.class).setData(Uri.parse(magnet)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
