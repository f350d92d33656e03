/*
 * A mutable holder for one product_cache row, filled through setters when it is read back and read
 * through getters when it is saved.
 */
package com.torlatec.audio.db.bean;

/**
 * One cached product file: cache type 1 home data, 2 layout, 3 rule, as JSON with its update time.
 */
public class ProductCacheDataBean {
    private String deviceType;
    private int cacheType;
    private String cacheBeanJson;
    /**
     * Stored in an INTEGER column and returned unchanged, so its unit is whatever the saver put
     * in.
     */
    private long updateTime;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public String getCacheBeanJson() {
        return cacheBeanJson;
    }

    public void setCacheBeanJson(String cacheBeanJson) {
        this.cacheBeanJson = cacheBeanJson;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
