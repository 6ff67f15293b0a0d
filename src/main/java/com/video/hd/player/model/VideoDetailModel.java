package com.video.hd.player.model;

import java.util.Date;

/**
 * One row of the video lists, stored by Gson in the recent list. Video rows keep the file path in
 * rating, the display name in views, the bucket name in thumbnail, the bucket id in title, the
 * parent folder in url, the size in bytes in duration and the length in ms in description.
 * Header rows are flagged with downloaded; selected rows with watched.
 */
public class VideoDetailModel {

    public String title;
    public boolean watched;

    private String rating;
    private String views;
    private String thumbnail;
    private String url;
    private int videoId;
    private long duration;
    private String description;
    private String category;
    private String comment;
    private Date uploadDate;
    private String author;
    private boolean downloaded;
    private boolean favorite;

    public VideoDetailModel() {
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public boolean isWatched() { return watched; }
    public void setWatched(boolean watched) { this.watched = watched; }

    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }

    public String getViews() { return views; }
    public void setViews(String views) { this.views = views; }

    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public int getVideoId() { return videoId; }
    public void setVideoId(int videoId) { this.videoId = videoId; }

    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }

    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }

    public Date getUploadDate() { return uploadDate; }
    public void setUploadDate(Date uploadDate) { this.uploadDate = uploadDate; }

    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }

    public boolean isDownloaded() { return downloaded; }
    public void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }

    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
}
