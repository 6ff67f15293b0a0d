package org.pridevex.libretorrent.ui.result;

/**
 * One search result row. A title of "list_ads_google" marks an ad row. link is the address of the
 * result's magnet lookup.
 */
public class ResultItem {

    String title;
    int seeds;
    String size;
    int leeches;
    String quality;
    String link;

    ResultItem(String title, int seeds, String size, int leeches, String quality, String link) {
        this.title = title;
        this.seeds = seeds;
        this.size = size;
        this.leeches = leeches;
        this.quality = quality;
        this.link = link;
    }
}
