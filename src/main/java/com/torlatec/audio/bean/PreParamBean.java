package com.torlatec.audio.bean;

import java.util.List;

/**
 * One preset of the preset row: its name and one number per view of the group.
 */
public class PreParamBean {
    private String preName;
    private List<Integer> preNums;

    public String getPreName() {
        return preName;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }

    public List<Integer> getPreNums() {
        return preNums;
    }

    public void setPreNums(List<Integer> preNums) {
        this.preNums = preNums;
    }
}
