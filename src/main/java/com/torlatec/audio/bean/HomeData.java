package com.torlatec.audio.bean;

import java.util.List;

/**
 * A product's home data: the ids of its default sounds and of its DIY sounds.
 */
public class HomeData {
    private List<SoundListBean> soundList;
    private List<DefinedListBean> definedList;

    public List<SoundListBean> getSoundList() {
        return soundList;
    }

    public List<DefinedListBean> getDefinedList() {
        return definedList;
    }

    public static class SoundListBean {
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class DefinedListBean extends SoundListBean {
    }
}
