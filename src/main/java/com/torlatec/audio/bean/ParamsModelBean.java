package com.torlatec.audio.bean;

/**
 * One param number and its value, as kept in a sound effect and sent to the device.
 */
public class ParamsModelBean {
    private int paramNo;
    private int paramValue;

    public ParamsModelBean() {
    }

    public ParamsModelBean(int paramNo, int paramValue) {
        this.paramNo = paramNo;
        this.paramValue = paramValue;
    }

    public int getParamNo() {
        return paramNo;
    }

    public void setParamNo(int paramNo) {
        this.paramNo = paramNo;
    }

    public int getParamValue() {
        return paramValue;
    }

    public void setParamValue(int paramValue) {
        this.paramValue = paramValue;
    }

    @Override
    public String toString() {
        return paramNo + "=" + paramValue;
    }
}
