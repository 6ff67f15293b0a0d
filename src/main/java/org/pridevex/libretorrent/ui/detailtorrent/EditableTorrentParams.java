package org.pridevex.libretorrent.ui.detailtorrent;

import androidx.databinding.BaseObservable;

/** What the user may change on a torrent. Property ids fired: 11 name, 20 sequential download. */
public class EditableTorrentParams extends BaseObservable {

    private String name;
    private boolean sequential;

    public String f() {
        return name;
    }

    public boolean h() {
        return sequential;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(11);
    }

    public void m(boolean sequential) {
        this.sequential = sequential;
        notifyPropertyChanged(20);
    }
}
