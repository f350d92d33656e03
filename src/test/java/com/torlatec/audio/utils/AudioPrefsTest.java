/*
 * Checks AudioPrefs against Robolectric's application preferences: each getter's default when
 * nothing is stored, a round trip for each scalar setter and each Gson-serialised bean, and the
 * key naming of the per-genre preset slots. Robolectric gives each test a fresh application, so
 * the defaults test does not see values written by the others.
 */
package com.torlatec.audio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.torlatec.audio.bean.PresuppositionValueBean;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.spp.BlueDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioPrefsTest {
    private final Gson gson = new Gson();

    /**
     * Builds a preset slot bean with only a sound name, which is enough to tell slots apart when
     * they are read back.
     */
    private PresuppositionValueBean.DataBean.AppSoundDtoListBean slot(String name) {
        PresuppositionValueBean.DataBean.AppSoundDtoListBean bean = new PresuppositionValueBean.DataBean.AppSoundDtoListBean();
        bean.setSoundName(name);
        return bean;
    }

    /**
     * An unknown boolean key reads as true, and every object getter gives null rather than an
     * empty bean.
     */
    @Test
    public void gettersGiveTheirDefaultsWhenNothingIsSaved() {
        assertTrue(AudioPrefs.getFirstRunLocal());
        assertTrue(AudioPrefs.getBoolean("any_flag"));
        assertFalse(AudioPrefs.getNoSoundState());
        assertEquals(0, AudioPrefs.getWawaPreItem());
        assertEquals(1, AudioPrefs.getGenreId());
        assertEquals(0L, AudioPrefs.getHuluTime());
        assertEquals("Modi", AudioPrefs.getCurrentProduct());
        assertNull(AudioPrefs.getAppSoundEffect());
        assertNull(AudioPrefs.getBlueDeviceInfo());
        assertNull(AudioPrefs.getPresuppositionValue());
        assertNull(AudioPrefs.getAppSoundDtoAt(1, 0));
    }

    @Test
    public void savedValuesAndObjectsReadBack() {
        AudioPrefs.saveFirstRunLocal(false);
        AudioPrefs.save("any_flag", false);
        AudioPrefs.saveNoSoundState(true);
        AudioPrefs.saveDiyItemClick(2);
        AudioPrefs.saveGenreId(2);
        AudioPrefs.saveHuluTime(1700000000000L);
        AudioPrefs.saveCurrentProduct("Boba");
        assertFalse(AudioPrefs.getFirstRunLocal());
        assertFalse(AudioPrefs.getBoolean("any_flag"));
        assertTrue(AudioPrefs.getNoSoundState());
        assertEquals(2, AudioPrefs.getDiyItemClick());
        assertEquals(2, AudioPrefs.getGenreId());
        assertEquals(1700000000000L, AudioPrefs.getHuluTime());
        assertEquals("Boba", AudioPrefs.getCurrentProduct());

        // Compared as exact JSON text, so each literal must list fields in the order Gson writes
        // the bean's fields and must hold no nulls, since Gson leaves nulls out.
        String effect = "{\"soundName\":\"KTV\",\"newSoundEffectNum\":2,\"groupList\":[{\"groupType\":3,\"paramList\":[{\"paramNo\":30,\"paramValue\":70}]}]}";
        AudioPrefs.saveAppSoundEffect(gson.fromJson(effect, SoundEffectBean.class));
        assertEquals(effect, gson.toJson(AudioPrefs.getAppSoundEffect()));
        String device = "{\"name\":\"Modi-01\",\"address\":\"00:11:22:33:44:55\"}";
        AudioPrefs.saveBlueDeviceInfo(gson.fromJson(device, BlueDeviceInfo.class));
        assertEquals(device, gson.toJson(AudioPrefs.getBlueDeviceInfo()));
        String presets = "{\"data\":{\"appSoundDtoList\":[{\"soundName\":\"明亮\"}]}}";
        AudioPrefs.savePresuppositionValue(gson.fromJson(presets, PresuppositionValueBean.class));
        assertEquals(presets, gson.toJson(AudioPrefs.getPresuppositionValue()));
        // Saving the preset value leaves the separate getPresuppositionBoba2 slot empty.
        assertNull(AudioPrefs.getPresuppositionBoba2());
    }

    /**
     * Each save reads back at its own genre and slot; (2, 2) and (1, 1) stay null, showing that
     * genre and slot together form the key, and the slot saved under genre 3 does not read back.
     */
    @Test
    public void presetSlotsAreKeyedByGenre() {
        AudioPrefs.saveAppSoundDtoAt(1, 2, slot("genre1"));
        AudioPrefs.saveAppSoundDtoAt(2, 0, slot("genre2"));
        AudioPrefs.saveAppSoundDtoAt(3, 1, slot("other"));

        assertEquals("genre1", AudioPrefs.getAppSoundDtoAt(1, 2).getSoundName());
        assertEquals("genre2", AudioPrefs.getAppSoundDtoAt(2, 0).getSoundName());
        assertNull(AudioPrefs.getAppSoundDtoAt(2, 2));
        assertNull(AudioPrefs.getAppSoundDtoAt(3, 1));
        assertNull(AudioPrefs.getAppSoundDtoAt(1, 1));
        // The stored keys are what earlier installs saved under.
        assertEquals("genre1", ((PresuppositionValueBean.DataBean.AppSoundDtoListBean) PrefsUtil.getObject(
                RuntimeEnvironment.getApplication(), "preinstall_2_3_sava", PresuppositionValueBean.DataBean.AppSoundDtoListBean.class)).getSoundName());
        // Both numbers are stored one higher: genre 1, slot 2 became preinstall_2_3_sava above,
        // and genre 2, slot 0 becomes preinstall_3_1_sava.
        assertEquals("genre2", ((PresuppositionValueBean.DataBean.AppSoundDtoListBean) PrefsUtil.getObject(
                RuntimeEnvironment.getApplication(), "preinstall_3_1_sava", PresuppositionValueBean.DataBean.AppSoundDtoListBean.class)).getSoundName());
    }
}
