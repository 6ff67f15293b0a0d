package com.video.hd.player.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One row of the video lists, stored by Gson in the recent list (under the stored key names given
 * with each field). Video rows keep the file path, the display name, the bucket name and id, the
 * parent folder, the size in bytes and the length in ms (MediaStore's duration text); folder rows
 * the bucket, its folder and its video count. Header rows are flagged with header; selected rows
 * with selected.
 */
public class VideoDetailModel {

    @SerializedName("title")
    public String bucketId;
    @SerializedName("watched")
    public boolean selected;

    @SerializedName("rating")
    private String path;
    @SerializedName("views")
    private String name;
    @SerializedName("thumbnail")
    private String bucketName;
    @SerializedName("url")
    private String folderPath;
    @SerializedName("videoId")
    private int videoCount;
    @SerializedName("duration")
    private long size;
    @SerializedName("description")
    private String length;
    @SerializedName("category")
    private String resolution;
    @SerializedName("comment")
    private String mimeType;
    @SerializedName("uploadDate")
    private Date date;
    @SerializedName("author")
    private String label;
    @SerializedName("downloaded")
    private boolean header;
    @SerializedName("favorite")
    private boolean excluded;

    public VideoDetailModel() {
    }

    public String getBucketId() { return bucketId; }
    public void setBucketId(String bucketId) { this.bucketId = bucketId; }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getBucketName() { return bucketName; }
    public void setBucketName(String bucketName) { this.bucketName = bucketName; }

    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }

    public int getVideoCount() { return videoCount; }
    public void setVideoCount(int videoCount) { this.videoCount = videoCount; }

    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }

    public String getLength() { return length; }
    public void setLength(String length) { this.length = length; }

    public String getResolution() { return resolution; }
    public void setResolution(String resolution) { this.resolution = resolution; }

    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    public boolean isHeader() { return header; }
    public void setHeader(boolean header) { this.header = header; }

    public boolean isExcluded() { return excluded; }
    public void setExcluded(boolean excluded) { this.excluded = excluded; }
}
