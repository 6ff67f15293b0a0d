package org.pridevex.libretorrent.ui.detailtorrent;

import androidx.lifecycle.ViewModel;

/** The torrent detail screen: what the engine reports (i) and what the user may change (j). */
public class y extends ViewModel {

    public final a0 i = new a0();
    public final b0 j = new b0();
}
