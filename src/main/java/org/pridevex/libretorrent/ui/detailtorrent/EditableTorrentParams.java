package org.pridevex.libretorrent.ui.detailtorrent;

import androidx.databinding.BaseObservable;

/** What the user may change on a torrent. Property ids fired: 11 name, 20 sequential download. */
public class EditableTorrentParams extends BaseObservable {

    private String name;
    private boolean sequential;

    public String getName() {
        return name;
    }

    public boolean isSequential() {
        return sequential;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(11);
    }

    public void setSequential(boolean sequential) {
        this.sequential = sequential;
        notifyPropertyChanged(20);
    }
}
