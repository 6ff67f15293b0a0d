/*
 * Checks the ordering rules of SearchHistoryDb on the Robolectric application: newest entry first,
 * a repeated term moved to the top, and an empty list after clearHistory. Each add after the first
 * waits for the next whole second so the stamps differ.
 */
package org.pridevex.libretorrent.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDbTest {

    /** Stamps are whole seconds: wait for the next one so the order is defined. */
    private static void nextSecond() throws InterruptedException {
        long now = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == now) Thread.sleep(20);
    }

    @Test
    public void historyIsNewestFirstRepeatMovesToTopAndClearEmpties() throws Exception {
        SearchHistoryDb db = new SearchHistoryDb(RuntimeEnvironment.getApplication());
        db.addToHistory("ubuntu");
        nextSecond();
        db.addToHistory("debian");
        assertEquals(Arrays.asList("debian", "ubuntu"), db.getHistory());

        nextSecond();
        // Re-adding gives two entries, not three, so a repeat replaces its older row instead of
        // adding one.
        db.addToHistory("ubuntu");
        assertEquals(Arrays.asList("ubuntu", "debian"), db.getHistory());

        db.clearHistory();
        assertTrue(db.getHistory().isEmpty());
    }
}
