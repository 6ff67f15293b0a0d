package org.pridevex.libretorrent.ui.addlink;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

/** The add-link dialog: the typed link and whether its action button shows. */
public class AddLinkViewModel extends ViewModel {

    public final ObservableField<String> link = new ObservableField<>();
    public final ObservableBoolean actionVisible = new ObservableBoolean();
}
