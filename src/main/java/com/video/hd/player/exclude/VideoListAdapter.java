/*
 * Adapts a shared list of VideoDetailModel items to RecyclerView rows, with the row style fixed by
 * listType. Types 1 and 3 give list rows, 4 gives folder rows, and 2 gives grid cells mixed with
 * header rows. Any item whose path equals config.adMarker is drawn as a native ad through
 * AdManager instead of as a video. Selection lives in each item's selected flag plus the adapter's
 * selectionMode: a long press starts it, taps toggle flags, and selectAll and getSelectedVideos
 * write and read the flags. User actions leave through VideoActionListener, including the popup
 * menu's delete, play, properties and share entries.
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.video.hd.player.R;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.utils.CustomTypefaceSpan;
import com.video.hd.player.utils.MediaUtils;
import com.video.hd.player.data.AdManager;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.dialog2.VideoActionListener;

import java.util.ArrayList;

/**
 * The adapter keeps the caller's list object, not a copy, so flag edits made here through set()
 * are visible to whoever passed the list in, and their changes to it are visible here.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<VideoDetailModel> videos;
    VideoActionListener listener;
    /**
     * Shared AppConfig singleton that supplies the typeface, the ad marker path and the width and
     * height every size in the holders is scaled from.
     */
    AppConfig config = AppConfig.getInstance();
    /**
     * Fixed for the adapter's lifetime. onCreateViewHolder, the VideoHolder constructor and
     * onBindViewHolder each branch on it, and they must agree, because each bind branch only uses
     * holder fields that the matching constructor branch looked up.
     */
    int listType;
    /**
     * Turned on by a long press on a video row, or from outside through setSelectionMode. While it
     * is on, taps toggle selection, and the more button and long presses do nothing.
     */
    boolean selectionMode = false;

    /**
     * Stores the references as given. The list must not be null, because getItemCount and every
     * bind read it directly.
     */
    public VideoListAdapter(Context context, ArrayList<VideoDetailModel> videos, int listType, VideoActionListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
        this.listType = listType;
    }

    /**
     * Wraps the whole title in one span so the full menu text uses config.typeface. The family
     * name passed to CustomTypefaceSpan is empty, and only the Typeface object is supplied.
     */
    private void applyTypeface(MenuItem menuItem) {
        SpannableString s = new SpannableString(menuItem.getTitle());
        s.setSpan(new CustomTypefaceSpan("", config.typeface), 0, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        menuItem.setTitle(s);
    }

    /**
     * Selection is held in each item's selected flag. This returns the flagged items in list order,
     * and an empty list when none are flagged.
     */
    public ArrayList<VideoDetailModel> getSelectedVideos() {
        ArrayList<VideoDetailModel> selectedVideos = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).selected) {
                selectedVideos.add(videos.get(i));
            }
        }
        return selectedVideos;
    }

    /**
     * Reports only the adapter flag, which long presses and setSelectionMode change. It does not
     * look at how many items are flagged.
     */
    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Every row's flag changes (ad and date header rows are never flagged), so the whole list is
     * refreshed rather than single items.
     */
    public void selectAll(boolean newState) {
        for (int i = 0; i < videos.size(); i++) {
            VideoDetailModel videoDetailModel = videos.get(i);
            // The result is true only when newState is true and the item is neither a header nor
            // an ad. For example, selectAll(true) on the list [header, video, ad] flags only the
            // video, while selectAll(false) clears every item. Because adMarker is the receiver of
            // equals, a null path counts as not an ad.
            videoDetailModel.setSelected(newState && !videoDetailModel.isHeader() && !config.adMarker.equals(videoDetailModel.getPath()));
            videos.set(i, videoDetailModel);
        }
        notifyDataSetChanged();
    }

    /**
     * Only flips the flag. It neither clears item flags nor refreshes rows, so a caller leaving
     * selection mode has to call selectAll(false) itself to remove the highlights.
     */
    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            if (videos.get(position) != null) {
                if (videos.get(position).isHeader()) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return 0;
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Holders are recycled, so every branch sets both visibility states and reattaches listeners
     * on each bind rather than relying on earlier state. The click handlers capture the position
     * passed to this bind and read the item at that index when they fire.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items whose path equals the configured ad marker show a native ad instead of a video
        if (listType == 3 || listType == 1) {
            VideoHolder thumbViewHolder = (VideoHolder) holder;
            if (videos.get(position).getPath().equals(config.adMarker)) {
                // An ad row hides the video layout and fills adsFrame. The else branch reverses
                // both, so a holder reused after showing an ad shows a video again.
                thumbViewHolder.mainLayout.setVisibility(View.GONE);
                thumbViewHolder.adsFrame.setVisibility(View.VISIBLE);
                AdManager.getInstance().populateNativeAdView(context, thumbViewHolder.adsFrame, R.layout.native_app_install);
            } else {
                thumbViewHolder.mainLayout.setVisibility(View.VISIBLE);
                thumbViewHolder.adsFrame.setVisibility(View.GONE);

                // Glide loads the thumbnail straight from the item's path, crops it to fill the
                // view and skips the transition animation, so recycled rows do not fade between
                // images.
                RequestBuilder<android.graphics.drawable.Drawable> requestBuilder =
                        Glide.with(context)
                                .load(videos.get(position).getPath());
                requestBuilder.centerCrop();
                requestBuilder.dontAnimate();
                requestBuilder.into(thumbViewHolder.thumbnail);

                // Concatenating an empty string turns the value into text, so a null name appears
                // as the word "null" instead of throwing.
                thumbViewHolder.titleView.setText(videos.get(position).getName() + "");
                thumbViewHolder.durationView.setText(MediaUtils.formatMillisDuration(context, videos.get(position).getLength()) + "");

                // Both colours are set explicitly, so a recycled row never keeps the selection
                // background of the item it showed before.
                if (videos.get(position).selected) {
                    thumbViewHolder.mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.selection_color));
                } else {
                    thumbViewHolder.mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }

                thumbViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In selection mode a tap toggles the item's flag, redraws just that row
                        // and reports the position through onItemClick. Otherwise the tap goes
                        // to onOpen.
                        if (selectionMode) {
                            VideoDetailModel videoDetailModel = videos.get(position);
                            videoDetailModel.setSelected(!videoDetailModel.selected);
                            videos.set(position, videoDetailModel);
                            VideoListAdapter.this.notifyItemChanged(position);
                            listener.onItemClick(position);
                        } else {
                            listener.onOpen(videos.get(position));
                        }
                    }
                });

                // The popup is built anew on each tap. Its menu listener is bound to the item at
                // this position when the tap happens, and every entry is restyled with the app
                // typeface before the popup is shown.
                thumbViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectionMode) {
                            return;
                        }


                        PopupMenu popup = new PopupMenu(context, thumbViewHolder.moreButton);
                        popup.setGravity(Gravity.END);
                        popup.inflate(R.menu.options_menu);
                        popup.setOnMenuItemClickListener(new VideoListAdapter.OptionsMenuListener(videos.get(position)));
                        Menu menu = popup.getMenu();
                        for (int i = 0; i < menu.size(); i++) {
                            MenuItem item = menu.getItem(i);
                            applyTypeface(item);
                        }
                        popup.show();
                    }
                });

                // A long press outside selection mode flags the pressed item, turns selection mode
                // on and reports the position through onSelectionStarted. Once selection mode is on,
                // long presses do nothing.
                thumbViewHolder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (selectionMode) {
                            return false;
                        }
                        VideoDetailModel videoDetailModel = videos.get(position);
                        videoDetailModel.setSelected(true);
                        videos.set(position, videoDetailModel);
                        // Redraws only the pressed row so that its selection background appears.
                        // Other rows keep their look until they are rebound.
                        notifyItemChanged(position);
                        selectionMode = true;
                        listener.onSelectionStarted(position);
                        return true;
                    }
                });
            }
        } else if (listType == 4) {
            // Folder rows reuse VideoHolder, but only mainLayout, thumbnail, titleView,
            // durationView and adsFrame are looked up for this listType. No thumbnail is loaded
            // here, and no menu or long-press listener is attached.
            VideoHolder thumbViewHolder = (VideoHolder) holder;
            // A null getPath() is treated as a regular folder row here.
            if ((videos.get(position).getPath() != null) && (videos.get(position).getPath().equals(config.adMarker))) {
                thumbViewHolder.mainLayout.setVisibility(View.GONE);
                thumbViewHolder.adsFrame.setVisibility(View.VISIBLE);
                AdManager.getInstance().populateNativeAdView(context, thumbViewHolder.adsFrame, R.layout.native_app_install);
            } else {
                thumbViewHolder.mainLayout.setVisibility(View.VISIBLE);
                thumbViewHolder.adsFrame.setVisibility(View.GONE);


                thumbViewHolder.titleView.setText(videos.get(position).getBucketName() + "");
                // For example, a video count of 12 produces "12 Videos". durationView is set to
                // GONE in the holder constructor for folder rows, and nothing here makes it
                // visible again, so this text is not shown.
                thumbViewHolder.durationView.setText(videos.get(position).getVideoCount() + " Videos");


                // Folder taps always go to onItemClick with the position, whether or not selection
                // mode is on.
                thumbViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(position);
                    }
                });
                // Excluded folders keep the row hidden even after it was made visible above, and
                // adsFrame is already gone, so the row shows nothing.
                if (videos.get(position).isExcluded()) {
                    thumbViewHolder.mainLayout.setVisibility(View.GONE);
                } else {
                    thumbViewHolder.mainLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (listType == 2) {
            // Which holder arrived depends on getItemViewType: header items bind as headers,
            // all others as grid cells.
            if (holder instanceof HeaderHolder) {
                // A header item whose path is the ad marker shows a native ad in place of the date
                // text.
                if (videos.get(position).getPath().equals(config.adMarker)) {
                    HeaderHolder headerViewHolder = (HeaderHolder) holder;
                    headerViewHolder.dateView.setVisibility(View.GONE);
                    headerViewHolder.adsFrame.setVisibility(View.VISIBLE);
                    AdManager.getInstance().populateNativeAdView(context, headerViewHolder.adsFrame, R.layout.native_app_install);
                } else {
                    HeaderHolder headerViewHolder = (HeaderHolder) holder;
                    headerViewHolder.dateView.setVisibility(View.VISIBLE);
                    headerViewHolder.adsFrame.setVisibility(View.GONE);
                    // The leading spaces indent the label text inside dateView.
                    headerViewHolder.dateView.setText("   " + videos.get(position).getLabel());
                }
            } else if (holder instanceof VideoHolder) {
                VideoHolder thumbViewHolder = (VideoHolder) holder;
                // Grid ads use adsCard and the timeline ad layout, while list-row ads use
                // adsFrame.
                if (videos.get(position).getPath().equals(config.adMarker)) {
                    thumbViewHolder.adsCard.setVisibility(View.VISIBLE);
                    thumbViewHolder.thumbCard.setVisibility(View.GONE);

                    AdManager.getInstance().populateNativeAdView(context, thumbViewHolder.adsCard, R.layout.native_app_install_timeline);
                } else {
                    thumbViewHolder.adsCard.setVisibility(View.GONE);
                    thumbViewHolder.thumbCard.setVisibility(View.VISIBLE);

                    RequestBuilder<android.graphics.drawable.Drawable> requestBuilder =
                            Glide.with(context)
                                    .load(videos.get(position).getPath());
                    requestBuilder.centerCrop();
                    requestBuilder.dontAnimate();
                    requestBuilder.into(thumbViewHolder.thumbnail);

                    // Same duration formatting as list rows, with leading spaces as an indent.
                    thumbViewHolder.durationView.setText("   " + MediaUtils.formatMillisDuration(context, videos.get(position).getLength()));

                    // In the grid, selection is shown by the selectedIcon overlay rather than by a
                    // background colour. Both states are set, so recycled cells stay correct.
                    if (videos.get(position).selected) {
                        thumbViewHolder.selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        thumbViewHolder.selectedIcon.setVisibility(View.GONE);
                    }

                    thumbViewHolder.mainFrame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onOpen(videos.get(position));
                        }
                    });

                    // Same tap handling as list rows: in selection mode the cell's flag is
                    // toggled, the cell is redrawn and the position is reported, and otherwise the
                    // item is opened.
                    thumbViewHolder.mainFrame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (selectionMode) {
                                VideoDetailModel videoDetailModel = videos.get(position);
                                videoDetailModel.setSelected(!videoDetailModel.selected);
                                videos.set(position, videoDetailModel);
                                notifyItemChanged(position);
                                listener.onItemClick(position);
                            } else {
                                listener.onOpen(videos.get(position));
                            }
                        }
                    });


                    // Same popup as list rows, bound to the item at tap time and ignored while
                    // selection mode is on.
                    thumbViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (selectionMode) {
                                return;
                            }


                            PopupMenu popup = new PopupMenu(context, thumbViewHolder.moreButton);
                            popup.setGravity(Gravity.END);
                            popup.inflate(R.menu.options_menu);
                            popup.setOnMenuItemClickListener(new VideoListAdapter.OptionsMenuListener(videos.get(position)));
                            Menu menu = popup.getMenu();
                            for (int i = 0; i < menu.size(); i++) {
                                MenuItem item = menu.getItem(i);
                                applyTypeface(item);
                            }
                            popup.show();
                        }
                    });

                    // Same long-press handling as list rows: the item is flagged, selection mode
                    // turns on and onSelectionStarted receives the position.
                    thumbViewHolder.mainFrame.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (selectionMode) {
                                return false;
                            }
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
    }

    /**
     * The layout is chosen by listType. viewType matters only for listType 2, where a value of 1
     * selects the header layout. The inflated view is handed to a holder whose constructor looks
     * up the views for the same listType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (listType == 3 || listType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_list_item, parent, false);

            return new VideoHolder(view);
        } else if (listType == 4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_folder_item, parent, false);

            return new VideoHolder(view);
        } else if (listType == 2) {
            // viewType 1 comes only from header items in getItemViewType.
            if (viewType == 1) {
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.videolist_header_item, parent, false);
                return new HeaderHolder(headerView);
            }
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_timeline_item, parent, false);

            return new VideoHolder(view);
        } else if (listType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_list_item, parent, false);

            return new VideoHolder(view);
        }

        // Any other listType falls back to the list row layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_list_item, parent, false);

        return new VideoHolder(view);
    }

    /**
     * An inner, non-static class, so it can read the adapter's listType and config. It looks up
     * only the views that the current listType's layout is expected to have, and every other field
     * stays null.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        FrameLayout mainFrame;
        LinearLayout mainLayout;
        FrameLayout imageFrame;
        AppCompatImageView thumbnail;
        TextView titleView;
        TextView durationView;
        AppCompatImageView moreButton;

        CardView thumbCard;
        CardView adsCard;
        AppCompatImageView selectedIcon;

        FrameLayout adsFrame;

        public VideoHolder(View itemView) {
            super(itemView);
            if (listType == 3 || listType == 1) {
                mainLayout = itemView.findViewById(R.id.main_linear);
                imageFrame = itemView.findViewById(R.id.image_frame);
                thumbnail = itemView.findViewById(R.id.image);
                titleView = itemView.findViewById(R.id.txtVideoName);
                durationView = itemView.findViewById(R.id.txtDuration);
                moreButton = itemView.findViewById(R.id.more_option);

                // Text sizes are in pixels and scale with config.width. With a width of 1080, the
                // title is 1080*33/720 = 49 px because integer division drops the .5, and the
                // duration is 1080*28/720 = 42 px.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 33 / 720);
                titleView.setTypeface(config.typeface);

                durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 28 / 720);
                durationView.setTypeface(config.typeface);

                adsFrame = itemView.findViewById(R.id.ads_frame);


                // Sizes along the height axis scale with config.height. With a height of 1920, the
                // row is 160*1920/1280 = 240 px tall, and the top and bottom margins are
                // 2*1920/1280 = 3 px.
                int main_frame_height = 160 * config.height / 1280;
                LinearLayout.LayoutParams mainFrameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, main_frame_height);
                mainFrameParams.setMargins(0, 2 * config.height / 1280, 0, 2 * config.height / 1280);
                mainLayout.setLayoutParams(mainFrameParams);

                // The thumbnail frame keeps a 90:65 shape. With a width of 1080, image_width is
                // 300 px and image_height is 65*300/90 = 216 px, since 216.67 is truncated.
                int image_width = 200 * config.width / 720;
                int image_height = 65 * image_width / 90;
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(image_width, image_height);
                imgParams.setMargins(15 * config.width / 720, 0, 15 * config.width / 720, 0);
                imageFrame.setLayoutParams(imgParams);
                imageFrame.setPadding(0, config.height * 5 / 1280, 0, config.height * 5 / 1280);

                // The square more button is 70*1080/720 = 105 px on a screen 1080 wide.
                int menu_button_size = 70 * config.width / 720;
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(menu_button_size, menu_button_size);
                buttonParams.setMargins(7 * config.width / 720, 0, 7 * config.width / 720, 0);
                moreButton.setLayoutParams(buttonParams);

                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewParams.setMargins(0, 15 * config.height / 1280, 0, 0);

                durationView.setLayoutParams(textViewParams);


                // The ad frame height is set separately from the row. On a screen 1920 tall it is
                // 500*1920/1280 = 750 px.
                int ads_height = 500 * config.height / 1280;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ads_height);
                params.setMargins(0, 2 * config.height / 1280, 0, 2 * config.height / 1280);
                adsFrame.setLayoutParams(params);


            } else if (listType == 4) {
                // Folder rows look up no moreButton or imageFrame, so the bind code for listType 4
                // must not use them.
                mainLayout = itemView.findViewById(R.id.main_linear);
                thumbnail = itemView.findViewById(R.id.image);
                titleView = itemView.findViewById(R.id.txtVideoName);
                durationView = itemView.findViewById(R.id.txtDuration);

                durationView.setVisibility(View.GONE);

                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 33 / 720);
                titleView.setTypeface(config.typeface);

                durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 28 / 720);
                durationView.setTypeface(config.typeface);

                adsFrame = itemView.findViewById(R.id.ads_frame);


                // Folder rows are a little shorter than list rows, with larger margins. On a
                // screen 1920 tall they are 225 px high with 7 px margins.
                int main_frame_height = 150 * config.height / 1280;
                LinearLayout.LayoutParams mainFrameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, main_frame_height);
                mainFrameParams.setMargins(0, 5 * config.height / 1280, 0, 5 * config.height / 1280);
                mainLayout.setLayoutParams(mainFrameParams);

                // Multiplying by 100 and dividing by 100 leaves the image square. On a screen 1080
                // wide it is 150 by 150 px.
                int image_width = 100 * config.width / 720;
                int image_height = 100 * image_width / 100;
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(image_width, image_height);
                imgParams.setMargins(15 * config.width / 720, 0, 15 * config.width / 720, 0);
                thumbnail.setLayoutParams(imgParams);

                LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewParams.setMargins(0, 15 * config.height / 1280, 0, 0);

                durationView.setLayoutParams(textViewParams);


                int ads_height = 500 * config.height / 1280;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ads_height);
                params.setMargins(0, 5 * config.height / 1280, 0, 5 * config.height / 1280);
                adsFrame.setLayoutParams(params);


            } else if (listType == 2) {
                // Grid cells look up no mainLayout or titleView. The grid bind code relies on
                // mainFrame, thumbCard, adsCard and selectedIcon instead.
                mainFrame = itemView.findViewById(R.id.main_frame);
                thumbnail = itemView.findViewById(R.id.image);
                durationView = itemView.findViewById(R.id.txtDuration);
                moreButton = itemView.findViewById(R.id.more_option);

                selectedIcon = itemView.findViewById(R.id.img_selected);

                durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 28 / 720);
                durationView.setTypeface(config.typeface);

                thumbCard = itemView.findViewById(R.id.img_thumb_card);
                adsCard = itemView.findViewById(R.id.ads_card);

                // One value is used for both sides, so each cell is a square a third of
                // config.width wide, for example 360 px when the width is 1080.
                int image_height = config.width / 3;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(image_height, image_height);
                mainFrame.setLayoutParams(params);
                mainFrame.setPadding(1 * config.width / 720, 1 * config.width / 720, 1 * config.width / 720, 1 * config.width / 720);

                // The more button is a quarter of the cell's side, so 90 px in a 360 px cell.
                int bottomSize = image_height / 4;

                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(bottomSize, bottomSize);
                buttonParams.setMargins(7 * config.width / 720, 0, 7 * config.width / 720, 0);
                moreButton.setLayoutParams(buttonParams);


            }
        }
    }

    /**
     * Holder for listType 2 rows whose item is a header, created only when getItemViewType returns
     * 1. It shows either the date label or an ad frame.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        FrameLayout mainFrame;
        TextView dateView;
        FrameLayout adsFrame;

        HeaderHolder(View view) {
            super(view);
            mainFrame = view.findViewById(R.id.main_frame);
            dateView = view.findViewById(R.id.imagesDate);
            adsFrame = view.findViewById(R.id.ads_frame);

            // On a screen 1080 wide and 1920 tall, the date text is 49 px and its box is
            // 90*1920/1280 = 135 px tall.
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.width * 33 / 720);
            dateView.setTypeface(config.typeface);
            int textViewHeight = 90 * config.height / 1280;
            FrameLayout.LayoutParams dateLayParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, textViewHeight);

            dateView.setLayoutParams(dateLayParams);


            // The same 500/1280 height rule as the list-row ad frame, with 5/1280 margins above
            // and below.
            int ads_height = 500 * config.height / 1280;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ads_height);
            params.setMargins(0, 5 * config.height / 1280, 0, 5 * config.height / 1280);
            adsFrame.setLayoutParams(params);


        }
    }

    /**
     * Bound to one item when its popup is created. It passes that item to the listener method that
     * matches the tapped menu id.
     */
    private class OptionsMenuListener implements PopupMenu.OnMenuItemClickListener {

        VideoDetailModel video;

        public OptionsMenuListener(VideoDetailModel vd) {
            video = vd;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            // Each id maps to exactly one listener call, and an id with no match does nothing.
            if (item.getItemId() == R.id.op_menu_delete) {
                listener.onDelete(this.video);
            } else if (item.getItemId() == R.id.op_menu_play) {
                listener.onPlay(this.video);
            } else if (item.getItemId() == R.id.op_menu_property) {
                listener.onProperties(this.video);
            } else if (item.getItemId() == R.id.op_menu_share) {
                listener.onShare(this.video);
            }
            // Returns false for every entry, including the ones it handled, so PopupMenu is always
            // told the click was not consumed.
            return false;
        }
    }
}
