package com.torlatec.audio.bean;

import java.util.List;

/**
 * A sound effect: its name and number, and the values of every param, grouped like the layout.
 */
public class SoundEffectBean {
    private String soundName;
    private Integer newSoundEffectNum;
    private List<GroupListBean> groupList;

    public String getSoundName() {
        return soundName;
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public static class GroupListBean {
        private int groupType;
        private List<ParamsModelBean> paramList;

        public List<ParamsModelBean> getParamList() {
            return paramList;
        }
    }
}
