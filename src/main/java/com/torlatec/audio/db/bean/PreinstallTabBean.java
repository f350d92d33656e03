/*
 * Carries one preinstall row between PreinstallDao and its callers.
 */
package com.torlatec.audio.db.bean;

/**
 * A preset slot of a product's group: position 0 to 3, and the preset (a PreParamBean) as JSON.
 */
public class PreinstallTabBean {
    private String deviceType;
    private int groupType;
    private int position;
    private String preParamJson;

    /**
     * The key fields (product, group type, position) are fixed here, and only preParamJson can
     * change later, so a changed preset is saved back over the same slot.
     */
    public PreinstallTabBean(String deviceType, int groupType, int position, String preParamJson) {
        this.deviceType = deviceType;
        this.groupType = groupType;
        this.position = position;
        this.preParamJson = preParamJson;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getPosition() {
        return position;
    }

    public String getPreParamJson() {
        return preParamJson;
    }

    public void setPreParamJson(String preParamJson) {
        this.preParamJson = preParamJson;
    }
}
