/*
 * Binds each VideoDetailModel in the shared list to one video_list_item row, which holds both a
 * video layout and an ad frame and shows exactly one of them. Video rows get a Glide thumbnail,
 * the name and a formatted duration. Taps, long presses and options menu choices are routed to the
 * VideoActionListener. selectionMode, turned on by a long press and otherwise changed only through
 * setSelectionMode, decides whether a tap opens the video or toggles its selected flag. Row and
 * text sizes are computed once per holder by scaling config.width and config.height against a 720
 * by 1280 base.
 */
package com.video.hd.player.exclude;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.video.hd.player.R;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.dialog2.VideoActionListener;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.utils.CustomTypefaceSpan;
import com.video.hd.player.utils.MediaUtils;

import java.util.ArrayList;

/**
 * Shows the video list. An entry whose path equals config.adMarker is drawn as a native ad. Every
 * other entry is a video row. The selection for each entry is stored in that model's selected flag.
 */
public class VideoListAdapter2 extends RecyclerView.Adapter<VideoListAdapter2.VideoViewHolder> {

    /**
     * Shared app settings: supplies adMarker, the typeface, and the screen width and height from
     * which every size in the holder is computed.
     */
    AppConfig config=AppConfig.getInstance();
    Context context;
    /**
     * This is the caller's list, not a copy. The adapter changes the selected flags of these same
     * model objects.
     */
    ArrayList<VideoDetailModel> videos;
    VideoActionListener listener;
    /**
     * While true, a tap toggles selection, the options button does nothing and a long press is not
     * consumed.
     */
    boolean selectionMode = false;

    public VideoListAdapter2(Context context, ArrayList<VideoDetailModel> videos, VideoActionListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    /**
     * Returns a new list of the entries whose selected flag is set, in list order. It is empty when
     * nothing is selected.
     */
    public ArrayList<VideoDetailModel> getSelectedVideos() {
        ArrayList<VideoDetailModel> videoList = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).selected) {
                videoList.add(videos.get(i));
            }
        }
        return videoList;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }


    @Override
    public int getItemCount() {
        // Ad entries count as items because they sit in the same list as the videos.
        return videos.size();
    }


    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {

        // Entries carrying the adMarker are shown as a native ad instead of a video row
        if (videos.get(position).getPath()!=null && videos.get(position).getPath().equals(config.adMarker)){
            holder.mainLayout.setVisibility(View.GONE);
            holder.adsFrame.setVisibility(View.VISIBLE);
            AdManager.getInstance().populateNativeAdView(context,holder.adsFrame,R.layout.native_app_install);
        }else {
            holder.mainLayout.setVisibility(View.VISIBLE);
            holder.adsFrame.setVisibility(View.GONE);

            // Glide loads the thumbnail from the video's own path and center-crops it into the
            // image view.
            RequestBuilder<android.graphics.drawable.Drawable> requestBuilder =
                    Glide.with(context)
                            .load(videos.get(position).getPath());
            requestBuilder.centerCrop();

            requestBuilder.into(holder.thumbnail);

            holder.nameView.setText("" + videos.get(position).getName());
            holder.durationView.setText("" + MediaUtils.formatMillisDuration(context, videos.get(position).getLength()));


            // Both colours are set explicitly because holders are reused; a recycled row would
            // otherwise keep the previous entry's background.
            if (videos.get(position).selected) {
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.selection_color));
            } else {
                holder.mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            }

            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In selection mode a tap toggles this entry, redraws only its row and reports
                    // the position through onItemClick. Outside selection mode the tap goes to
                    // onOpen.
                    if (selectionMode) {

                        VideoDetailModel videoDetailModel = videos.get(position);
                        videoDetailModel.setSelected(!videoDetailModel.selected);
                        videos.set(position, videoDetailModel);
                        notifyItemChanged(position);
                        // The listener is told after the flag flips, so getSelectedVideos already
                        // reflects this tap.
                        listener.onItemClick(position);

                    } else {
                        listener.onOpen(videos.get(position));

                    }
                }
            });

            holder.moreOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectionMode) {
                        return;
                    }
                    PopupMenu popupMenu = new PopupMenu(context, holder.moreOption);
                    popupMenu.setGravity(Gravity.END);
                    popupMenu.inflate(R.menu.options_menu);
                    // The click listener keeps the model that was at this position when the row
                    // was bound, and reports every menu choice for that model.
                    popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(videos.get(position)));
                    Menu menu = popupMenu.getMenu();
                    // Each title is rewrapped in config.typeface before the menu is shown.
                    for (int i = 0; i < menu.size(); i++) {
                        styleMenuItem(menu.getItem(i));
                    }
                    popupMenu.show();
                }
            });

            // With one entry or none, this bind attaches no long-press listener.
            if (videos.size() > 1) {
                holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        // Returning false leaves the press unconsumed, so on release the click
                        // listener runs and toggles the entry as a tap would.
                        if (selectionMode) {
                            return false;
                        }

                        // A long press selects the pressed entry, turns selection mode on and
                        // reports the position through onSelectionStarted.
                        VideoDetailModel videoDetailModel = videos.get(position);
                        videoDetailModel.setSelected(true);
                        videos.set(position, videoDetailModel);

                        notifyItemChanged(position);
                        selectionMode = true;
                        listener.onSelectionStarted(position);
                        return true;
                    }
                });
            }

        }




    }



    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_list_item, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Rebuilds the title as a SpannableString whose single CustomTypefaceSpan covers characters 0
     * to its length, giving the whole title config.typeface.
     */
    private void styleMenuItem(MenuItem item) {
        SpannableString spannableString = new SpannableString(item.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan("", config.typeface), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(spannableString);
    }

    /**
     * A new instance is made each time the menu opens, for one model. The delete, play, property
     * and share ids each call the matching listener method; any other id does nothing.
     */
    private class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        VideoDetailModel video;

        public MenuItemClickListener(VideoDetailModel video) {
            this.video = video;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.op_menu_delete) {
                listener.onDelete(video);
            } else if (item.getItemId() == R.id.op_menu_play) {
                listener.onPlay(video);
            } else if (item.getItemId() == R.id.op_menu_property) {
                listener.onProperties(video);
            } else if (item.getItemId() == R.id.op_menu_share) {
                listener.onShare(video);
            }
            // False is returned for every item, whether or not it was handled.
            return false;
        }
    }

    /**
     * Sets every video's flag to the same value (ad rows are never flagged) and redraws everything.
     * selectionMode is left as it is.
     */
    public void selectAll(boolean selectAll) {
        for (int i = 0; i < videos.size(); i++) {
            VideoDetailModel videoDetailModel = videos.get(i);
            // adMarker.equals(path) tolerates a null path. With selectAll true, a video gets true
            // and an ad entry false; with selectAll false, every entry gets false.
            videoDetailModel.setSelected(selectAll && !config.adMarker.equals(videoDetailModel.getPath()));
            videos.set(i, videoDetailModel);
        }
        // A full redraw is used because any number of rows may have changed colour.
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; selected flags and row colours stay until selectAll or a rebind
     * changes them.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Looks up the row views once and sizes them from config when the holder is created, so a
     * reused holder keeps those sizes.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mainLayout;
        FrameLayout imageFrame;
        AppCompatImageView thumbnail;
        TextView nameView, durationView;
        AppCompatImageView moreOption;
        FrameLayout adsFrame;

        public VideoViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.main_linear);
            imageFrame = itemView.findViewById(R.id.image_frame);

            thumbnail = itemView.findViewById(R.id.image);

            nameView = itemView.findViewById(R.id.txtVideoName);
            durationView = itemView.findViewById(R.id.txtDuration);
            moreOption = itemView.findViewById(R.id.more_option);

            // Pixel text sizes scale with width and use integer division. On a 1080-wide screen
            // the name is 1080*33/720 = 49 px and the duration 1080*28/720 = 42 px.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,config.width * 33 / 720);
            nameView.setTypeface(config.typeface);

            durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX,config.width * 28 / 720);
            durationView.setTypeface(config.typeface);

            adsFrame = itemView.findViewById(R.id.ads_frame);


            // On a 1920-tall screen this is 160*1920/1280 = 240 px.
            int height = 160*config.height/1280;
            LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            // On a 1920-tall screen, the top and bottom margins are 2*1920/1280 = 3 px each.
            mainParam.topMargin =  mainParam.bottomMargin = 2*config.height/1280;
            mainLayout.setLayoutParams(mainParam);

            // The thumbnail frame keeps a 90:65 ratio. On a 1080-wide screen the width is 300 px
            // and the height 300*65/90 = 216 px.
            int imgWidth = 200*config.width/720;
            int imgHeight = imgWidth*65/90;
            LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(imgWidth,imgHeight);
            // Side margins round down, giving 15*1080/720 = 22 px.
            imgParam.rightMargin = 15*config.width/720;
            imgParam.leftMargin = 15*config.width/720;
            imageFrame.setLayoutParams(imgParam);
            // Vertical padding is 5*1920/1280 = 7 px on a 1920-tall screen.
            int padding = 5*config.height/1280;
            imageFrame.setPadding(0, padding, 0, padding);

            // The square options icon is 70*1080/720 = 105 px on a 1080-wide screen, with side
            // margins of 10 px.
            int iconSize=70*config.width/720;
            LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconParam.rightMargin = 7*config.width/720;
            iconParam.leftMargin = 7*config.width/720;
            moreOption.setLayoutParams(iconParam);

            LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Spacing above the duration is 15*1920/1280 = 22 px on a 1920-tall screen.
            txtParam.topMargin = 15*config.height/1280;
            durationView.setLayoutParams(txtParam);

            // The ad frame is much taller than a video row: 500*1920/1280 = 750 px against 240 px
            // on a 1920-tall screen.
            int adsHeight=500*config.height/1280;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,adsHeight);
            param.topMargin = param.bottomMargin = 2*config.height/1280;
            adsFrame.setLayoutParams(param);
        }
    }
}
