/*
 * Checks that the stored sound effect reaches both the tuning screen and TorlaTecApplication. A
 * saved effect's value 77 for param 30 shows on the reverb group. The current effect moves from
 * none, to the product's first default sound after a home data load, to the saved effect once one
 * is stored.
 */
package com.torlatec.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.google.gson.Gson;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.cache.DataTestBase;
import com.torlatec.audio.fragment.AutoFragment;
import com.torlatec.audio.fragment.TuningScreen;
import com.torlatec.audio.utils.AudioPrefs;
import com.torlatec.audio.viewauto.cache.SoundEffectDownloader;

import org.junit.Test;

public class TorlaTecApplicationTest extends DataTestBase {
    private static final String STORED = "{\"soundName\":\"我的\",\"groupList\":[{\"groupType\":3,\"paramList\":[{\"paramNo\":30,\"paramValue\":77}]}]}";

    @Test
    public void startShowsTheStoredEffectsValues() throws Exception {
        // The effect is saved before TuningScreen is built, so the controls are created with its
        // values.
        AudioPrefs.saveAppSoundEffect(new Gson().fromJson(STORED, SoundEffectBean.class));
        TuningScreen screen = new TuningScreen();

        AutoFragment reverb = screen.group(2);
        assertEquals("77", TuningScreen.part(TuningScreen.param(reverb, 30), TextView.class, 1).getText().toString());
        TuningScreen.closeAll();
    }

    @Test
    public void currentEffectIsTheStoredOneElseTheProductsFirstDefaultSound() {
        TorlaTecApplication application = TorlaTecApplication.getInstance();
        assertEquals("Modi", application.getCurrentProduct());
        assertNull(application.getCurrentSoundEffect());

        // Loading Modi's home data stores its default sounds, after which the current effect is
        // the first of them.
        new SoundEffectDownloader().requestHomeData(true, app, 0, "Modi", 0L, null);
        assertEquals("原声", application.getCurrentSoundEffect().getSoundName());

        AudioPrefs.saveAppSoundEffect(new Gson().fromJson(STORED, SoundEffectBean.class));
        assertEquals("我的", application.getCurrentSoundEffect().getSoundName());

        // Changing the stored product is read back at once by getCurrentProduct.
        AudioPrefs.saveCurrentProduct("Boba");
        assertEquals("Boba", application.getCurrentProduct());
    }
}
