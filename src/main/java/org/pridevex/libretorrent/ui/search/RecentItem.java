package org.pridevex.libretorrent.ui.search;

/**
 * One history row: the search term and its last-used time as epoch seconds in text.
 */
public class RecentItem {
    String term;
    String last;

    public String getLast(){
        return last;
    }

    public String getTerm(){
        return term;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
