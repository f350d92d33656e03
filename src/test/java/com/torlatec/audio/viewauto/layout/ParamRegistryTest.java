/*
 * Checks the bit arithmetic of BitUtils and how ParamRegistry turns params into what is sent,
 * using one rule and one set of device values loaded before every test. The rule is saved through
 * DeviceRuleManager as a cache entry and the device values go in through loadDeviceParams;
 * buildParam and filterSendable then read both, so the @Before step must run first.
 */
package com.torlatec.audio.viewauto.layout;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.torlatec.audio.bean.ParamsModelBean;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.database.dao.DeviceRuleManager;
import com.torlatec.audio.db.bean.ProductCacheDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules a send rests on: bit ranges, the merge of a rule's merge group into one byte, and
 * filterSendable keeping only params the rule sends.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamRegistryTest {

    /**
     * The cache entry has cache type 3 and its device type set; param 9 is in the rule but gets no
     * device value.
     */
    @Before
    public void loadRuleAndDevice() {
        // 2 (bits 3..0) and 3 (bits 7..4) merge into 9; 4 is not sent; 6 fills its byte.
        String rule = "{appDevice:{appGenre:{appGenreGroupList:[{paramList:["
                + "{paramNo:1,mergeNo:-1,startBit:7,endBit:0,sendDevice:1},"
                + "{paramNo:2,mergeNo:9,startBit:3,endBit:0,sendDevice:0},"
                + "{paramNo:3,mergeNo:9,startBit:7,endBit:4,sendDevice:0},"
                + "{paramNo:9,mergeNo:-1,startBit:7,endBit:0,sendDevice:1},"
                + "{paramNo:4,mergeNo:-1,startBit:7,endBit:0,sendDevice:0},"
                + "{paramNo:6,mergeNo:8,startBit:7,endBit:0,sendDevice:1}]}]}}}";
        ProductCacheDataBean cache = new ProductCacheDataBean();
        cache.setDeviceType("Modi");
        cache.setCacheType(3);
        cache.setCacheBeanJson(rule);
        DeviceRuleManager.getInstance().saveCache(cache);
        ParamRegistry.loadDeviceParams(new Gson().fromJson("{groupList:[{paramList:["
                + "{paramNo:1,paramValue:0},{paramNo:2,paramValue:0},{paramNo:3,paramValue:0},"
                + "{paramNo:4,paramValue:0},{paramNo:6,paramValue:0}]}]}", SoundEffectBean.class));
    }

    /**
     * Later entries for a paramNo overwrite earlier ones, so a duplicate in the list shows up as
     * its last value.
     */
    private static Map<Integer, Integer> map(List<ParamsModelBean> params) {
        Map<Integer, Integer> map = new HashMap<>();
        for (ParamsModelBean p : params) map.put(p.getParamNo(), p.getParamValue());
        return map;
    }

    private static void assertParam(int paramNo, int value, ParamsModelBean param) {
        assertEquals(paramNo, param.getParamNo());
        assertEquals(value, param.getParamValue());
    }

    @Test
    public void bitRanges() {
        // 0xFF with bits 5..2 cleared is 0xC3; 1 placed at bit 2 adds 0x04, giving 0xC7, whichever
        // end is named first.
        assertEquals(0xC7, BitUtils.setBitRange(0xFF, 5, 2, 1));
        assertEquals(0xC7, BitUtils.setBitRange(0xFF, 2, 5, 1));
        // 0x15 keeps its low nibble 5 and takes 3 in bits 7..4, giving 0x35.
        assertEquals(0x35, BitUtils.setBitRange(0x15, 7, 4, 3));
        // A whole byte takes the value as it is; a range past bit 7 leaves the low byte.
        assertEquals(300, BitUtils.setBitRange(0x12, 7, 0, 300));
        assertEquals(0x12, BitUtils.setBitRange(0x112, 9, 8, 3));
        // 0x8D is 1000 1101; bits 5..2 are 0011, so 3.
        assertEquals(3, BitUtils.getBitRange(0x8D, 5, 2));
        assertEquals(3, BitUtils.getBitRange(0x8D, 2, 5));
        assertEquals(0x8D, BitUtils.getBitRange(0x18D, 7, 0));
        // The range is cut at bit 7, leaving bits 7..4 of 0x8D, which are 1000, so 8.
        assertEquals(0x8, BitUtils.getBitRange(0x8D, 12, 4));
    }

    @Test
    public void buildParamMergesAGroupIntoOneByteByTheRule() {
        // Param 3 still holds 0, so the byte for merge number 9 is just 5 in bits 3..0.
        assertParam(9, 5, ParamRegistry.buildParam(2, 5));
        // Param 2 kept 5 from the call above; 2 in bits 7..4 is 0x20, and 0x20 | 5 = 0x25.
        assertParam(9, 0x25, ParamRegistry.buildParam(3, 2));
        assertEquals(2, ParamRegistry.getDeviceParam(3).getParamValue());
        assertParam(1, 7, ParamRegistry.buildParam(1, 7));
        // Param 6 fills its whole byte and comes out under its own number despite mergeNo 8; param
        // 50 is not in the rule and passes through unchanged.
        assertParam(6, 200, ParamRegistry.buildParam(6, 200));
        assertParam(50, 3, ParamRegistry.buildParam(50, 3));
        // A member with no device value yet is stored, so its bits go into the byte.
        ParamRegistry.loadDeviceParams(new Gson().fromJson("{groupList:[]}", SoundEffectBean.class));
        // 3 in bits 7..4 is 0x30; param 2 has no device value after the reload, so bits 3..0 are
        // 0.
        assertParam(9, 0x30, ParamRegistry.buildParam(3, 3));
    }

    @Test
    public void filterSendableKeepsOnlyParamsTheRuleSends() {
        List<ParamsModelBean> params = new ArrayList<>();
        int[][] pairs = {{1, 5}, {2, 3}, {3, 2}, {4, 1}, {50, 7}, {1, 6}};
        for (int[] pair : pairs) params.add(new ParamsModelBean(pair[0], pair[1]));
        // Params 2 and 3 merge to 0x20 | 3 = 0x23 under 9, which the rule sends even though they
        // are not sent alone; param 4 (sendDevice 0) and 50 (not in the rule) are dropped, and the
        // second param 1, valued 6, is not among the results.
        List<ParamsModelBean> sent = ParamRegistry.filterSendable(params);
        Map<Integer, Integer> expected = new HashMap<>();
        expected.put(1, 5);
        expected.put(9, 0x23);
        assertEquals(expected, map(sent));
        // filterSendable also changes the list it is given, leaving it two entries long.
        assertEquals(2, params.size());
    }
}
