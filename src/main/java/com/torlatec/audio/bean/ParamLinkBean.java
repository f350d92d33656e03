package com.torlatec.audio.bean;

import java.io.Serializable;

/**
 * One linkage of a layout param: when param condParamNo holds condParamValue, flag bit 1 forces
 * param paramNo to paramValue and flag bit 2 shows or hides its view by uiState.
 */
public class ParamLinkBean implements Serializable {
    private int condParamNo;
    private int condParamValue;
    private int paramNo;
    private int paramValue;
    private int flag;
    private int uiState;

    public int getCondParamNo() {
        return condParamNo;
    }

    public int getParamNo() {
        return paramNo;
    }

    public int getParamValue() {
        return paramValue;
    }

    public int getFlag() {
        return flag;
    }

    public int getUiState() {
        return uiState;
    }

    public boolean isConditionMatch(int value) {
        return value == condParamValue;
    }
}
