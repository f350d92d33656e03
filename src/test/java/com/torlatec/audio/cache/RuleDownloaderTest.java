/*
 * Checks RuleDownloader across three cases. A rule the server returns is cached as type 3 with the
 * given update time, and isUsingLocal stays false. A refused request falls back to the bundled
 * rule file, still caches it, and shows the server's message in a toast. With the server stopped
 * and no bundled file, the callback gets false and nothing is cached. The first string argument is
 * the key the rule is cached and read locally under, and the last is the product asked of the
 * server; the second test shows this by making them differ.
 */
package com.torlatec.audio.cache;

import static com.torlatec.audio.fragment.TuningScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torlatec.audio.bean.DeviceRuleBean;
import com.torlatec.audio.database.dao.DeviceRuleManager;
import com.torlatec.audio.viewauto.cache.RuleDownloader;
import com.torlatec.server.AppServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RuleDownloaderTest extends DataTestBase {

    @Test
    public void ruleFromServerIsCachedAsType3() throws Exception {
        // The served rule has one group holding one param, 70, which the assertion below reaches
        // through index 0 twice.
        serve("Remote", "Rule.txt", "{\"status\":2000000,\"data\":{\"appDevice\":{\"id\":9,\"appGenre\":{\"appGenreGroupList\":"
                + "[{\"paramList\":[{\"paramNo\":70,\"mergeNo\":-1,\"startBit\":7,\"sendDevice\":1}]}]}}}}");
        Result result = new Result();
        RuleDownloader downloader = new RuleDownloader();
        downloader.requestRule(app, "Remote", 42L, "Remote", result);
        waitFor(() -> result.value != null);

        assertTrue(result.value);
        assertFalse(downloader.isUsingLocal());
        assertEquals(42L, DeviceRuleManager.getInstance().getCacheData("Remote", 3).getUpdateTime());
        DeviceRuleBean rule = DeviceRuleManager.getInstance().getRuleBean("Remote");
        assertEquals(70, rule.getAppDevice().getAppGenre().getAppGenreGroupList().get(0).getParamList().get(0).getParamNo());
    }

    @Test
    public void refusedRuleFallsBackToBundledFileAndToastsTheServerMessage() throws Exception {
        Result result = new Result();
        RuleDownloader downloader = new RuleDownloader();
        // No folder is served for the requested name, so the server refuses and the bundled file
        // for the cache key is used instead.
        downloader.requestRule(app, "Modi", 7L, "NoSuchProduct", result);
        waitFor(() -> result.value != null);

        assertTrue(result.value);
        assertTrue(downloader.isUsingLocal());
        assertEquals(7L, DeviceRuleManager.getInstance().getCacheData("Modi", 3).getUpdateTime());
        DeviceRuleBean.AppDeviceBean.AppGenreBean.AppGenreGroupListBean.ParamListBean merged =
                DeviceRuleManager.getInstance().getRuleBean("Modi").getAppDevice().getAppGenre().getAppGenreGroupList().get(2).getParamList().get(1);
        // Param 1 of group 2 in the bundled rule carries mergeNo 35, the byte that other params
        // are merged into.
        assertEquals(35, merged.getMergeNo());
        // Polled rather than read once, since the test only needs the toast to appear.
        waitFor(() -> "没有该产品的规则".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverDownAndNoBundledRuleReportsFalse() throws Exception {
        // Stopping the server makes the request itself fail, unlike the refusal in the test above.
        AppServer.stop();
        Result result = new Result();
        RuleDownloader downloader = new RuleDownloader();
        downloader.requestRule(app, "Nothing", 0L, "Nothing", result);
        waitFor(() -> result.value != null);

        assertFalse(result.value);
        assertTrue(downloader.isUsingLocal());
        assertNull(DeviceRuleManager.getInstance().getCacheData("Nothing", 3));
    }
}
