package org.pridevex.libretorrent.ui.createtorrent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The create-torrent screen: the form (b), the build progress (j) and the build state (l). */
public class u extends ViewModel {

    public final t b = new t();
    public final MutableLiveData<Integer> progress = new MutableLiveData<>(0);
    public final MutableLiveData<b_2> state = new MutableLiveData<>();

    public LiveData<Integer> j() {
        return progress;
    }

    public LiveData<b_2> l() {
        return state;
    }

    /** A build state. */
    public static class b_2 {

        public enum a_2 { BUILDING }

        public final a_2 a;

        public b_2(a_2 a) {
            this.a = a;
        }
    }
}
