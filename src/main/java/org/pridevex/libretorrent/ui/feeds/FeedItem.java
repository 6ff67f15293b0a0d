package org.pridevex.libretorrent.ui.feeds;

/** An item of a channel's feed: its title, publication date and torrent link. */
public class FeedItem {
    public String title;
    public String link;
    public long pubDate;
}
