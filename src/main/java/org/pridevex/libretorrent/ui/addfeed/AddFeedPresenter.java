/*
 * Holds the add-feed form's six values. The views write them through the on...Changed methods and
 * read them back through the getters. Each write fires a numbered property change so bound views
 * refresh. The getters only read and fire nothing.
 */
package org.pridevex.libretorrent.ui.addfeed;

import androidx.databinding.BaseObservable;

/**
 * The add-feed form. Each change fires the property id that AddFeedBindingImpl watches:
 * 2 autoStart, 8 name, 11 url, 12 sequential, 17 private, 28 path.
 */
public class AddFeedPresenter extends BaseObservable {

    private String name;
    private String url;
    private String path;
    private boolean autoStart;
    private boolean sequential;
    private boolean isPrivate;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public boolean isSequential() {
        return sequential;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * The value is stored before notifying, so a bound view that reads getName during the change
     * sees the new name. Null is kept as is.
     */
    public void onNameChanged(String name) {
        this.name = name;
        notifyPropertyChanged(8);
    }

    public void onUrlChanged(String url) {
        this.url = url;
        notifyPropertyChanged(11);
    }

    public void onPathChanged(String path) {
        this.path = path;
        notifyPropertyChanged(28);
    }

    public void onAutoStartChanged(boolean autoStart) {
        this.autoStart = autoStart;
        notifyPropertyChanged(2);
    }

    public void onSequentialChanged(boolean sequential) {
        this.sequential = sequential;
        notifyPropertyChanged(12);
    }

    public void onPrivateChanged(boolean isPrivate) {
        this.isPrivate = isPrivate;
        notifyPropertyChanged(17);
    }
}
