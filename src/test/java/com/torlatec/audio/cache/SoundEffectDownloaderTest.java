/*
 * Checks SoundEffectDownloader.requestHomeData, which fetches a product's home data and then each
 * listed sound effect in turn. The soundList entries are stored as default sounds by list position
 * and the definedList entries as DIY sounds. The home data is cached as type 1 only once every
 * effect has arrived. A failing effect must end the run with exactly one false report and no later
 * effects stored. A failed home request falls back to the bundled sounds, and the bundled flag
 * reads them directly. Stored rows are read back through DefaultSoundDao and a raw diy_sound query
 * and compared by sound name.
 */
package com.torlatec.audio.cache;

import static com.torlatec.audio.fragment.TuningScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.google.gson.Gson;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.database.dao.DefaultSoundDao;
import com.torlatec.audio.database.dao.DeviceRuleManager;
import com.torlatec.audio.db.DatabaseManager;
import com.torlatec.audio.viewauto.cache.SoundEffectDownloader;
import com.torlatec.server.AppServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class SoundEffectDownloaderTest extends DataTestBase {

    /**
     * Serves a rule, a home list built from the given id fragments, and effects 301 to 303. Any
     * other id, such as 999, has no file, so its download fails.
     */
    private void serveRemote(String soundIds, String diyIds) throws Exception {
        serve("Remote", "Rule.txt", "{\"status\":2000000,\"data\":{\"appDevice\":{\"id\":7}}}");
        serve("Remote", "Home.txt", "{\"status\":2000000,\"data\":{\"soundList\":[" + soundIds + "],\"definedList\":[" + diyIds + "]}}");
        for (String id : new String[]{"301", "302", "303"}) {
            serve("Remote", "Sound_" + id + ".txt", "{\"status\":2000000,\"data\":{\"soundName\":\"s" + id + "\",\"groupList\":[]}}");
        }
    }

    private String defaultName(String product, int position) {
        // Default sounds are keyed by product and by list position counted from 0, and hold the
        // effect as JSON.
        return new Gson().fromJson(DefaultSoundDao.getInstance().getDefaultSound(product, position).getSoundEffectStr(), SoundEffectBean.class).getSoundName();
    }

    private String diyName(String product, int slot) {
        // A DIY slot with no row gives null rather than throwing.
        try (Cursor c = DatabaseManager.getInstance().getReadableDatabase().rawQuery(
                "SELECT soundEffectBeanString FROM diy_sound WHERE deviceType = ? AND soundIndex = ?", new String[]{product, "" + slot})) {
            return c.moveToFirst() ? new Gson().fromJson(c.getString(0), SoundEffectBean.class).getSoundName() : null;
        }
    }

    @Test
    public void homeDataAndEachEffectComeFromServerAndAreStoredByPosition() throws Exception {
        serveRemote("{\"id\":302},{\"id\":301}", "{\"id\":303}");
        Result result = new Result();
        new SoundEffectDownloader().requestHomeData(false, app, 7, "Remote", 11L, result);
        waitFor(() -> result.value != null);

        assertTrue(result.value);
        // Storage follows the home list's order, not the ids: 302 is listed first, so it lands at
        // position 0. DIY 303 lands in slot 1, since DIY slots count from 1.
        assertEquals("s302", defaultName("Remote", 0));
        assertEquals("s301", defaultName("Remote", 1));
        assertEquals("s303", diyName("Remote", 1));
        assertEquals(11L, DeviceRuleManager.getInstance().getCacheData("Remote", 1).getUpdateTime());
    }

    @Test
    public void homeDataWithNoDiyListEndsWithItsLastDefault() throws Exception {
        serveRemote("{\"id\":301}", "");
        // Overwrites the home data so that definedList is absent rather than empty; the run must
        // still finish after its last default.
        serve("Remote", "Home.txt", "{\"status\":2000000,\"data\":{\"soundList\":[{\"id\":301}]}}");
        Result result = new Result();
        new SoundEffectDownloader().requestHomeData(false, app, 7, "Remote", 11L, result);
        waitFor(() -> result.value != null);

        assertTrue(result.value);
        assertEquals(11L, DeviceRuleManager.getInstance().getCacheData("Remote", 1).getUpdateTime());
    }

    /** Waits, without running it, until something is posted to the main looper (at most 10 s). */
    private static void awaitPosted(ShadowLooper main) throws InterruptedException {
        // 500 tries of 20 ms bound the wait at 10 s, and the loop leaves as soon as the looper has
        // something queued.
        for (int i = 0; i < 500 && main.isIdle(); i++) Thread.sleep(20);
    }

    @Test
    public void anAnswerSlowerThanTwoSecondsHoldsTheNextEffectBackWithoutSkippingIt() throws Exception {
        serveRemote("{\"id\":301},{\"id\":302}", "{\"id\":303}");
        Result result = new Result();
        new SoundEffectDownloader().requestHomeData(false, app, 7, "Remote", 11L, result);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Each idle runs only what is queued on the main looper at that moment, and awaitPosted
        // then waits for the next post, so the download is stepped one answer at a time.
        main.idle();
        awaitPosted(main);
        // The home data is in: the task starts and asks for the first effect, whose answer then
        // waits on the main looper for 2.5 s, as a slow request's would.
        main.idle();
        awaitPosted(main);
        // 2.5 s outlasts the task's 2 s permit wait, so the held answer is released only after
        // that wait has run out; all three effects must still be stored in list order.
        Thread.sleep(2500);
        waitFor(() -> result.value != null);

        assertTrue(result.value);
        assertEquals("s301", defaultName("Remote", 0));
        assertEquals("s302", defaultName("Remote", 1));
        assertEquals("s303", diyName("Remote", 1));
    }

    /** Waits for the report, then past the task's 2 s permit wait, where a second report would come. */
    private void awaitOneFalseAndNoHomeCache(Result result) throws Exception {
        waitFor(() -> result.value != null);
        // Measured from the first report, so a report that follows it still falls inside the wait.
        long end = System.currentTimeMillis() + 2500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(result.value);
        assertEquals(1, result.calls);
        assertNull(DeviceRuleManager.getInstance().getCacheData("Remote", 1));
    }

    @Test
    public void failedMiddleEffectReportsFalseOnceAndStopsTheRest() throws Exception {
        // 999 is second in the list, so 301 is stored at position 0 and the failure comes at
        // position 1. Because of that failure, 302, 303 and the DIY list are never stored.
        serveRemote("{\"id\":301},{\"id\":999},{\"id\":302},{\"id\":303}", "{\"id\":301}");
        Result result = new Result();
        new SoundEffectDownloader().requestHomeData(false, app, 7, "Remote", 11L, result);
        awaitOneFalseAndNoHomeCache(result);

        assertEquals("s301", defaultName("Remote", 0));
        assertNull(DefaultSoundDao.getInstance().getDefaultSound("Remote", 2));
        assertNull(DefaultSoundDao.getInstance().getDefaultSound("Remote", 3));
        assertNull(diyName("Remote", 1));
    }

    @Test
    public void failedLastEffectReportsFalseOnce() throws Exception {
        // Here the failing id is the last item of the DIY list, so the false report comes at the
        // very end of the run.
        serveRemote("{\"id\":301}", "{\"id\":302},{\"id\":999}");
        Result result = new Result();
        new SoundEffectDownloader().requestHomeData(false, app, 7, "Remote", 11L, result);
        awaitOneFalseAndNoHomeCache(result);
    }

    @Test
    public void failedHomeRequestFallsBackToBundledSounds() throws Exception {
        // With the server down the home request fails, and the product's bundled sounds are stored
        // instead; the run still reports true and caches type 1.
        AppServer.stop();
        Result result = new Result();
        new SoundEffectDownloader().requestHomeData(false, app, 1, "Modi", 3L, result);
        waitFor(() -> result.value != null);

        assertTrue(result.value);
        assertEquals("原声", defaultName("Modi", 0));
        assertEquals(3L, DeviceRuleManager.getInstance().getCacheData("Modi", 1).getUpdateTime());
    }

    @Test
    public void bundledSoundsAreStoredLikeDownloadedOnesAndMissingOnesReportFalse() {
        Result result = new Result();
        // With the bundled flag set, the call completes before returning, so results are read at
        // once.
        new SoundEffectDownloader().requestHomeData(true, app, 0, "Modi", 4L, result);
        assertTrue(result.value);
        assertEquals("KTV", defaultName("Modi", 1));
        assertEquals("我的音效", diyName("Modi", 1));
        assertEquals(4L, DeviceRuleManager.getInstance().getCacheData("Modi", 1).getUpdateTime());

        Result missing = new Result();
        // A product with no bundled data reports false and writes no type-1 row.
        new SoundEffectDownloader().requestHomeData(true, app, 0, "Nothing", 0L, missing);
        assertFalse(missing.value);
        assertNull(DeviceRuleManager.getInstance().getCacheData("Nothing", 1));
    }
}
