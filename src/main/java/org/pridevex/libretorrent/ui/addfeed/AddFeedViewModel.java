package org.pridevex.libretorrent.ui.addfeed;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

/**
 * State of the add/edit feed dialog: the form (presenter), whether the folder chooser shows, and
 * whether a new feed is added or an existing one edited.
 */
public class AddFeedViewModel extends ViewModel {

    public enum Mode { ADD, EDIT }

    public final AddFeedPresenter presenter = new AddFeedPresenter();
    public final ObservableBoolean folderChooserVisible = new ObservableBoolean();
    private Mode mode = Mode.ADD;

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
