package com.video.hd.player.exclude;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.activity.SubFolderActivity;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.model.VideoDetailModel;

import java.util.ArrayList;

/**
 * Lists the video folders, each with a Hide/Show button that excludes it from the lists or brings
 * it back.
 */
public class ExcludeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    AppConfig config = AppConfig.getInstance();
    private ArrayList<VideoDetailModel> videos;
    private final Context context;

    public ExcludeListAdapter(Context context, final ArrayList<VideoDetailModel> videos) {
        this.context = context;
        this.videos = videos;
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final VideoDetailModel video = videos.get(position);
        final ExcludeViewHolder holder = (ExcludeViewHolder) viewHolder;

        // Rows whose bucket name equals config.adMarker are ad placeholders. Their data part is
        // hidden and a native ad fills the frame; every other row shows data.
        if (video.getBucketName() != null && video.getBucketName().equals(config.adMarker)) {
            holder.dataPortion.setVisibility(View.GONE);
            holder.adFrame.setVisibility(View.VISIBLE);
            AdManager.getInstance().populateNativeAdView(context, holder.adFrame, R.layout.native_app_install);
        } else {

            holder.dataPortion.setVisibility(View.VISIBLE);
            holder.adFrame.setVisibility(View.GONE);

            // The bucket name and folder path fill the name and path views of this row.
            holder.nameText.setText(video.getBucketName());
            holder.pathText.setText(video.getFolderPath());

            // An excluded folder's button reads "Show" and its path is struck through. The strike
            // flag is set or cleared explicitly on every bind because holders are reused between rows.
            if (video.isExcluded()) {
                holder.statusText.setText("Show");
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                holder.pathText.setPaintFlags(holder.pathText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.statusText.setText("Hide");
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.pathText.setPaintFlags(holder.pathText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting AppController.excludedChanged makes SubFolderActivity reload on its next
                    // resume. The stored exclusion is updated from the old flag before the flag is
                    // flipped.
                    AppController.excludedChanged = true;
                    config.adsEnabled = true;
                    if (video.isExcluded()) {
                        AppController.removeExcluded(video.bucketId);
                    } else {
                        AppController.addExcluded(video.bucketId);
                    }
                    video.setExcluded(!video.isExcluded());
                    notifyDataSetChanged();
                }
            });

            holder.dataPortion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent listIntent = new Intent(context, SubFolderActivity.class);
                    listIntent.putExtra("BucketID", video.getBucketId());
                    listIntent.putExtra("BucketName", video.getBucketName());
                    context.startActivity(listIntent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExcludeViewHolder(LayoutInflater.from(context).inflate(R.layout.exclude_list_item, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ExcludeViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView pathText;
        TextView statusText;
        RelativeLayout dataPortion;
        FrameLayout adFrame;

        ExcludeViewHolder(final View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtVideoName);
            pathText = itemView.findViewById(R.id.txtVideoCount);
            statusText = itemView.findViewById(R.id.folderStatus);
            dataPortion = itemView.findViewById(R.id.data_portion);
            adFrame = itemView.findViewById(R.id.ads_frame);

            nameText.setTypeface(config.typeface);

            pathText.setTypeface(config.typeface);
            statusText.setTypeface(config.typeface);
            // Heights are scaled from a 1280 base, multiplying before dividing so integer division
            // loses less. For example, height 1920 gives an ad frame of 750 and margins of 3.
            int adFrameHeight = config.height * 500 / 1280;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adFrameHeight);
            layoutParams.topMargin = config.height * 2 / 1280;
            layoutParams.bottomMargin = config.height * 2 / 1280;
            adFrame.setLayoutParams(layoutParams);
        }
    }
}
