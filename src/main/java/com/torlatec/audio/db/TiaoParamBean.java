package com.torlatec.audio.db;

/**
 * A param value saved for a product (a row of tiao_param).
 */
public class TiaoParamBean {
    private long id;
    private int paramNo;
    private int paramValue;

    public TiaoParamBean(long id, int paramNo, int paramValue) {
        this.id = id;
        this.paramNo = paramNo;
        this.paramValue = paramValue;
    }

    public long getId() {
        return id;
    }

    public int getParamNo() {
        return paramNo;
    }

    public int getParamValue() {
        return paramValue;
    }
}
