package org.pridevex.libretorrent.ui;

import java.util.concurrent.TimeUnit;

/**
 * Test support: stops the engine singleton, so the next test class starts its own. The old one belongs
 * to an earlier Application, and its list (LiveData) stops updating once a test ends with a post queued.
 */
public class Engines {

    public static void stop() throws InterruptedException {
        if (l.instance != null) {
            if (l.instance.updater != null) {
                l.instance.updater.shutdownNow();
                l.instance.updater.awaitTermination(5, TimeUnit.SECONDS);
            }
            l.instance.session.stop();
            l.instance.db.close();
            l.instance = null;
        }
    }
}
