/*
 * Builds the navigation drawer: six menu rows, a header with the app name and version, and a
 * native ad slot. Rows are found by numbered resource names and sized from the screen dimensions
 * in AppConfig, scaled against a reference of 720 wide by 1280 high. A tap on a row reports its
 * index, 0 to 5, to the listener set with setDrawerListener.
 */
package com.video.hd.player.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;

public class DrawerFragment extends Fragment implements View.OnClickListener {
    DrawerItemListener listener;
    LinearLayout mainLayout;
    AppConfig config = AppConfig.getInstance();
    /**
     * Parallel arrays indexed by row: index i holds the views whose resource names end in i + 1.
     */
    LinearLayout[] itemLayouts = new LinearLayout[6];
    ImageView[] itemIcons = new ImageView[6];
    TextView[] itemTexts = new TextView[6];
    FrameLayout adContainer;
    TextView versionText;
    TextView appNameText;

    public interface DrawerItemListener {
        void onItemSelected(int position);
    }

    public void setDrawerListener(DrawerItemListener listener) {
        this.listener = listener;
    }

    /**
     * Matches the clicked view against the row layouts and reports its index. The listener is
     * called without a null check, so it must be set before any row is tapped.
     */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < this.itemLayouts.length; i++) {
            if (v == this.itemLayouts[i]) {
                this.listener.onItemSelected(i);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.drawer_layout, container, false);
        for (int i = 0; i < this.itemLayouts.length; i++) {
            // Ids are looked up by name, so the layout needs views named linear1 to linear6, icon1
            // to icon6 and text1 to text6. getIdentifier returns 0 when a name does not exist.
            this.itemLayouts[i] = rootView.findViewById(getActivity().getResources().getIdentifier("linear" + (i + 1), "id", getActivity().getPackageName()));
            this.itemIcons[i] = rootView.findViewById(getActivity().getResources().getIdentifier("icon" + (i + 1), "id", getActivity().getPackageName()));
            this.itemTexts[i] = rootView.findViewById(getActivity().getResources().getIdentifier("text" + (i + 1), "id", getActivity().getPackageName()));
            // Row height is 120/1280 of the screen height: for a height of 1920 px that is 180 px,
            // and the icon at 50/1280 is 75 px.
            LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (this.config.height * 120) / 1280);
            this.itemLayouts[i].setLayoutParams(layParams);
            int size = (this.config.height * 50) / 1280;
            layParams = new LinearLayout.LayoutParams(size, size);
            // Margins and text size scale with the width against 720: on a screen 1080 px wide,
            // 30/720 gives 45 px.
            layParams.leftMargin = (this.config.width * 30) / 720;
            layParams.rightMargin = (this.config.width * 30) / 720;
            this.itemIcons[i].setLayoutParams(layParams);
            this.itemTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.config.width * 30) / 720);
            this.itemTexts[i].setTypeface(this.config.typeface);
            this.itemLayouts[i].setOnClickListener(this);
        }
        ImageView logoImage = rootView.findViewById(R.id.logo);
        this.adContainer = rootView.findViewById(R.id.adbar);
        // The ad container is handed to AdManager to be filled with the native ad layout.
        AdManager.getInstance().populateNativeAdView(getActivity(), this.adContainer, R.layout.native_app_install);
        this.appNameText = rootView.findViewById(R.id.txt_app_name);
        this.appNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.config.width * 33) / 720);
        this.appNameText.setTypeface(this.config.typeface);
        this.versionText = rootView.findViewById(R.id.txt_app_version);
        this.versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.config.width * 25) / 720);
        this.versionText.setTypeface(this.config.typeface);
        this.mainLayout = rootView.findViewById(R.id.main_linear);
        // Consumes clicks so they do not reach the views behind the drawer
        this.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        try {
            // If the package info cannot be read, the version line is hidden rather than left
            // blank.
            this.versionText.setText("Version " + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (Exception ex) {
            this.versionText.setVisibility(View.GONE);
        }
        return rootView;
    }
}
