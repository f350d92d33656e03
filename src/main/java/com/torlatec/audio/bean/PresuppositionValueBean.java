package com.torlatec.audio.bean;

import java.util.List;

/**
 * The saved presets of a product: a list of named preset sounds.
 */
public class PresuppositionValueBean {
    private DataBean data;

    public static class DataBean {
        private List<AppSoundDtoListBean> appSoundDtoList;

        public static class AppSoundDtoListBean {
            private String soundName;

            public String getSoundName() {
                return soundName;
            }

            public void setSoundName(String soundName) {
                this.soundName = soundName;
            }
        }
    }
}
