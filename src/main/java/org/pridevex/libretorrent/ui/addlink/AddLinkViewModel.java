package org.pridevex.libretorrent.ui.addlink;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

/** The add-link dialog: the typed link and whether its action button (clear) shows. */
public class AddLinkViewModel extends ViewModel {

    public final ObservableField<String> link = new ObservableField<>();
    public final ObservableBoolean actionVisible = new ObservableBoolean();

    public AddLinkViewModel() {
        link.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                String s = link.get();
                actionVisible.set(s != null && !s.isEmpty());
            }
        });
    }

    /**
     * The link, trimmed, if it is a magnet link (a bare 40-digit info-hash becomes one) or an
     * http(s) URL; otherwise null.
     */
    public String checkedLink() {
        String s = link.get() == null ? "" : link.get().trim();
        if (s.matches("(?i)[0-9a-f]{40}")) {
            return "magnet:?xt=urn:btih:" + s;
        }
        if (s.matches("(?i)magnet:\\?.*xt=urn:bt[im]h:.+") || s.matches("(?i)https?://[^\\s/]+\\S*")) {
            return s;
        }
        return null;
    }
}
