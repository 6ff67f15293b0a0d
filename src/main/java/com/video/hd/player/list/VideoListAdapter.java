/*
 * Backs a RecyclerView with a list of VideoDetailModel rows that the caller passes in, giving
 * header rows one view type and every other row a layout chosen by AppController's view type
 * (folder, list, or any other value for the timeline grid). filter() rebuilds the displayed list
 * from a snapshot that backupItems takes, so the snapshot must be refreshed whenever the list's
 * contents change. In non-folder views, a long click enters selection mode and starts an action
 * mode from the stored callback. Later taps then toggle row flags while selectedCount and
 * selectedSize keep running totals. Popup menu actions mark one row selected and hand off to the
 * SelectionListener. loadDisplaySettings turns AppController's selected field codes into show
 * flags, which the bind code reads.
 */
package com.video.hd.player.list;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.activity.PlayerActivity;
import com.video.hd.player.activity.SubFolderActivity;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.utils.MediaUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows video rows, folder rows or header rows depending on AppController's view type. Rows whose
 * isHeader() is true are headers, and isSelected() is used as the selection flag for normal
 * rows.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * This is the caller's list object, not a copy, so filter() clears and refills the very list
     * the owner holds, and the owner's edits show here.
     */
    private ArrayList<VideoDetailModel> items;
    /**
     * Snapshot of the rows that filter() rebuilds from. It holds the same model objects as items,
     * so selection flags set on one are seen through the other. It is only updated by backupItems
     * or by direct edits from outside.
     */
    protected ArrayList<VideoDetailModel> allItems;
    /**
     * The show flags are all reset and then set by loadDisplaySettings. Most are read only in list
     * view. showThumbnail also applies in time view, and showDuration also drives lengthLayout in
     * every non-folder view.
     */
    protected boolean showDate = false;
    protected boolean showExtension = false;
    protected boolean showDuration = false;
    protected boolean showLocation = false;
    protected boolean showResolution = false;
    /**
     * True from a long click until the last selected row is tapped off or clearSelection runs.
     * While it is true, taps toggle selection instead of playing, and the popup menu stays closed.
     */
    public boolean selectionMode = false;
    protected boolean showSize = false;
    protected boolean showThumbnail = false;
    protected ActionMode actionMode;
    /**
     * selectedCount and selectedSize are running totals kept by the click handlers rather than
     * recounted from the flags. Every path that changes a flag must adjust them too.
     */
    public int selectedCount = 0;
    public long selectedSize = 0;
    /**
     * Handed to startSupportActionMode on a long click. When it is null, no action mode is
     * started, but selection still works.
     */
    private ActionMode.Callback actionCallback;
    private final AppCompatActivity activity;

    /**
     * The popup's delete, share and property items call this without a null check, so it must be
     * set before those items can be chosen.
     */
    private SelectionListener selectionListener;

    public VideoListAdapter(Context context, ArrayList<VideoDetailModel> items) {
        this.context = context;
        // The cast throws ClassCastException unless the context is an AppCompatActivity, which
        // startSupportActionMode needs.
        this.activity = (AppCompatActivity) context;
        this.items = items;

        // allItems must exist before backupItems fills it. The snapshot is taken before the first
        // filter() call can clear items.
        allItems=new ArrayList<>();
        backupItems();
        loadDisplaySettings();
    }

    /**
     * Scans only the displayed rows and stops at the first selected one. The tap handler calls it
     * after clearing a row's flag to decide whether selection mode should end.
     */
    private boolean hasSelected() {
        for(int i=0;i<items.size();i++) {
            if(items.get(i).isSelected())
                return true;
        }
        return false;
    }

    /**
     * query must not be null, because toLowerCase is called on it directly. Example: "Cat" becomes
     * "cat" and keeps a row named "My Cat.mp4". Selection flags stay on the models, so rows hidden
     * by the filter keep them.
     */
    public void filter(String query) {
        try {
            // Debug output of both list sizes to standard output. Any exception here is printed
            // and filtering goes on.
            System.out.println("mainArray :- "+items.size());
            System.out.println("filterArray :- "+allItems.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String lowercaseQuery = query.toLowerCase(Locale.getDefault());

        // items is the displayed list and allItems the full backup, so every pass rebuilds
        // items from the backup. An empty query restores everything, headers included; any other
        // query drops headers and keeps rows whose name contains the query, ignoring case.
        items.clear();
        if (lowercaseQuery.length() == 0) {
            items.addAll(allItems);
        } else {
            for (final VideoDetailModel model : allItems) {
                // In folder view the searched name is getBucketName(), shown as the folder name;
                // otherwise it is getName(), the file name. Rows with a null name never match.
                if(AppController.getViewType().equalsIgnoreCase("folder_viewtype")) {
                    if (!model.isHeader()) {
                        if (model.getBucketName()!=null && model.getBucketName().toLowerCase(Locale.getDefault()).contains(lowercaseQuery)) {
                            items.add(model);
                        }
                    }
                } else {
                    if (!model.isHeader()) {
                        if (model.getName()!=null && model.getName().toLowerCase(Locale.getDefault()).contains(lowercaseQuery)) {
                            items.add(model);
                        }
                    }
                }

            }
        }

        // Full rebind, since the list may have shrunk, grown or lost its headers.
        notifyDataSetChanged();
    }

    // Looping needed only because of headers; returns the index among non-header items
    public int countItemsBefore(int index){
        int count = 0;
        int i = 0;
        while (i < items.size()) {
            try {
                if (!items.get(i).isHeader()) {
                    count+=1;
                    if (i == index) {
                        break;
                    }
                }
                i++;
            } catch (Exception e) {

            }
        }

        // Converts the 1-based count into a 0-based position, but leaves 0 unchanged so that an
        // empty or all-header list does not return -1.
        return count>0?count-1:count;
    }
    /**
     * Resets flags only on displayed rows, along with both totals and the mode. It does not finish
     * actionMode itself. The controller's onDestroyActionMode calls back here when the mode ends.
     */
    protected void clearSelection() {
        selectionMode=false;
        for(int i=0;i<items.size();i++){
            items.get(i).setSelected(false);
        }
        selectedSize=0;
        selectedCount=0;
        notifyDataSetChanged();
    }

    /**
     * Copies references, not models, so both lists share each row object and its selection flag.
     * The controller calls this after sorting so that inserted headers are in the snapshot.
     */
    public void backupItems(){
        allItems.clear();
        allItems.addAll(items);
    }
    /**
     * Every flag is cleared first, so a field removed from the selection turns off. Codes 0 to 6
     * map to thumbnail, duration, extension, resolution, location, size and date, and other values
     * are ignored. Example: [0, 5] shows only the thumbnail and size. If reading the fields
     * throws, the exception is swallowed with every flag left false.
     */
    public void loadDisplaySettings() {
        try {
            showThumbnail=false;
            showDuration=false;
            showExtension=false;
            showResolution=false;
            showLocation=false;
            showSize=false;
            showDate=false;
            Integer[] selectedFields = AppController.getSelectedFields();
            for (int i = 0; i < selectedFields.length; i++) {
                if (selectedFields[i] == 0) {
                    showThumbnail = true;
                } else if (selectedFields[i] == 1) {
                    showDuration = true;
                } else if (selectedFields[i] == 2) {
                    showExtension = true;
                } else if (selectedFields[i] == 3) {
                    showResolution = true;
                } else if (selectedFields[i] == 4) {
                    showLocation = true;
                } else if (selectedFields[i] == 5) {
                    showSize = true;
                } else if (selectedFields[i] == 6) {
                    showDate = true;
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    /**
     * Stores both references. The long click later replaces actionMode with the mode it starts.
     */
    public void setActionMode(ActionMode actionMode,ActionMode.Callback actionCallback) {
        this.actionMode=actionMode;
        this.actionCallback=actionCallback;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener=selectionListener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
       // Ids are plain positions, so a row's id changes whenever rows are inserted, removed or
       // re-sorted.
       return position;
    }

    /**
     * Returns 1 for header rows and 0 for the rest, and onCreateViewHolder relies on the same two
     * codes. Null rows and positions the catch absorbs fall back to 0.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (items.get(position) != null) {
                if (items.get(position).isHeader()) {
                    return 1;
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The listeners below capture this model and the bind-time position, so they act on the
        // row as it was when bound.
        final VideoDetailModel model = items.get(position);
        // Header rows show getLabel(), which the controller's grouping sets to the group's date
        // or first letter.
        if(holder instanceof HeaderViewHolder){
            HeaderViewHolder headerVH = (HeaderViewHolder) holder;
            headerVH.dateText.setText(model.getLabel());
        }
        else if(holder instanceof  ItemViewHolder) {
            final ItemViewHolder itemHolder=(ItemViewHolder)holder;
            // Folder rows carry the bucket id in getBucketId(), the name in getBucketName() and the
            // video count in getVideoCount().
            if(AppController.getViewType().equalsIgnoreCase("folder_viewtype")){
                itemHolder.nameText.setText(model.getBucketName());
                itemHolder.videoCountText.setText(model.getVideoCount()+" Videos");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent listIntent=new Intent(context,SubFolderActivity.class);
                        listIntent.putExtra("BucketID",model.getBucketId());
                        listIntent.putExtra("BucketName",model.getBucketName());
                        context.startActivity(listIntent);
                    }
                });
            }
            else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectionMode) {
                            model.setSelected(!model.isSelected());
                            if (model.isSelected()) {
                                // selectedSize sums getSize(), which this class formats as a
                                // file size, so it is a byte total. Both totals must stay in step
                                // with the flags, since the action mode title reads selectedCount.
                                selectedSize+=model.getSize();
                                selectedCount+=1;
                            } else {
                                // Checked after this row's flag is already false. If another row
                                // is still selected, the totals are decremented. If none are, the
                                // mode ends and the totals reset to zero instead of being
                                // subtracted.
                                if(hasSelected()) {
                                    selectedSize-=model.getSize();
                                    selectedCount-=1;
                                } else {
                                    selectionMode=false;
                                    if(actionMode!=null)
                                        actionMode.finish();
                                    selectedSize=0;
                                    selectedCount=0;
                                }
                            }
                            if(actionMode!=null){
                                // Makes the action mode run onPrepareActionMode again, which
                                // redraws the count from selectedCount.
                                actionMode.invalidate();
                            }
                            // Rebinds only this row so its highlight or overlay reflects the new
                            // flag.
                            notifyItemChanged(position);

                        } else {
                            // The player receives the whole displayed list, headers included,
                            // through a static field, and starts the file whose path this model
                            // keeps in getPath().
                            PlayerActivity.videoList=items;
                            Intent intent = new Intent(context, PlayerActivity.class);

                            intent.putExtra("videoPath", model.getPath());
                            intent.putExtra("isStream", false);
                            context.startActivity(intent);
                        }

                    }
                });

                // Starts a selection only outside selection mode. Returning true consumes the long
                // press so the click listener does not fire after it. Exceptions are swallowed, so
                // a failed start leaves whatever state was already set.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            if (!selectionMode) {
                                System.out.println(">>>> onLongClick adapter item::::" + position);
                                selectionMode = true;
                                model.setSelected(true);
                                // Assigned rather than added, because this row begins a new
                                // selection whose totals start from it alone.
                                selectedSize=model.getSize();
                                selectedCount=1;
                                if (actionCallback != null) {
                                    // The returned mode is kept so later taps can invalidate or
                                    // finish it.
                                    actionMode = activity.startSupportActionMode(actionCallback);
                                }
                                notifyItemChanged(position);
                            }
                        } catch (Exception e) {

                        }
                        return true;
                    }
                });

                // findViewById returns null when the inflated layout has no more_option view, so
                // the popup is wired only where the button exists.
                if(itemHolder.moreOption!=null) {
                    itemHolder.moreOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupMenu menu = new PopupMenu(context, itemHolder.moreOption);
                            menu.setGravity(Gravity.END);

                            /* Apply the options menu to the popup */
                            menu.inflate(R.menu.options_menu);
                            menu.setOnMenuItemClickListener(new MenuItemListener());

                            // Suppressed in selection mode, so single-row actions do not mix with
                            // a multi-row selection.
                            if(!selectionMode)
                                menu.show();
                        }

                        // Declared inside the anonymous click listener so it can reach model,
                        // items and the adapter fields.
                        class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {
                                    case R.id.op_menu_play:
                                        // Same handoff as a plain tap: the whole displayed list
                                        // goes through the static field, and the chosen path is
                                        // the start point.
                                        PlayerActivity.videoList=items;
                                        Intent intent = new Intent(context, PlayerActivity.class);
                                        intent.putExtra("videoPath", model.getPath());
                                        intent.putExtra("isStream", false);
                                        context.startActivity(intent);
                                        break;
                                    case R.id.op_menu_delete:
                                        // Marks this row selected without entering selection mode.
                                        // The controller's handler then acts on every row whose
                                        // flag is set, so any rows already flagged are included.
                                        model.setSelected(true);
                                        selectionListener.onDelete();
                                        break;
                                    case R.id.op_menu_share:
                                        model.setSelected(true);
                                        selectionListener.onShare();
                                        break;
                                    case R.id.op_menu_property:
                                        model.setSelected(true);
                                        selectionListener.onShowProperties();
                                        break;
                                }
                                // Returns false after every item, handled or not.
                                return false;
                            }
                        }
                    });
                }

                // In list view, selection is a background colour and the overlay stays hidden.
                // Other views show the selectionLayout overlay instead.
                if (model.isSelected()) {
                    if(AppController.getViewType().equalsIgnoreCase("list_viewtype")){
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.selection_color));
                        itemHolder.selectionLayout.setVisibility(View.GONE);
                    } else {
                        itemHolder.selectionLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    if(AppController.getViewType().equalsIgnoreCase("list_viewtype")) {
                        // The white background must be reset explicitly, because a recycled holder
                        // may still carry the selection colour.
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                        itemHolder.selectionLayout.setVisibility(View.GONE);
                    } else {
                        itemHolder.selectionLayout.setVisibility(View.GONE);
                    }
                }

                // Set for every non-folder view. List view may overwrite it below with the
                // extension removed.
                itemHolder.nameText.setText(model.getName());

                // Formats getLength() as milliseconds for the short duration label.
                itemHolder.durationText.setText(MediaUtils.formatMillisDuration(context, model.getLength()));
                // Glide loads a frame from the file path and centre-crops it into the thumbnail
                // view.
                RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(model.getPath());

                request.centerCrop();
                request.into(itemHolder.thumbnail);

                /* If List View Type */
                if (AppController.getViewType().equalsIgnoreCase("list_viewtype")){
                    // List view also fills a "Length" label, location, date and size. Each of
                    // these is shown or hidden by its flag below.
                    itemHolder.durationSecText.setText("Length "+MediaUtils.formatMillisDuration(context, model.getLength()));
                    itemHolder.locationText.setText(model.getFolderPath());
                    itemHolder.dateView.setText(MediaUtils.formatDateOrNotSpecified(model.getDate()));
                    itemHolder.sizeText.setText(MediaUtils.formatFileSize(model.getSize()));
                    /* If Show Thumbnail */
                    if (showThumbnail) {
                        itemHolder.thumbCard.setVisibility(View.VISIBLE);
                        itemHolder.dummyImage.setVisibility(View.GONE);
                    } else {
                        itemHolder.thumbCard.setVisibility(View.GONE);
                        itemHolder.dummyImage.setVisibility(View.VISIBLE);
                    }
                    /* If Show Duration */
                    if(!showDuration) {
                        itemHolder.durationSecText.setVisibility(View.GONE);
                    } else {
                        if (showThumbnail){
                            itemHolder.durationSecText.setVisibility(View.GONE);
                        } else {
                            itemHolder.durationSecText.setVisibility(View.VISIBLE);
                        }
                    }
                    /* If Show Extension */
                    if (showExtension) {
                        itemHolder.nameText.setText(model.getName());
                    } else {
                        // Cuts at the last dot: "clip.final.mp4" becomes "clip.final".
                        itemHolder.nameText.setText(model.getName().replaceFirst("\\.[^.]*$", ""));
                    }
                    /* If Show Resolution */
                    if (showResolution) {
                        itemHolder.resolutionText.setVisibility(View.VISIBLE);
                        // Keeps the text after the last '*', trimmed. For example, "1920 * 1080"
                        // becomes "1080" and is shown as "1080p". Without a '*', lastIndexOf gives
                        // -1, so the whole string is kept.
                        final String result = model.getResolution().substring(model.getResolution().lastIndexOf("*") + 1, model.getResolution().length()).trim();
                        itemHolder.resolutionText.setText(result+"p");
                    } else {
                        itemHolder.resolutionText.setVisibility(View.GONE);
                    }
                    /* If Show Location */
                    if (showLocation)
                        itemHolder.locationText.setVisibility(View.VISIBLE);
                    else
                        itemHolder.locationText.setVisibility(View.GONE);
                    /* If Show Date */
                    if (showDate)
                        itemHolder.dateView.setVisibility(View.VISIBLE);
                    else
                        itemHolder.dateView.setVisibility(View.GONE);
                    /* If Show Size */
                    if (showSize)
                        itemHolder.sizeText.setVisibility(View.VISIBLE);
                    else
                        itemHolder.sizeText.setVisibility(View.GONE);
                }
                /* If Time View Type */
                if (AppController.getViewType().equalsIgnoreCase("time_viewtype")) {
                    // Time view toggles the image view itself, unlike list view, which toggles the
                    // card around it.
                    if (showThumbnail){
                        itemHolder.thumbnail.setVisibility(View.VISIBLE);
                        itemHolder.dummyImage.setVisibility(View.GONE);
                    } else {
                        itemHolder.thumbnail.setVisibility(View.GONE);
                        itemHolder.dummyImage.setVisibility(View.VISIBLE);
                    }
                }
                /* If Show Video length */
                if (showDuration) {
                    // Applies to list and time views alike.
                    itemHolder.lengthLayout.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.lengthLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // 1 is the header code from getItemViewType.
        if (viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.videolist_header_item, parent, false));
        } else{
            View view;
            // Any view type other than folder or list inflates the timeline layout.
            if(AppController.getViewType().equalsIgnoreCase("folder_viewtype")){
                view = LayoutInflater.from(context).inflate(R.layout.video_folderview_item, parent, false);
            } else {
                if (AppController.getViewType().equalsIgnoreCase("list_viewtype")) {
                    view = LayoutInflater.from(context).inflate(R.layout.video_filesview_item, parent, false);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.video_timeview_item, parent, false);
                }
            }
            return new ItemViewHolder(view);
        }
    }

    /**
     * One holder serves all three item layouts. Views that a layout lacks are left null by
     * findViewById.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, moreOption;
        TextView nameText;
        TextView durationText, durationSecText, sizeText, locationText, dateView, videoCountText, resolutionText;
        RelativeLayout selectionLayout;
        LinearLayout lengthLayout;
        CardView thumbCard;
        AppCompatImageView dummyImage;
        ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.aspectImage);
            dummyImage = itemView.findViewById(R.id.dummyImage);
            thumbCard = itemView.findViewById(R.id.img_thumb_card);
            moreOption = itemView.findViewById(R.id.more_option);
            selectionLayout = itemView.findViewById(R.id.selectionLayout);
            nameText = itemView.findViewById(R.id.txtVideoName);
            durationText = itemView.findViewById(R.id.txtDuration);
            durationSecText = itemView.findViewById(R.id.txtDurationSec);
            locationText = itemView.findViewById(R.id.txtLocation);
            dateView = itemView.findViewById(R.id.txtDate);
            sizeText = itemView.findViewById(R.id.txtSize);
            resolutionText = itemView.findViewById(R.id.txtResolution);
            videoCountText = itemView.findViewById(R.id.txtVideoCount);
            lengthLayout = itemView.findViewById(R.id.videoLengthLinear);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView dateText;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // The header's text view is the one onBindViewHolder fills with getLabel().
            dateText = itemView.findViewById(R.id.imagesDate);
        }
    }

    /**
     * Each callback acts on the rows whose isSelected() is true in the implementer's list.
     */
    public interface SelectionListener {
        void onShowProperties();
        void onDelete();
        void onShare();
    }
}
