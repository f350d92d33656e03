/*
 * Stores each cache as JSON text with its update time and turns the rule and layout caches back
 * into beans on request. Writes replace the row for the same product and cache type, and reads go
 * through getCacheData. The typed getters then parse its JSON with Gson.
 */
package com.torlatec.audio.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.torlatec.audio.bean.DeviceRuleBean;
import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.db.DatabaseManager;
import com.torlatec.audio.db.bean.ProductCacheDataBean;

/**
 * The product caches: one row per product and cache type (1 home data, 2 layout, 3 rule).
 */
public class DeviceRuleManager {
    private static final DeviceRuleManager instance = new DeviceRuleManager();

    public static DeviceRuleManager getInstance() {
        return instance;
    }

    /**
     * Replaces the product's cache of that type.
     */
    public void saveCache(ProductCacheDataBean bean) {
        ContentValues values = new ContentValues();
        values.put("deviceType", bean.getDeviceType());
        values.put("cacheType", bean.getCacheType());
        values.put("cacheBeanJson", bean.getCacheBeanJson());
        values.put("updateTime", bean.getUpdateTime());
        // The table's key is (deviceType, cacheType), so saving a product's layout again
        // overwrites its old layout row but leaves its rule row alone.
        DatabaseManager.getInstance().getWritableDatabase().insertWithOnConflict("product_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * null when nothing is cached.
     */
    public ProductCacheDataBean getCacheData(String deviceType, int cacheType) {
        try (Cursor c = DatabaseManager.getInstance().getReadableDatabase().rawQuery(
                "SELECT cacheBeanJson, updateTime FROM product_cache WHERE deviceType = ? AND cacheType = ?",
                new String[]{deviceType, String.valueOf(cacheType)})) {
            // No row for this product and type, and the typed getters pass this null on.
            if (!c.moveToFirst()) {
                return null;
            }
            ProductCacheDataBean bean = new ProductCacheDataBean();
            bean.setDeviceType(deviceType);
            bean.setCacheType(cacheType);
            bean.setCacheBeanJson(c.getString(0));
            // updateTime is returned as stored, and this class never checks it for staleness.
            bean.setUpdateTime(c.getLong(1));
            return bean;
        }
    }

    private <T> T getCacheBean(String deviceType, int cacheType, Class<T> cls) {
        ProductCacheDataBean data = getCacheData(deviceType, cacheType);
        // A fresh Gson per call. A stored null JSON text yields null, and text that is not valid
        // JSON for cls makes Gson throw.
        return data == null ? null : new Gson().fromJson(data.getCacheBeanJson(), cls);
    }

    public DeviceRuleBean getRuleBean(String deviceType) {
        return getCacheBean(deviceType, 3, DeviceRuleBean.class);
    }

    public LayoutBean getLayoutBean(String deviceType) {
        return getCacheBean(deviceType, 2, LayoutBean.class);
    }
}
