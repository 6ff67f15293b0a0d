package org.pridevex.libretorrent.ui;

import java.util.concurrent.TimeUnit;

/**
 * Test support: stops the engine singleton, so the next test class starts its own. The old one belongs
 * to an earlier Application, and its list (LiveData) stops updating once a test ends with a post queued.
 */
public class Engines {

    public static void stop() throws InterruptedException {
        if (TorrentEngine.instance != null) {
            if (TorrentEngine.instance.updater != null) {
                TorrentEngine.instance.updater.shutdownNow();
                TorrentEngine.instance.updater.awaitTermination(5, TimeUnit.SECONDS);
            }
            TorrentEngine.instance.session.stop();
            TorrentEngine.instance.db.close();
            TorrentEngine.instance = null;
        }
    }
}
