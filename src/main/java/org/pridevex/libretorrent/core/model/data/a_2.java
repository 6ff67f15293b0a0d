package org.pridevex.libretorrent.core.model.data;

/** One file of a torrent (the detail screen only counts them). */
public class a_2 {
}
