/*
 * Shows a full-screen popup image filled in by the ad manager and keeps the screen on while it is
 * open. Tapping the close icon finishes the activity.
 */
package com.video.hd.player.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;

public class AdsActivity extends AppCompatActivity {

    AppConfig settings = AppConfig.getInstance();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ImageView close = findViewById(R.id.close);
        ImageView img = findViewById(R.id.img);

        // The cast needs the close icon's parent in activity_ads to be a FrameLayout. Otherwise a
        // ClassCastException is thrown here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) close.getLayoutParams();
        // The close icon is made square and scaled from settings.width, with 720 mapping to 60.
        // For example, a width of 1080 gives (1080*60)/720 = 90, and integer division drops any
        // remainder.
        lp.width = (lp.height = (settings.width * 60) / 720);

        AdManager.getInstance().showPopupImage(img, this);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
