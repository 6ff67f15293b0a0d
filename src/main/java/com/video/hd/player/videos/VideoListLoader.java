/*
 * Builds the lists a video player shows from the device's MediaStore: one row per video folder
 * (bucket), or one row per video file in a bucket, and can then insert date header rows and ad
 * marker rows into those lists. The VideoSource interface is the entry point;
 * MediaVideoSource.refresh picks the folder query or the per-bucket video query from the app's
 * current view type. queryFolders and queryAllVideos each produce folder rows and both call
 * countExistingFiles once per new bucket, so a folder list costs one extra MediaStore query per
 * bucket. Date headers and ad rows are added in later passes over an already queried list; the ad
 * helpers return new lists, while addDateHeaders edits the list it is given. The loader keeps the
 * folder list and a position counter as state between calls.
 */
package com.video.hd.player.videos;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.video.hd.player.AppController;
import com.video.hd.player.data.AppConfig;
import com.video.hd.player.model.VideoDetailModel;
import com.video.hd.player.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;

public class VideoListLoader {

    /**
     * Inner class rather than static, so its methods read and write the enclosing loader's
     * position and call its query methods.
     */
    class MediaVideoSource implements VideoListLoader.VideoSource {

        @Override
        public int getPosition() {
            return VideoListLoader.this.position;
        }

        @Override
        public void init() {
            // Sets the shared position back to zero; getPosition reports the same field, so both
            // values go through the loader.
            VideoListLoader.this.position = 0;
        }

        @Override
        public ArrayList<VideoDetailModel> refresh(String bucketID, boolean showHiddens) {
            Log.d("LoadFiles", "onRefresh: ");

            // The match ignores case, so "FOLDER_VIEWTYPE" also gives the folder list. In that
            // mode bucketID is not used, and in the other mode showHiddens is not used.
            if (AppController.getViewType().equalsIgnoreCase("folder_viewtype")) {
                return VideoListLoader.this.queryFolders(showHiddens);
            }
            // An empty bucketID makes queryVideosInBucket return the videos of every bucket rather
            // than one.
            return VideoListLoader.this.queryVideosInBucket(bucketID);
        }
    }

    private final Context context;
    /**
     * Public and replaceable; callers go through this field instead of calling the query methods
     * directly.
     */
    public VideoSource source = new MediaVideoSource();

    private int position = 0;

    /**
     * Columns are read by index in queryAllVideos (0 = bucket id, 1 = bucket name, 2 = file path),
     * so changing this order changes what those reads return.
     */
    private final String[] projection = {"bucket_id", "bucket_display_name", "_data"};

    /**
     * Filled by queryAllVideos and scanned by hasBucket while that query runs; the same list
     * object is what queryAllVideos hands back.
     */
    ArrayList<VideoDetailModel> folders = new ArrayList();


    /**
     * refresh returns either folder rows or video rows, depending on the implementation and its
     * view setting.
     */
    public interface VideoSource {
        int getPosition();

        void init();

        ArrayList<VideoDetailModel> refresh(String bucketID, boolean showHiddens);
    }

    public VideoListLoader(Context context) {
        this.context = context;
    }

    /**
     * Ad rows are marked by carrying the config adMarker in both path and bucket name.
     */
    private VideoDetailModel newAdItem() {
        VideoDetailModel adModel = new VideoDetailModel();
        adModel.setPath(AppConfig.getInstance().adMarker);
        adModel.setBucketName(AppConfig.getInstance().adMarker);
        return adModel;
    }

    /**
     * Folder rows hold their bucket ids in queryAllVideos. This is a linear scan, so the dedup grows
     * with the square of the bucket count.
     */
    private boolean hasBucket(String bucketId) {
        for (int i = 0; i < this.folders.size(); i++) {
            if (this.folders.get(i).getBucketId().equals(bucketId)) {
                return true;
            }
        }
        return false;
    }


    private int countExistingFiles(String bucket) {

        try {
            // Counts rows for one bucket id that still have a file on disk, so deleted files whose
            // MediaStore rows remain are not counted. For example, 5 rows with 2 missing files
            // gives 3.
            String selection = MediaStore.Video.Media.BUCKET_ID + " = ?";
            String sortOrder = "datetaken DESC";
            Cursor c = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{bucket}, sortOrder);
            int existedFiles = 0;
            if (c.getCount() > 0) {
                int i = 0;
                while (i < c.getCount()) {
                    c.moveToPosition(i);
                    String path = c.getString(c.getColumnIndexOrThrow("_data"));
                    // The check touches the file system once per row, so large buckets cost one
                    // stat call per video.
                    if (new File(path).exists()) {
                        existedFiles++;
                    }

                    i++;
                }
            } else {
                c.close();
                return 0;
            }
            c.close();
            return existedFiles;
        } catch (Exception err) {
            err.printStackTrace();
        }
        return 0;

    }

    private Date getYesterdayDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so on the first of a month this gives the
        // last day of the previous month.
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    public ArrayList<VideoDetailModel> insertAds(ArrayList<VideoDetailModel> models) {
        ArrayList<VideoDetailModel> newModels = new ArrayList();
        int i = 0;
        int adCount = 0;
        // Each input row is copied in order, and an ad row may follow it. The input list is left
        // unchanged and a new list is returned.
        while (i < models.size()) {
            try {
                newModels.add(models.get(i));
                adCount++;
                // A fresh threshold of 7, 8 or 9 is drawn for every row, so an ad follows after at
                // least 7 and at most 9 rows since the last ad. By the ninth row, any draw is at
                // most 9, so an ad is always added there.
                int val = 7 + new Random().nextInt(3);
                if (adCount >= val) {
                    newModels.add(newAdItem());
                    adCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }


        return newModels;

    }

    /**
     * Same interleaving as insertAds but with thresholds of 8 to 10. It also adds one trailing ad
     * when the result is short.
     */
    public ArrayList<VideoDetailModel> insertAdsWithMinimum(ArrayList<VideoDetailModel> models) {
        ArrayList<VideoDetailModel> newModels = new ArrayList();
        int i = 0;
        int adCount = 0;
        while (i < models.size()) {
            try {
                newModels.add(models.get(i));
                adCount++;
                // The threshold is redrawn on each row. At 10 rows every draw is met, so gaps
                // between ads run from 8 to 10 rows.
                if (adCount >= 8 + new Random().nextInt(3)) {
                    newModels.add(newAdItem());
                    adCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
        // Inputs of 0 to 7 rows never reach the loop threshold, so they end with exactly one ad
        // row at the end. An empty input returns a list holding only that ad. For 7 rows the
        // result is 8 rows: the 7 videos and then the ad.
        if (newModels.size() < 8) {
            newModels.add(newAdItem());
        }
        return newModels;
    }


    public ArrayList<VideoDetailModel> insertAdsBySection(ArrayList<VideoDetailModel> models) {
        ArrayList<VideoDetailModel> newModels = new ArrayList();
        int i = 0;
        int adCount = 0;
        while (i < models.size()) {
            try {
                newModels.add(models.get(i));


                // The next item's header flag marks a date header, so this counts section ends
                // and puts the ad before a header. On the last item, get(i + 1) throws, which is
                // caught after the item is already added.
                if (models.get(i + 1).isHeader()) {

                    adCount++;
                    // Ad rows here are also flagged header, so they read as headers on a later
                    // pass.
                    if (adCount >= 8 + new Random().nextInt(3)) {

                        // Unlike newAdItem, this ad row is flagged header and has no bucket name
                        // set, only the adMarker path.
                        VideoDetailModel adModel = new VideoDetailModel();
                        adModel.setHeader(true);
                        adModel.setPath(AppConfig.getInstance().adMarker);

                        newModels.add(adModel);
                        adCount = 0;


                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
        return newModels;
    }

    public ArrayList<VideoDetailModel> queryFolders(boolean showHiddens) {

        String[] projection =
                {
                        MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Video.Media.DATA
                };

        Uri videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // Newest first, so for each bucket the first row seen gives that folder's date and path in
        // the loop below.
        String sortOrder = "datetaken DESC";

        Cursor cur = this.context.getContentResolver().query(videosUri,
                projection, // Which columns to return
                null,       // Return all rows
                null,
                sortOrder);

        ArrayList<VideoDetailModel> list = new ArrayList<VideoDetailModel>();

        if (cur != null) {
            if (cur.getCount() > 0) {
                Log.v("ListingImages", " query count=" + cur.getCount());
                ArrayList hiddenIds = AppController.getExcluded();
                // Rows come one per video, newest first, so a bucket's first row stands for it.
                HashSet<Long> listedIds = new HashSet<>();
                // moveToFirst is false for an empty result; together with the count check above,
                // this leaves the list empty.
                if (cur.moveToFirst()) {
                    String bucketName;
                    long date;
                    String data;

                    int bucketColumn = cur.getColumnIndex(
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

                    int dateColumn = cur.getColumnIndex(
                            MediaStore.Video.Media.DATE_TAKEN);

                    int pathColumn = cur.getColumnIndex(
                            MediaStore.Video.Media.DATA);
                    int folderIdColumn = cur.getColumnIndex(
                            MediaStore.Video.Media.BUCKET_ID);
                    do {
                        // Get the field values
                        bucketName = cur.getString(bucketColumn);
                        // datetaken is already in milliseconds.
                        date = cur.getLong(dateColumn);
                        data = cur.getString(pathColumn);
                        long folderId = cur.getInt(folderIdColumn);

                        // hidden folders are listed only on request, flagged as excluded
                        boolean isFavorite = false;
                        // Hidden ids are strings, so the numeric id is compared as text. Hidden
                        // folders are left out unless showHiddens is set, and flagged excluded
                        // when shown.
                        if (hiddenIds.contains(folderId + "")) {
                            isFavorite = true;
                            if (!showHiddens) {
                                if (!cur.moveToNext()) {
                                    break;
                                }
                                continue;
                            }
                        }

                        // Rows with a null or empty bucket name are skipped. HashSet.add returns
                        // false for an id already seen, so later rows of a listed bucket are
                        // skipped too.
                        if (bucketName != null && bucketName.length() > 0 && listedIds.add(folderId)) {

                            VideoDetailModel model = new VideoDetailModel();
                            model.setBucketId(folderId + "");
                            model.setBucketName(bucketName);

                            model.setDate(new Date(date));


                            String url = null;
                            try {
                                File f = new File(data);
                                // The folder path is the parent directory of the newest video. If
                                // _data is null or has no parent, the File constructor throws, and
                                // the catch leaves url null.
                                File parent = new File(f.getParent());

                                url = parent.getPath();
                            } catch (Exception e) {

                            }
                            // A failed parent lookup leaves the folder row in the list with an
                            // empty path rather than dropping it.
                            if (url == null) {
                                url = "";
                            }
                            model.setFolderPath(url);

                            // the folder's file count is kept in the video id
                            model.setVideoCount(countExistingFiles(folderId + ""));
                            model.setExcluded(isFavorite);
                            list.add(model);
                            Log.v("ListingImages", " bucket=" + projection + "  date_taken=" + date + "  _data=" + projection + " bucket_id=" + folderId);

                            if (!cur.moveToNext()) {
                                break;
                            }
                        } else {
                            if (!cur.moveToNext()) break;
                            continue;
                        }
                    } while (true);
                }
            }
            // The cursor is closed whenever it is non-null, including for an empty result.
            cur.close();
        }
        return list;
    }


    public ArrayList<VideoDetailModel> queryVideosInBucket(String bucketID) {
        ArrayList<VideoDetailModel> list = new ArrayList<VideoDetailModel>();
        // The first query covers all videos sorted by modification time, newest first. It is only
        // kept when bucketID is empty; otherwise it is closed and replaced with a query filtered
        // by that bucket id.
        Cursor c = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "LOWER(" + MediaStore.Video.Media.DATE_MODIFIED + ") DESC");
        if (!bucketID.equals("")) {
            c.close();
            c = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{bucketID}, "LOWER(" + MediaStore.Video.Media.DATE_MODIFIED + ") DESC");
        }
        int i = 0;
        while (i < c.getCount()) {
            c.moveToPosition(i);
            String path = c.getString(c.getColumnIndexOrThrow("_data"));
            String fileName = c.getString(c.getColumnIndexOrThrow("_display_name"));
            long size = c.getLong(c.getColumnIndexOrThrow("_size"));
            long dateModified = c.getLong(c.getColumnIndexOrThrow("date_modified"));
            // The width and height strings are joined with " * ", for example "1920 * 1080". If a
            // column is null, the text "null" appears in its place.
            String resolution = c.getString(c.getColumnIndexOrThrow("width")) + " * " + c.getString(c.getColumnIndexOrThrow("height"));
            String mimeType = c.getString(c.getColumnIndexOrThrow("mime_type"));
            String duration = c.getString(c.getColumnIndexOrThrow("duration"));
            String bucketId = c.getString(c.getColumnIndex("bucket_id"));
            String bucketName = c.getString(c.getColumnIndex("bucket_display_name"));
            // Rows whose file is gone from disk are left out, so the result can be shorter than
            // the cursor count.
            if (new File(path).exists()) {
                VideoDetailModel model = new VideoDetailModel();
                if (fileName == null) {
                    fileName = "";
                }
                model.setName(fileName);
                model.setPath(path);
                // date_modified is read in seconds and the Date constructor takes milliseconds, so
                // the value is multiplied by 1000. For example, 1000 seconds becomes 1,000,000 ms.
                model.setDate(new Date(dateModified * 1000));
                model.setSize(size);
                model.setResolution(resolution);
                model.setMimeType(mimeType);
                model.setLength(duration);
                model.setBucketId(bucketId);
                model.setBucketName(bucketName);
                model.setFolderPath(new File(path).getParentFile().getAbsolutePath());
                list.add(model);
            }
            i++;
        }
        c.close();

        return list;
    }


    /**
     * Edits the given list in place and returns that same list. A null or empty list is returned
     * unchanged. The input should be sorted by date, because a header is added each time the
     * formatted date differs from the previous video's date.
     */
    public ArrayList<VideoDetailModel> addDateHeaders(ArrayList<VideoDetailModel> videoDetailModels) {

        if (videoDetailModels != null && videoDetailModels.size() != 0) {


            String currentDate = MediaUtils.formatFullDate(Calendar.getInstance().getTime());
            String yesterdayDate = MediaUtils.formatFullDate(getYesterdayDate());
            // The first video's formatted date starts the first section. Dates are compared as
            // formatted text, so two videos share a section whenever formatFullDate gives them the
            // same string.
            String currentHeader = MediaUtils.formatFullDate(videoDetailModels.get(0).getDate());


            if (currentHeader.equalsIgnoreCase(currentDate)) {

                VideoDetailModel header = new VideoDetailModel();
                header.setHeader(true);
                header.setPath("Date");
                header.setLabel("Today");
                videoDetailModels.add(0, header);
            } else if (currentHeader.equalsIgnoreCase(yesterdayDate)) {

                VideoDetailModel header = new VideoDetailModel();
                header.setHeader(true);
                header.setPath("Date");
                header.setLabel("Yesterday");
                videoDetailModels.add(0, header);
            } else {

                VideoDetailModel header = new VideoDetailModel();
                header.setHeader(true);
                header.setPath("Date");
                header.setLabel(currentHeader);
                videoDetailModels.add(0, header);

            }


            // The bound is read again on each pass, because headers inserted inside the loop make
            // the list longer.
            for (int i = 0; i < videoDetailModels.size(); i++) {

                // Header rows carry header = true, so they are skipped, including the one just
                // added at index 0.
                if (!videoDetailModels.get(i).isHeader()) {
                    if (videoDetailModels.get(i).getDate() == null) {
                        continue;
                    }

                    String updateDate = MediaUtils.formatFullDate(videoDetailModels.get(i).getDate());


                    // Each video in the current section gets the same label as its header:
                    // "Today", "Yesterday", or the formatted date.
                    if (currentHeader.equalsIgnoreCase(updateDate)) {
                        if (currentHeader.equalsIgnoreCase(currentDate)) {
                            videoDetailModels.get(i).setLabel("Today");
                        } else if (currentHeader.equalsIgnoreCase(yesterdayDate)) {
                            videoDetailModels.get(i).setLabel("Yesterday");
                        } else {
                            videoDetailModels.get(i).setLabel(currentHeader);
                        }
                    } else {


                        currentHeader = updateDate;
                        if (updateDate.equalsIgnoreCase(currentDate)) {

                            VideoDetailModel header = new VideoDetailModel();
                            header.setHeader(true);
                            header.setPath("Date");
                            header.setLabel("Today");
                            // Inserting at i pushes the current video to i + 1, so the next pass
                            // reaches it with a matching date and labels it. For example, dates
                            // D1, D1, D2 become header D1, video, video, header D2, video.
                            videoDetailModels.add(i, header);
                        } else if (updateDate.equalsIgnoreCase(yesterdayDate)) {

                            VideoDetailModel header = new VideoDetailModel();
                            header.setHeader(true);
                            header.setPath("Date");
                            header.setLabel("Yesterday");
                            videoDetailModels.add(i, header);
                        } else {

                            VideoDetailModel header = new VideoDetailModel();
                            header.setHeader(true);
                            header.setPath("Date");
                            header.setLabel(updateDate);
                            videoDetailModels.add(i, header);
                        }


                    }
                }

            }

        }


        // The returned list is the caller's own list, now with header rows added.
        return videoDetailModels;

    }


    public ArrayList<VideoDetailModel> queryAllVideos() {
        // The list returned by the previous call is the same object as this field, so clear()
        // empties that list for any caller still holding it before a new list takes its place.
        this.folders.clear();
        this.folders = new ArrayList();
        ArrayList<String> excludedIds = AppController.getExcluded();
        // Uses the three-column projection field, newest first, so each bucket's first row decides
        // its name and folder path.
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.projection, null, null, "datetaken DESC");
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                // hasBucket scans the folders collected so far, so each bucket is added once, from
                // its newest row.
                if (!hasBucket(id)) {
                    boolean hide = false;
                    // Excluded ids are matched as strings against the bucket id text, and a match
                    // only flags the folder as excluded; unlike queryFolders, hidden folders stay
                    // in the list.
                    for (int i = 0; i < excludedIds.size(); i++) {
                        if (excludedIds.get(i).equals(id)) {
                            hide = true;
                        }
                    }
                    VideoDetailModel folder = new VideoDetailModel();
                    folder.setBucketName(cursor.getString(1));
                    folder.setBucketId(id);
                    folder.setVideoCount(countExistingFiles(cursor.getString(0)));
                    String pathStr = cursor.getString(2);
                    // The folder path is the text before the last separator in the file path. For
                    // example, "/sdcard/Movies/a.mp4" gives "/sdcard/Movies".
                    folder.setFolderPath(pathStr.substring(0, pathStr.lastIndexOf(File.separator)));
                    folder.setExcluded(hide);
                    this.folders.add(folder);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception occurs partway through, the folders collected before it are still
        // returned.
        return this.folders;
    }

}
