package org.pridevex.libretorrent.ui.feeds;

/**
 * A feed channel: its RSS URL, the folder and choices its torrents are added with when auto start
 * is on, and how its last refresh went (time, error).
 */
public class FeedChannel {
    public long id;
    public String name;
    public String url;
    public String path;
    public boolean autoStart;
    public boolean sequential;
    public boolean isPrivate;
    public long lastUpdate;
    public String error;
}
