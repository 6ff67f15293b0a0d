package org.pridevex.libretorrent.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libtorrent4j.AddTorrentParams;
import org.libtorrent4j.Entry;
import org.libtorrent4j.SessionManager;
import org.libtorrent4j.SessionParams;
import org.libtorrent4j.SettingsPack;
import org.libtorrent4j.TorrentBuilder;
import org.libtorrent4j.TorrentFlags;
import org.libtorrent4j.TorrentHandle;
import org.libtorrent4j.TorrentInfo;
import org.libtorrent4j.TorrentStatus;
import org.libtorrent4j.swig.error_code;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TorrentEngineTest {

    private SessionManager seeder;
    private File dir;

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("torrents").toFile();
        l.b(RuntimeEnvironment.getApplication()).f();
    }

    @After
    public void tearDown() {
        if (seeder != null) {
            seeder.stop();
        }
        stopEngine();
    }

    private static void stopEngine() {
        if (l.instance != null) {
            l.instance.updater.shutdownNow();
            l.instance.session.stop();
            l.instance.db.close();
            l.instance = null;
        }
    }

    /** Seeds random data from a second session listening on 127.0.0.1; returns a magnet naming that peer. */
    static String seed(SessionManager seeder, byte[] data) throws Exception {
        File seedDir = Files.createTempDirectory("seed").toFile();
        Files.write(new File(seedDir, "data.bin").toPath(), data);
        byte[] torrent = new Entry(new TorrentBuilder().path(new File(seedDir, "data.bin")).generate().entry().swig()).bencode();
        SettingsPack sp = new SettingsPack().listenInterfaces("127.0.0.1:0").enableDht(false);
        seeder.start(new SessionParams(sp));
        AddTorrentParams p = new AddTorrentParams();
        p.torrentInfo(new TorrentInfo(torrent));
        p.savePath(seedDir.getAbsolutePath());
        p.flags(p.flags().op_and(TorrentFlags.PAUSED.inv()).op_and(TorrentFlags.AUTO_MANAGED.inv()));
        final TorrentHandle th = new TorrentHandle(seeder.swig().add_torrent(p.swig(), new error_code()));
        waitFor("seeding", new Callable<Boolean>() {
            public Boolean call() {
                return th.status().isSeeding();
            }
        });
        return "magnet:?xt=urn:btih:" + new TorrentInfo(torrent).infoHash().getBest().toHex()
                + "&dn=data.bin&x.pe=127.0.0.1:" + seeder.swig().listen_port();
    }

    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static TorrentStatus status(String id) {
        List<TorrentStatus> list = l.instance.torrents().getValue();
        for (TorrentStatus s : list) {
            if (l.id(s).equals(id)) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void seededTorrentDownloadsToCompletion() throws Exception {
        byte[] data = new byte[300000];
        new Random(1).nextBytes(data);
        seeder = new SessionManager();
        final String id = l.instance.addLink(seed(seeder, data), dir);
        waitFor("download", new Callable<Boolean>() {
            public Boolean call() {
                TorrentStatus s = status(id);
                return s != null && s.hasMetadata() && s.isSeeding();
            }
        });
        assertEquals("data.bin", status(id).name());
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "data.bin").toPath()));
    }

    @Test
    public void restartKeepsTorrentsWithTheirFolderAndPause() throws Exception {
        String hash = "0123456789abcdef0123456789abcdef01234567";
        l.instance.addLink("magnet:?xt=urn:btih:" + hash + "&dn=kept", dir);
        l.instance.pause(hash);
        stopEngine();

        l.b(RuntimeEnvironment.getApplication()).f();
        waitFor("restored", new Callable<Boolean>() {
            public Boolean call() {
                return l.instance.torrents().getValue().size() == 1;
            }
        });
        TorrentStatus s = status(hash);
        assertEquals(dir.getAbsolutePath(), l.instance.handle(hash).savePath());
        assertTrue(s.flags().op_and(TorrentFlags.PAUSED).op_bool());
    }
}
