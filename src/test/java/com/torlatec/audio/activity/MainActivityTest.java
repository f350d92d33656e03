/*
 * Builds the tuning screen from the bundled layout and checks that each visible group gets one row
 * button and one AutoFragment, of which only the first is shown at start. Each tested parameter
 * number must map to the expected custom control type, with the values and labels the layout gives
 * it. Selecting a group through screen.group hides the one shown before. The keynote check derives
 * its expected button count from the layout's own minimum and maximum rather than a fixed number.
 */
package com.torlatec.audio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torlatec.audio.R;
import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.fragment.AutoFragment;
import com.torlatec.audio.fragment.TuningScreen;
import com.torlatec.audio.viewauto.CustomAddBtnView;
import com.torlatec.audio.viewauto.CustomKeynoteView;
import com.torlatec.audio.viewauto.CustomMusicScaleView;
import com.torlatec.audio.viewauto.CustomPreView;
import com.torlatec.audio.viewauto.CustomRevsetView;
import com.torlatec.audio.viewauto.CustomRotateSwitchView;
import com.torlatec.audio.viewauto.CustomSeekBarView;
import com.torlatec.audio.viewauto.CustomSwitchView;
import com.torlatec.audio.viewauto.CustomVerSeekView;
import com.torlatec.audio.viewauto.layout.ParamLayoutLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsOneTuningScreenPerVisibleGroupWithTheBundledControls() {
        TuningScreen screen = new TuningScreen();
        // The bundled layout has three visible groups and a hidden one.
        assertEquals(3, screen.fragments().size());
        LinearLayout row = screen.activity.findViewById(R.id.ll_main_groups);
        assertEquals(3, row.getChildCount());
        // Child 2 of the row carries the reverb label, matching fragments().get(2) below, so the
        // buttons follow the visible groups in order with the hidden group left out.
        assertEquals("调音台", ((Button) row.getChildAt(0)).getText().toString());
        assertEquals("混响", ((Button) row.getChildAt(2)).getText().toString());
        assertFalse(screen.fragments().get(0).isHidden());
        assertTrue(screen.fragments().get(1).isHidden());

        AutoFragment mixer = screen.fragments().get(0);
        assertTrue(TuningScreen.param(mixer, 6) instanceof CustomSeekBarView);
        // The TextView at index 1 inside the seek bar control holds its shown value, 87.
        assertEquals("87", TuningScreen.part(TuningScreen.param(mixer, 6), TextView.class, 1).getText().toString());
        assertTrue(TuningScreen.param(mixer, 0) instanceof CustomRotateSwitchView);
        assertTrue(TuningScreen.param(mixer, 4) instanceof CustomAddBtnView);
        assertTrue(TuningScreen.param(mixer, 7) instanceof CustomSwitchView);
        assertEquals("恢复默认", TuningScreen.find(mixer.getView(), CustomRevsetView.class).get(0).getText().toString());

        // group(1) switches to the second group, so after it the EQ fragment shows and the mixer
        // fragment is hidden.
        AutoFragment eq = screen.group(1);
        assertFalse(eq.isHidden());
        assertTrue(screen.fragments().get(0).isHidden());
        assertEquals(5, TuningScreen.find(eq.getView(), CustomVerSeekView.class).size());
        // The EQ band 0..240 is shown on -12..12 dB.
        assertEquals("0dB", TuningScreen.part(TuningScreen.param(eq, 17), TextView.class, 0).getText().toString());
        assertEquals(120, TuningScreen.part(TuningScreen.param(eq, 17), SeekBar.class, 0).getProgress());
        CustomPreView presets = TuningScreen.find(eq.getView(), CustomPreView.class).get(0);
        assertEquals("明亮", ((Button) presets.getChildAt(0)).getText().toString());
        // The EQ group holds two reset buttons, against the single one checked in the mixer group.
        assertEquals(2, TuningScreen.find(eq.getView(), CustomRevsetView.class).size());

        AutoFragment reverb = screen.fragments().get(2);
        assertTrue(TuningScreen.param(reverb, 31) instanceof CustomKeynoteView);
        // The bundled keynote range holds one value per key, C..B.
        LayoutBean.GroupListBean.ParamArrayBean.ParamListBean keynote = ParamLayoutLoader.loadLayout("Modi")
                .getGroupList().get(2).getParamArray().get(1).getParamList().get(0);
        // One button per value from min to max inclusive: a range of 0 to 11 would need 11 − 0 + 1
        // = 12 buttons.
        assertEquals(TuningScreen.find(TuningScreen.param(reverb, 31), Button.class).size(), keynote.getMaxValue() - keynote.getMinValue() + 1);
        assertTrue(TuningScreen.param(reverb, 32) instanceof CustomMusicScaleView);
        TuningScreen.closeAll();
    }
}
