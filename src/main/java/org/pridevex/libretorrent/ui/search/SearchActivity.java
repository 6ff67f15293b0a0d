/*
 * Shows a search box and the stored search history, and opens ResultActivity with the chosen term
 * as the "NAME" extra. Both a submitted term and a tapped history row go through startResult,
 * which records the term in SearchHistoryDb first. The resultOpened flag blocks a second launch
 * until onResume clears it on return. onResume reloads the history each time, creating the list
 * adapter if none exists and otherwise swapping in the new list; clearing history detaches the
 * adapter so the next onResume rebuilds it.
 */
package org.pridevex.libretorrent.ui.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.databinding.SearchBinding;

import java.util.ArrayList;

import org.pridevex.libretorrent.ui.main.MainActivity;
import org.pridevex.libretorrent.ui.result.ResultActivity;
import org.pridevex.libretorrent.utils.TypefaceUtils;

public class SearchActivity extends AppCompatActivity {

    SearchBinding binding;
    SearchHistoryAdapter adapter;
    SearchHistoryDb historyDb;
    ArrayList<String> history;
    boolean resultOpened = false;
    AppConfig settings = AppConfig.getInstance();

    /**
     * Only the first call between two onResume calls takes effect, so a quick double tap or a
     * repeated IME action cannot start ResultActivity twice.
     */
    private void startResult(String name){
        if(!resultOpened){
            // Recording before launching stamps the term with the current time, so it heads the
            // list when the user comes back.
            historyDb.addToHistory(name);
            resultOpened = true;
            Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
            intent.putExtra("NAME", name);
            startActivity(intent);
        }
    }

    private void openHistoryItem(int position){
        // Positions index the activity's history list, which onResume also hands to the adapter,
        // so row positions and this list stay in step.
        startResult(history.get(position));
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Runs after the default back handling, so the activity is already finishing when an
        // interstitial may be shown.
        AdManager.getInstance().maybeShowInterstitial(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.search);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AdManager.getInstance().maybeShowInterstitial(this);
        AdManager.getInstance().showAdViewBanner(this,binding.adbar,true);

        // Lifts every StrictMode check for the main thread, so disk or network work done on it is
        // not flagged or penalised.
        try{
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }catch(Exception e){
            e.printStackTrace();
        }

        historyDb = new SearchHistoryDb(this);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The input height is 70 per 1280 of screen height; height 1920 gives 105 px, with 30 per
        // 720 of width as margins on all sides.
        int height = (settings.height*70)/1280;
        FrameLayout.LayoutParams inputParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,height,Gravity.CENTER);
        inputParams.leftMargin = inputParams.rightMargin = inputParams.bottomMargin = inputParams.topMargin = (settings.width*30)/720;
        binding.txtSearch.setLayoutParams(inputParams);

        history = historyDb.getHistory();
        binding.recyclerview.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // No adapter is set for an empty history; onResume, which runs after onCreate, creates one
        // once entries exist.
        if(history.size()>0){
            adapter = new SearchHistoryAdapter(this, history, position -> {
                openHistoryItem(position);
            });
            binding.recyclerview.setAdapter(adapter);
        }

        binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(settings.width*30)/720);
        binding.textView.setTypeface(settings.typeface);

        // One params object is shared by logo and icon, so both get the same square size and
        // margins.
        int iconSize = (settings.width*40)/720;
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize,iconSize);
        iconParams.rightMargin = (settings.width*20)/720;
        iconParams.leftMargin = (settings.width*20)/720;

        binding.logo.setLayoutParams(iconParams);
        binding.icon.setLayoutParams(iconParams);

        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                builder.setCancelable(true);
                builder.setTitle("Delete Search History");
                builder.setMessage("Are you sure to clear search history?");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Detaching and nulling the adapter makes onResume build a fresh
                                // one when history has entries again.
                                historyDb.clearHistory();
                                binding.recyclerview.setAdapter(null);
                                adapter = null;
                            }
                        });

                builder.setNegativeButton("NO",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        TypefaceUtils.applyToToolbar(binding.toolbar);

        binding.txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The term is trimmed, so input made only of spaces shows the hint toast
                    // instead of searching.
                    if(binding.txtSearch.getText().toString().trim().length()>0) {
                        startResult(binding.txtSearch.getText().toString().trim());
                    }else{
                        Toast.makeText(SearchActivity.this,"Please enter text",Toast.LENGTH_SHORT).show();
                    }
                    // The search action is reported handled even when rejected; other actions
                    // return false and are left to the default behaviour.
                    handled = true;
                }
                return handled;
            }
        });



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search2, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The download item opens MainActivity on top of this screen.
            case R.id.download:
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                break;
            // The toolbar's up arrow behaves like the back key, including the interstitial check.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Resetting here re-enables startResult once the user returns from the results screen.
        resultOpened = false;
        history = historyDb.getHistory();
        if(history.size()>0){
            if (adapter == null){
                adapter = new SearchHistoryAdapter(this, history, position -> {
                    openHistoryItem(position);
                });
                binding.recyclerview.setAdapter(adapter);
            }else{
                // Swapping the list in the existing adapter keeps positions in step with the
                // activity's history field.
                adapter.items = history;
                adapter.notifyDataSetChanged();
            }
        }
        AdManager.getInstance().showBannerImage(this,binding.banner);
    }
}
