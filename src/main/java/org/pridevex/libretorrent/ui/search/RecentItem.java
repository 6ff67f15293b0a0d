package org.pridevex.libretorrent.ui.search;

/**
 * One history row: the search term (path) and its last-used time as epoch seconds in text.
 */
public class RecentItem {
    String path;
    String last;

    public String getLast(){
        return last;
    }

    public String getPath(){
        return path;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
