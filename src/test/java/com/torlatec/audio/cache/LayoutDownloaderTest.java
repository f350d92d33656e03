/*
 * Checks LayoutDownloader's three sources for a product's layout: the bundled asset, a download
 * saved into AppConfig.productDir, and the bundled asset again when the download fails. Each path
 * ends with the layout cached as type 2 under the given update time and the callback told the
 * result. Further tests check that unparseable text reports false without caching. They also check
 * that ParamLayoutLoader.loadLayout prefers a cached layout with groups, then the product file,
 * then null. Downloads finish off the test thread, so those tests poll result.value with waitFor.
 */
package com.torlatec.audio.cache;

import static com.torlatec.audio.fragment.TuningScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torlatec.audio.AppConfig;
import com.torlatec.audio.database.dao.DeviceRuleManager;
import com.torlatec.audio.db.bean.ProductCacheDataBean;
import com.torlatec.audio.event.LayoutChangedEvent;
import com.torlatec.audio.viewauto.cache.LayoutDownloader;
import com.torlatec.audio.viewauto.layout.ParamLayoutLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LayoutDownloaderTest extends DataTestBase {
    /**
     * A minimal layout with one group and no params, used both as served download text and as a
     * product file.
     */
    private static final String ONE_GROUP = "{\"groupList\":[{\"groupName\":\"远程\",\"groupType\":3,\"paramArray\":[]}]}";

    /**
     * Registered on the default EventBus to count LayoutChangedEvent posts.
     */
    public static class Events {
        int layoutChanged;

        @Subscribe
        public void on(LayoutChangedEvent event) {
            layoutChanged++;
        }
    }

    @Test
    public void bundledLayoutIsCachedAsType2AndAnnounced() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        Result result = new Result();
        // With the bundled flag set and no URL, the call completes before it returns, so the
        // result and the event count are read without waiting.
        new LayoutDownloader().requestLayout(true, null, "Modi", 5L, app, result);
        EventBus.getDefault().unregister(events);

        assertTrue(result.value);
        assertEquals(1, events.layoutChanged);
        assertEquals(5L, DeviceRuleManager.getInstance().getCacheData("Modi", 2).getUpdateTime());
        assertEquals("均衡", DeviceRuleManager.getInstance().getLayoutBean("Modi").getGroupList().get(1).getGroupName());
    }

    @Test
    public void downloadedLayoutIsWrittenToProductDirAndCached() throws Exception {
        serve("Remote", "Layout.txt", ONE_GROUP);
        Result result = new Result();
        // The request for layout/Remote.txt is answered from the Remote/Layout.txt file written by
        // serve, as the success asserted below shows.
        new LayoutDownloader().requestLayout(false, AppConfig.baseUrl + "layout/Remote.txt", "Remote", 9L, app, result);
        waitFor(() -> result.value != null);

        assertTrue(result.value);
        assertTrue(new File(AppConfig.productDir, "Remote.txt").isFile());
        assertEquals("远程", DeviceRuleManager.getInstance().getLayoutBean("Remote").getGroupList().get(0).getGroupName());
        assertEquals(9L, DeviceRuleManager.getInstance().getCacheData("Remote", 2).getUpdateTime());
    }

    @Test
    public void failedDownloadFallsBackToBundledLayout() throws Exception {
        Result result = new Result();
        // Nothing is served at this path, so the bundled 4-group layout of the same product is
        // what gets cached.
        new LayoutDownloader().requestLayout(false, AppConfig.baseUrl + "layout/Missing.txt", "Modi", 3L, app, result);
        waitFor(() -> result.value != null);

        assertTrue(result.value);
        assertEquals(4, DeviceRuleManager.getInstance().getLayoutBean("Modi").getGroupList().size());
    }

    @Test
    public void textThatIsNotALayoutReportsFalse() throws Exception {
        serve("Remote", "Layout.txt", "not a layout");
        Result result = new Result();
        new LayoutDownloader().requestLayout(false, AppConfig.baseUrl + "layout/Remote.txt", "Remote", 1L, app, result);
        waitFor(() -> result.value != null);

        assertFalse(result.value);
        // A false result leaves no type-2 row behind.
        assertNull(DeviceRuleManager.getInstance().getCacheData("Remote", 2));
    }

    @Test
    public void loadLayoutTakesCacheWithGroupsElseProductFileElseNull() throws Exception {
        // A null callback is accepted here; the call only seeds the type-2 cache for the first
        // loadLayout.
        new LayoutDownloader().requestLayout(true, null, "Modi", 0L, app, null);
        assertEquals(4, ParamLayoutLoader.loadLayout("Modi").getGroupList().size());

        ProductCacheDataBean noGroups = new ProductCacheDataBean();
        noGroups.setDeviceType("Remote");
        noGroups.setCacheType(2);
        // A cached row whose JSON has no groups is passed over, so the product file written next
        // must supply the layout.
        noGroups.setCacheBeanJson("{}");
        DeviceRuleManager.getInstance().saveCache(noGroups);
        Files.write(new File(AppConfig.productDir, "Remote.txt").toPath(), ONE_GROUP.getBytes(StandardCharsets.UTF_8));
        assertEquals("远程", ParamLayoutLoader.loadLayout("Remote").getGroupList().get(0).getGroupName());

        // With no cache row and no product file, loadLayout gives null.
        assertNull(ParamLayoutLoader.loadLayout("Nothing"));
    }
}
