/*
 * Connects a RecyclerView to a VideoListAdapter and prepares the list that both share. attach
 * builds the adapter on the given list and then calls setItems, which drops headers and rows with
 * no date, sorts by AppController's sort type and order, and in time view inserts date or
 * first-letter header rows. configureLayout installs a 3-column grid with full-width headers in
 * time view and a single column otherwise. Play, delete, share and properties are reached through
 * the contextual action mode or through the adapter's popup menu via ListSelectionListener. Each
 * of these acts on the rows whose selected flag is set. Deleting removes the finished paths from
 * both the displayed list and the adapter's backup, then re-sorts.
 */
package com.video.hd.player.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.hd.player.AppController;
import com.video.hd.player.R;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.dialog.DeleteDialog;
import com.video.hd.player.dialog2.DeleteFilesTask;
import com.video.hd.player.activity.PlayerActivity;
import com.video.hd.player.dialog2.PropertyDialogHelper;
import com.video.hd.player.dialog2.DialogListener;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class VideoListController {
    private RecyclerView recyclerView;
    /**
     * Null until attach runs. setItems, refreshAdapter and the selection actions all dereference
     * it.
     */
    public VideoListAdapter adapter;
    private GridLayoutManager layoutManager;
    private final Context context;
    private final AppCompatActivity activity;
    private final PropertyDialogHelper propertyDialog;
    /**
     * Passed to the adapter at attach and set to null in onDestroyActionMode. Finishing the mode
     * goes through the adapter's own actionMode reference.
     */
    public ActionMode actionMode;
    /**
     * After attach, this is the same list object that the adapter displays.
     */
    private ArrayList<VideoDetailModel> items;

    /**
     * The adapter starts the action mode with this on a long click.
     */
    public ActionMode.Callback actionCallback = new ActionModeCallback();

    /**
     * Inflated in onCreateActionMode and read in onPrepareActionMode to show the count.
     */
    private View actionModeView;


    public VideoListController(Context context) {
        this.context=context;
        // The cast throws ClassCastException unless the context is an AppCompatActivity.
        // DeleteDialog and getLayoutInflater use it.
        this.activity = (AppCompatActivity) context;
        this.propertyDialog=new PropertyDialogHelper();
    }

    /**
     * Popup actions pass true so that the single row marked by the popup is unselected again once
     * the action ends.
     */
    class ListSelectionListener implements VideoListAdapter.SelectionListener {

        @Override
        public void onShowProperties() {
            showProperties(true);
        }

        @Override
        public void onDelete() {
            deleteSelected(true);
        }

        @Override
        public void onShare() {
            shareSelected(true);
        }
    }
    VideoListAdapter.SelectionListener adapterListener = new ListSelectionListener();

    /**
     * Builds a File for each selected row. With none selected, it shows a toast and no dialog.
     * Selection is cleared on dismiss only for popup calls, leaving an action-mode selection in
     * place.
     */
    private void showProperties(boolean fromAdapter) {
        ArrayList<File> selectedFiles = new ArrayList<>();
        for(VideoDetailModel item : items) {
            if(item.isSelected())
                selectedFiles.add(new File(item.getPath()));
        }
        if(selectedFiles.size()>0) {
            propertyDialog.showProperties(context, selectedFiles, new PropertyDialogHelper.DismissCallback() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(fromAdapter)
                        adapter.clearSelection();
                }
            });
        } else {
            Toast.makeText(context,"Please select file",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects the paths of selected rows. The deletion itself starts only after the user confirms
     * in DeleteDialog.
     */
    private void deleteSelected(final boolean fromAdapter) {
        final ArrayList<String> selectedPaths = new ArrayList<>();
        ArrayList<Integer> selectedItems = new ArrayList<>();
        int index;
        for(int i=0;i<items.size();i++) {
            if(items.get(i).isSelected()) {
                selectedPaths.add(items.get(i).getPath());
                index=adapter.countItemsBefore(i);
                // Looping needed only for header, if there wont be any headers then you can directly pass i
                selectedItems.add(index);
            }
        }
        // A one-element array lets the listener reach the dialog, because the variable is not yet
        // assigned when the anonymous listener is created.
        final DeleteDialog[] dialog = new DeleteDialog[1];
        dialog[0] = new DeleteDialog(activity, new DeleteDialog.DeleteDialogListener() {
            @Override
            public void onRemove() {
                // DeleteFilesTask reports progress through this callback, and only the call with
                // finished set updates the lists.
                new DeleteFilesTask(context, selectedPaths, new DeleteFilesTask.DeleteFilesCallback() {
                    @Override
                    public void onDeleteProgress(File file, int done, int total, boolean finished) {
                        if (finished) {
                            // Both the displayed list and the filter backup lose the deleted
                            // paths. Iterating backwards keeps removals from shifting rows not yet
                            // visited. For example, removing index 3 of 5 leaves indices 0 to 2
                            // untouched.
                            for (ArrayList<VideoDetailModel> list : Arrays.asList(items, adapter.allItems)) {
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    if (selectedPaths.contains(list.get(i).getPath()))
                                        list.remove(i);
                                }
                            }
                            // sortItems first strips every header through removeInvalid and then
                            // regroups, so groups left empty by the delete lose their headers.
                            sortItems(items);
                            adapter.clearSelection();
                            // Finishing the mode triggers onDestroyActionMode, which clears the
                            // selection again and nulls the controller's actionMode.
                            if (adapter.actionMode != null) adapter.actionMode.finish();
                            // Sets AppConfig's reloadRequired flag once the deletion has finished.
                            AppConfig.getInstance().reloadRequired = true;
                        }
                    }
                }).execute();
            }

            @Override
            public void onCancel() {
                // Cancel deletes nothing. Only popup calls clear the selection, so an action-mode
                // selection survives a cancel.
                dialog[0].dismiss();
                if (fromAdapter)
                    adapter.clearSelection();
            }
        });
        dialog[0].show();
    }

    private void shareSelected(boolean fromAdapter) {

        try {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("video/*");

            ArrayList<Uri> uriArrayList = new ArrayList<Uri>();
            for (VideoDetailModel item : items) {
                if (item.isSelected()) {
                    File file = new File(item.getPath());
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android N on, the URIs come from FileProvider with the authority
                        // set to the package name plus ".provider". getUriForFile throws for files
                        // outside the provider's configured paths, and the catch below handles
                        // that.
                        imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                        uriArrayList.add(imageUri);
                    } else {
                        imageUri = Uri.fromFile(file);
                        uriArrayList.add(imageUri);
                    }
                }
            }
            // Grants read access on the content URIs to the app the user picks.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriArrayList);
            context.startActivity(Intent.createChooser(shareIntent, "Share Files"));

        } catch (Exception e) {
            Toast.makeText(context, "Can't share video.Please try again later.", Toast.LENGTH_SHORT).show();
        }
        if(fromAdapter)
            adapter.clearSelection();
        // Runs whatever the source of the call, so an action-mode share also ends the mode.
        if(adapter.actionMode!=null) adapter.actionMode.finish();
    }

    public void setItems(ArrayList<VideoDetailModel> items) {
        // sortItems inserts headers into this list in place, and backupItems runs after it so the
        // filter backup holds them too. attach must have run first, since recyclerView and adapter
        // are used here. The adapter keeps the list it was built on, so another list's rows are
        // copied into that one.
        if (this.items != items) {
            this.items.clear();
            this.items.addAll(items);
            items = this.items;
        }
        // Reorders and regroups the adapter's own list in place, so the adapter sees the result
        // without receiving a new list.
        sortItems(items);
        this.items=items;
        configureLayout();
        // Cleared because view type 0 maps to different layouts in different view types, and a
        // recycled holder from the previous layout would otherwise be reused.
        recyclerView.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();
        adapter.backupItems();
        refreshAdapter();
    }

    /**
     * Expects rows already sorted so that equal dates sit next to each other, and acts only in
     * time view. Example: dates D1, D1, D2 become [H(D1), D1, D1, H(D2), D2], and each row's label
     * is set to its group's key.
     */
    public ArrayList<VideoDetailModel> groupByDate(ArrayList<VideoDetailModel> videoDetailModels){
        if (videoDetailModels != null && videoDetailModels.size() != 0) {
            if (AppController.getViewType().equalsIgnoreCase("time_viewtype")){
                // The first row's date is non-null when called from sortItems, because
                // removeInvalid has already dropped dateless rows.
                String key = MediaUtils.formatFullDate(videoDetailModels.get(0).getDate());

                VideoDetailModel videoDetailHead = new VideoDetailModel();
                videoDetailHead.setHeader(true);
                videoDetailHead.setLabel(key);
                // The leading header is skipped by the loop because isHeader() is true for it.
                videoDetailModels.add(0,videoDetailHead);

                for (int i=0;i<videoDetailModels.size();i++) {
                    if (!videoDetailModels.get(i).isHeader()) {
                        if (videoDetailModels.get(i).getDate()!=null) {
                            String temp = MediaUtils.formatFullDate(videoDetailModels.get(i).getDate());
                            if (key.equalsIgnoreCase(temp)) {
                                videoDetailModels.get(i).setLabel(key);
                            } else {
                                key=temp;

                                VideoDetailModel videoDetailModel = new VideoDetailModel();
                                videoDetailModel.setHeader(true);
                                videoDetailModel.setLabel(key);
                                // Inserting at i pushes the current row to i+1. The next pass
                                // finds it equal to the new key and gives it its label.
                                videoDetailModels.add(i,videoDetailModel);
                            }
                        }
                    }
                }
            }
        }
        return videoDetailModels;
    }

    /**
     * Groups by first character, compared ignoring case, so "apple" and "Avatar" share one header
     * labelled with the first row's character. It walks and inserts headers the same way
     * groupByDate does.
     */
    public ArrayList<VideoDetailModel> groupByName(ArrayList<VideoDetailModel> videoDetailModels){
        if (videoDetailModels != null && videoDetailModels.size() != 0) {
            if (AppController.getViewType().equalsIgnoreCase("time_viewtype")){
                String key = String.valueOf(videoDetailModels.get(0).getName().charAt(0));

                VideoDetailModel videoDetailHead = new VideoDetailModel();
                videoDetailHead.setHeader(true);
                videoDetailHead.setLabel(key);
                videoDetailModels.add(0,videoDetailHead);

                for (int i=0;i<videoDetailModels.size();i++) {
                    if (!videoDetailModels.get(i).isHeader()) {
                        if (String.valueOf(videoDetailModels.get(i).getName().charAt(0))!=null) {
                            String temp = String.valueOf(videoDetailModels.get(i).getName().charAt(0));
                            if (key.equalsIgnoreCase(temp)) {
                                videoDetailModels.get(i).setLabel(key);
                            } else {
                                key=temp;

                                VideoDetailModel videoDetailModel = new VideoDetailModel();
                                videoDetailModel.setHeader(true);
                                videoDetailModel.setLabel(key);

                                videoDetailModels.add(i,videoDetailModel);
                            }
                        }
                    }
                }
            }
        }
        return videoDetailModels;
    }

    /**
     * Rereads the display fields and rebinds every row, so it should run after those settings
     * change.
     */
    public void refreshAdapter() {
        adapter.loadDisplaySettings();
    }

    /**
     * Drops header rows and rows with no date, editing the list in place. Example: [H, A, H, B]
     * becomes [A, B], because the index steps back after each removal.
     */
    public ArrayList<VideoDetailModel> removeInvalid(ArrayList<VideoDetailModel> videoDetailModels) {
        if (videoDetailModels != null && videoDetailModels.size() != 0) {
            for (int i=0;i<videoDetailModels.size();i++) {
                if (videoDetailModels.get(i).isHeader() || videoDetailModels.get(i).getDate()==null) {
                    videoDetailModels.remove(i);
                    // Stay on the same index, the next item has shifted into it
                    i--;
                }
            }
        }
        return videoDetailModels;
    }

    public void setDialogListener(DialogListener listener) {
    }

    /**
     * The adapter is built on this same list object, so both share it; setItems copies another
     * list's rows into it.
     */
    public void attach(RecyclerView recyclerView,ArrayList<VideoDetailModel> items) {
        this.recyclerView=recyclerView;
        configureLayout();
        this.items=items;

        adapter = new VideoListAdapter(context, this.items);
        adapter.setSelectionListener(adapterListener);
        // Hands over the callback that the adapter uses to start the contextual mode.
        adapter.setActionMode(actionMode,actionCallback);
        setItems(this.items);
        recyclerView.setAdapter(adapter);
    }

    class ActionModeCallback implements ActionMode.Callback {
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Ending the mode by any route clears every row's flag and both totals through the
            // adapter.
            actionMode = null;
            adapter.clearSelection();
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater=mode.getMenuInflater();
            // actionModeView is read in onPrepareActionMode, so this must run first.
            actionModeView = activity.getLayoutInflater().inflate(R.layout.actionmode, null);
            // The custom view replaces the standard title area, and the count is written into it.
            mode.setCustomView(actionModeView);
            inflater.inflate(R.menu.contextual, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            TextView titleTxt = actionModeView.findViewById(R.id.item_count);
            // Runs on every invalidate from the adapter, so the count follows each tap.
            titleTxt.setText(adapter.selectedCount + "");
            titleTxt.setOnClickListener(null);

            mode.setTitle(adapter.selectedCount + "");
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch(item.getItemId()){
                case R.id.menu_play:
                    // Collects selected rows in their displayed order and plays them as the
                    // player's list, starting from the first. With none selected, it shows a toast
                    // instead.
                    ArrayList<VideoDetailModel> selectedVideos = new ArrayList<>();

                    for(VideoDetailModel video : items) {
                        if(video.isSelected())
                            selectedVideos.add(video);
                    }
                    PlayerActivity.videoList=selectedVideos;
                    if (selectedVideos.size()>0) {

                        Intent playIntent=new Intent(context,PlayerActivity.class);
                        playIntent.putExtra("videoPath",selectedVideos.get(0).getPath());
                        playIntent.putExtra("isStream",false);

                        context.startActivity(playIntent);
                    } else {
                        Toast.makeText(context,"Something went wrong.",Toast.LENGTH_SHORT).show();
                    }
                    if (adapter.actionMode!=null){
                        adapter.actionMode.finish();
                    }
                    return true;
                case R.id.menu_delete:
                    // The action-mode path passes false, so cancelling the delete dialog keeps the
                    // selection.
                    deleteSelected(false);

                    return true;
                case R.id.menu_share:
                    shareSelected(false);

                    return true;
                case R.id.menu_property:
                    showProperties(false);

                    return true;
                case(R.id.menu_lock):
                    return true;
                case(R.id.menu_unlock):
                    return true;
                default:
                    return false;
            }
        }

    }

    /**
     * Builds a new GridLayoutManager on every call: 3 spans with the header lookup in time view, 1
     * span otherwise. On the first call from attach the adapter is still null, and the null check
     * skips the notify.
     */
    public void configureLayout(){

        HeaderSpanSizeLookup spanSizeLookup = new HeaderSpanSizeLookup();

        if (AppController.getViewType().equalsIgnoreCase("time_viewtype")) {
            layoutManager = new GridLayoutManager(context,3);
            layoutManager.setSpanSizeLookup(spanSizeLookup);
        } else{
            layoutManager = new GridLayoutManager(context,1);
        }

        recyclerView.setLayoutManager(layoutManager);
        // Re-sets the adapter so the new layout manager rebinds it.
        recyclerView.setAdapter(adapter);

        try {
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Header rows span the full width of the grid
    class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            try {
                if (position < items.size()) {
                    if (items.get(position).isHeader()) {
                        // Must equal the span count given to the time-view GridLayoutManager, or
                        // headers would not fill the row.
                        return 3;
                    }
                }
            } catch (Exception e) {
                return 1;
            }
            return 1;
        }
    }

    /**
     * removeInvalid runs first, so headers and dateless rows never reach the comparator, whose
     * date branch needs a non-null date. Names go through String.valueOf, so a null name sorts as
     * "null". Sorting is ascending and reversed afterwards when descending order is set.
     */
    public ArrayList<VideoDetailModel> prepareItems(ArrayList<VideoDetailModel> videoDetailModels) {
        removeInvalid(videoDetailModels);
        final String sortType = AppController.getSortType();
        Collections.sort(videoDetailModels, new Comparator<VideoDetailModel>() {
            @Override
            public int compare(VideoDetailModel a, VideoDetailModel b) {
                if (sortType.equalsIgnoreCase("sort_name"))
                    return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
                if (sortType.equalsIgnoreCase("sort_size"))
                    return Long.compare(a.getSize(), b.getSize());
                // Any sort type other than name or size sorts by date.
                return a.getDate().compareTo(b.getDate());
            }
        });
        if (AppController.isSortDesc())
            Collections.reverse(videoDetailModels);
        return videoDetailModels;
    }

    /**
     * Sorts by the stored sort type and order; in time view the list then gets date or name headers
     * by sort type. The argument itself is mutated and returned.
     */
    public ArrayList<VideoDetailModel> sortItems(ArrayList<VideoDetailModel> videoDetailModels) {
        // this.items now points to the passed list, so later selection actions read whichever list
        // was sorted last.
        this.items=prepareItems(videoDetailModels);
        if (AppController.getViewType().equalsIgnoreCase("time_viewtype")) {
            if (AppController.getSortType().equalsIgnoreCase("sort_date")){
                groupByDate(this.items);
            } else {
                if (AppController.getSortType().equalsIgnoreCase("sort_name")) {
                    groupByName(this.items);
                }
            }
        }
        // The same object as this.items, now sorted and, in time view, grouped.
        return videoDetailModels;
    }
}
