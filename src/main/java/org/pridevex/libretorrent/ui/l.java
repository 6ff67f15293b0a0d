package org.pridevex.libretorrent.ui;

import android.content.Context;

import org.libtorrent4j.SessionManager;
import org.libtorrent4j.SessionParams;
import org.libtorrent4j.SettingsPack;
import org.libtorrent4j.swig.settings_pack;

/**
 * The torrent engine: one libtorrent4j session for the whole app, started by AppController.
 */
public class l {

    private static l instance;

    protected final Context context;
    protected final SessionManager session = new SessionManager();

    protected l(Context context) {
        this.context = context;
    }

    public static synchronized l b(Context context) {
        if (instance == null) {
            instance = new l(context.getApplicationContext());
        }
        return instance;
    }

    /** Starts the session. Peers come from trackers and magnet links only: DHT, LSD, UPnP and NAT-PMP stay off. */
    public void f() {
        if (session.isRunning()) {
            return;
        }
        SettingsPack settings = new SettingsPack()
                .listenInterfaces(System.getProperty("libretorrent.listen", "0.0.0.0:0"))
                .enableDht(false)
                .setBoolean(settings_pack.bool_types.enable_lsd.swigValue(), false)
                .setBoolean(settings_pack.bool_types.enable_upnp.swigValue(), false)
                .setBoolean(settings_pack.bool_types.enable_natpmp.swigValue(), false);
        session.start(new SessionParams(settings));
    }

    public SessionManager session() {
        return session;
    }
}
