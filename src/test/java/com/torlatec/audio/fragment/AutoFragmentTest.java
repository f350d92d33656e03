/*
 * Drives AutoFragment groups on the tuning screen opened through TuningScreen, and checks what
 * each user action sends, saves and shows. Each frame sent to SoundCard is compared as a
 * paramNo-to-value map built by frame. saved reads the mixer values stored in TiaoParamDao, and
 * slot reads an EQ preset from PreinstallDao. The tests cover sending per control kind, linked
 * params, and presets being picked, saved and restored. They also cover EventBus refreshes and how
 * the mixer seeds its stored values when the screen starts.
 */
package com.torlatec.audio.fragment;

import static com.torlatec.audio.fragment.TuningScreen.find;
import static com.torlatec.audio.fragment.TuningScreen.idle;
import static com.torlatec.audio.fragment.TuningScreen.lastFrame;
import static com.torlatec.audio.fragment.TuningScreen.param;
import static com.torlatec.audio.fragment.TuningScreen.part;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlatec.audio.R;
import com.torlatec.audio.bean.LayoutBean;
import com.torlatec.audio.bean.ParamsModelBean;
import com.torlatec.audio.bean.PreParamBean;
import com.torlatec.audio.bean.SoundEffectBean;
import com.torlatec.audio.data.dao.PreinstallDao;
import com.torlatec.audio.data.dao.TiaoParamDao;
import com.torlatec.audio.db.TiaoParamBean;
import com.torlatec.audio.event.RemoteParamEvent;
import com.torlatec.audio.event.SoundChangeEvent;
import com.torlatec.audio.event.UpdateViewEvent;
import com.torlatec.audio.utils.AudioPrefs;
import com.torlatec.audio.utils.LocalDataReader;
import com.torlatec.audio.viewauto.base.ParamItemView;
import com.torlatec.audio.viewauto.cache.ParamValueStore;
import com.torlatec.audio.viewauto.layout.ParamRegistry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.torlatec.soundcard.SoundCard;

/**
 * The tuning screen's jobs, run from MainActivity on the bundled Modi layout and rule: the mixer
 * group (type 1) is group 0, the EQ (type 2, presets, save and restore) group 1, the reverb (type
 * 3: keynote 31 and scale 32 merged into byte 35 by the rule, switch 33 linked to 34) group 2.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoFragmentTest {

    @After
    public void close() {
        TuningScreen.closeAll();
    }

    private static int progress(ParamItemView view) {
        return part(view, SeekBar.class, 0).getProgress();
    }

    /** A user's drag of the view's seek bar to value. */
    private static void drag(ParamItemView view, int value) {
        SeekBar bar = part(view, SeekBar.class, 0);
        // Calls the listener with fromUser true instead of using setProgress, so any fromUser
        // check passes as it would for a real drag.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
    }

    private static Button button(View root, String text) {
        for (Button button : find(root, Button.class)) {
            if (button.getText().toString().equals(text)) return button;
        }
        // Throws instead of returning null, so a bare call with no click asserts that the button
        // exists, as several tests below do.
        throw new AssertionError("no button " + text);
    }

    private static Map<Integer, Integer> frame(int... pairs) {
        Map<Integer, Integer> map = new HashMap<>();
        // Reads the arguments as paramNo, value pairs, so frame(6, 50) is {6=50}.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    private static Map<Integer, Integer> saved() {
        Map<Integer, Integer> map = new HashMap<>();
        // Keyed by paramNo, so a later row for the same number would replace an earlier one.
        for (TiaoParamBean bean : TiaoParamDao.getInstance().loadParams("Modi")) map.put(bean.getParamNo(), bean.getParamValue());
        return map;
    }

    private static PreParamBean slot(int pos) {
        // Preset type 2 is the EQ's. pos is the slot index, counted in the save dialog's button
        // order, as the third name there is slot 2.
        return new Gson().fromJson(PreinstallDao.getInstance().findPreinstall("Modi", 2, pos).getPreParamJson(), PreParamBean.class);
    }

    private static SoundEffectBean bundledSound(int id) {
        // Reads the bundled effect JSON straight from the asset file, not through any cache.
        return LocalDataReader.readBean("localData/Modi/Sound_" + id + ".txt", SoundEffectBean.class).getData();
    }

    /** Saves the EQ's current values to the slot named slotName, as name, through the preset dialog. */
    private static void saveToPreset(AutoFragment eq, String slotName, String name) {
        button(eq.getView(), "保存到预设").performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class).get(0).setText(name);
        // Clicking a slot button both names the preset and saves it into that slot.
        button(dialog, slotName).performClick();
        idle();
    }

    private static AlertDialog restore(AutoFragment fragment) {
        button(fragment.getView(), "恢复默认").performClick();
        idle();
        // The cast holds because the restore confirmation offers positive and negative buttons,
        // which the tests click.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void changingEachControlKindSendsItAndTheMixerGroupSavesIt() {
        TuningScreen screen = new TuningScreen();
        AutoFragment mixer = screen.fragments().get(0);
        drag(param(mixer, 6), 50);
        assertEquals(frame(6, 50), lastFrame());
        button(param(mixer, 0), "+").performClick();
        // The + button steps param 0 up by one from its start of 10, and the label at index 2
        // follows it.
        assertEquals(frame(0, 11), lastFrame());
        assertEquals("11", part(param(mixer, 0), TextView.class, 2).getText().toString());
        button(param(mixer, 4), "+10db").performClick();
        // The +10db button sends 1 for param 4, not a dB figure.
        assertEquals(frame(4, 1), lastFrame());
        part(param(mixer, 7), Switch.class, 0).performClick();
        // The switch starts on, so one click sends 0.
        assertEquals(frame(7, 0), lastFrame());
        // All five mixer params are saved, including param 1 at its untouched 10.
        assertEquals(frame(6, 50, 0, 11, 1, 10, 4, 1, 7, 0), saved());

        AutoFragment eq = screen.group(1);
        drag(param(eq, 17), 150);
        assertEquals(frame(17, 150), lastFrame());
        // The EQ change is sent but, unlike the mixer's, not saved.
        assertFalse(saved().containsKey(17));

        // Keynote 31 (bits 3..0) and scale 32 (bits 7..4) go out as one byte, paramNo 35.
        AutoFragment reverb = screen.group(2);
        button(param(reverb, 31), "D#").performClick();
        assertEquals(frame(35, 3), lastFrame());
        drag(param(reverb, 32), 2);
        // D# puts keynote 3 in the low nibble, and scale 2 in the high nibble makes 0x23 while the
        // 3 is kept.
        assertEquals(frame(35, 0x23), lastFrame());
        // Seven frames in all: 6, 0, 4, 7, 17, then 35 twice, with no frame for a merged part on
        // its own.
        assertEquals(7, SoundCard.getFrames().size());
    }

    @Test
    public void aLinkedParamIsForcedAndHiddenInOneBatch() {
        TuningScreen screen = new TuningScreen();
        AutoFragment reverb = screen.group(2);
        Switch echo = part(param(reverb, 33), Switch.class, 0);
        echo.performClick();
        // Flag 1: 33 == 0 forces 34 to 0, sent with 33; flag 2: 33 != 1 hides 34.
        assertEquals(1, SoundCard.getFrames().size());
        assertEquals(frame(33, 0, 34, 0), lastFrame());
        assertEquals(0, progress(param(reverb, 34)));
        assertEquals(View.GONE, param(reverb, 34).getVisibility());
        echo.performClick();
        // Turning the switch back on sends 33 alone, since forcing acts only when 33 is 0; 34
        // shows again.
        assertEquals(frame(33, 1), lastFrame());
        assertEquals(View.VISIBLE, param(reverb, 34).getVisibility());
    }

    @Test
    public void pickingAPresetSendsAndShowsItsNumbers() {
        TuningScreen screen = new TuningScreen();
        AutoFragment eq = screen.group(1);
        button(eq.getView(), "温暖").performClick();
        // The preset's five numbers go to params 17 to 21 in one frame.
        assertEquals(frame(17, 150, 18, 140, 19, 120, 20, 110, 21, 100), lastFrame());
        assertEquals(140, progress(param(eq, 18)));
        // The registry's effect values are updated as well as the views.
        assertEquals(110, ParamRegistry.getEffectParam(20).getParamValue());
        assertTrue(button(eq.getView(), "温暖").isSelected());
    }

    @Test
    public void savingToAPresetStoresTheValuesInTheSlotAndKeepsIt() {
        TuningScreen screen = new TuningScreen();
        AutoFragment eq = screen.group(1);
        drag(param(eq, 17), 200);
        button(eq.getView(), "保存到预设").performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // These calls make no click; they only assert that the four slot buttons are in the
        // dialog.
        for (String name : new String[]{"明亮", "温暖", "磁性", "大众"}) button(dialog, name);
        find(dialog, EditText.class).get(0).setText("我的");
        button(dialog, "磁性").performClick();
        idle();

        assertEquals("我的", slot(2).getPreName());
        // The slot keeps 200 for param 17 and the current 120 of the other four params.
        assertEquals(Arrays.asList(200, 120, 120, 120, 120), slot(2).getPreNums());
        assertTrue(button(eq.getView(), "我的").isSelected());
        // Slot 0 keeps its name; only the clicked slot is overwritten.
        assertEquals("明亮", slot(0).getPreName());

        TuningScreen.closeAll();
        TuningScreen again = new TuningScreen();
        // The new preset's button is still there after the screen is rebuilt, so it was read back
        // from storage.
        button(again.group(1).getView(), "我的");
    }

    @Test
    public void aPresetSavedWhileAParamHasNoDeviceValueGivesEachViewItsOwnValue() {
        TuningScreen screen = new TuningScreen();
        AutoFragment eq = screen.group(1);
        SoundEffectBean device = bundledSound(101);
        // Removing param 17 from the device effect leaves it with no device value.
        for (SoundEffectBean.GroupListBean group : device.getGroupList()) group.getParamList().removeIf(p -> p.getParamNo() == 17);
        ParamRegistry.loadDeviceParams(device);
        drag(param(eq, 18), 200);
        saveToPreset(eq, "磁性", "我的");
        button(eq.getView(), "我的").performClick();
        // Param 17 is left out of the frame sent for the preset, and the registry still gives it
        // 120.
        assertEquals(frame(18, 200, 19, 120, 20, 120, 21, 120), lastFrame());
        assertEquals(120, ParamRegistry.getEffectParam(17).getParamValue());
    }

    @Test
    public void restoringPutsTheDefaultsBackOrResendsTheEffect() {
        TuningScreen screen = new TuningScreen();
        AutoFragment eq = screen.group(1);
        drag(param(eq, 17), 200);
        saveToPreset(eq, "温暖", "我的");
        // Confirm with slot 1 selected: its layout defaults come back and are sent.
        restore(eq).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("温暖", slot(1).getPreName());
        // The slot's name and numbers go back to the same five that picking the preset sends in
        // the earlier test.
        assertEquals(Arrays.asList(150, 140, 120, 110, 100), slot(1).getPreNums());
        assertEquals(frame(17, 150, 18, 140, 19, 120, 20, 110, 21, 100), lastFrame());
        assertEquals(150, progress(param(eq, 17)));
        button(eq.getView(), "温暖");

        // No preset (the reverb has none): the current effect's values go out again.
        AutoFragment reverb = screen.group(2);
        drag(param(reverb, 30), 10);
        int sent = SoundCard.getFrames().size();
        // Cancelling sends nothing and leaves the dragged 10 in place.
        restore(reverb).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(sent, SoundCard.getFrames().size());
        assertEquals(10, progress(param(reverb, 30)));
        restore(reverb).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming resends the reverb's values: 30 back to 50, the merged byte 35, and the
        // linked pair 33 and 34.
        assertEquals(frame(30, 50, 35, 6, 33, 1, 34, 40), lastFrame());
        assertEquals(50, progress(param(reverb, 30)));
    }

    @Test
    public void eventsRefreshShowRemoteValuesAndChangeTheSound() {
        TuningScreen screen = new TuningScreen();
        AutoFragment eq = screen.fragments().get(1);
        AutoFragment reverb = screen.fragments().get(2);
        // Device values are changed directly, with no frame sent.
        ParamRegistry.getDeviceParam(30).setParamValue(70);
        ParamRegistry.getDeviceParam(17).setParamValue(200);
        EventBus.getDefault().post(new UpdateViewEvent(3));
        assertEquals(70, progress(param(reverb, 30)));
        // The type-3 event refreshes only the reverb; the EQ keeps 120 although its device value
        // is now 200.
        assertEquals(120, progress(param(eq, 17)));

        EventBus.getDefault().post(new RemoteParamEvent(Collections.singletonList(new ParamsModelBean(34, 9))));
        assertEquals(9, progress(param(reverb, 34)));
        // A remote value only moves the view: the registry keeps 40 and nothing is sent.
        assertEquals(40, ParamRegistry.getDeviceParam(34).getParamValue());
        assertTrue(SoundCard.getFrames().isEmpty());

        screen.group(1);
        button(eq.getView(), "磁性").performClick();
        EventBus.getDefault().post(new SoundChangeEvent(bundledSound(102)));
        // The new effect's values reach the EQ while the reverb keeps 70, and the picked preset is
        // deselected.
        assertEquals(130, progress(param(eq, 20)));
        assertEquals(70, progress(param(reverb, 30)));
        assertFalse(button(eq.getView(), "磁性").isSelected());
    }

    @Test
    public void mixerStartWithNothingSavedTakesThePresetLineAndSavesIt() {
        SoundEffectBean effect = bundledSound(101);
        // Param 6 of the stored effect is set to 30, yet the screen shows 87, so the mixer does
        // not start from the stored effect's value.
        ParamRegistry.updateParamValue(effect, 6, 30);
        AudioPrefs.saveAppSoundEffect(effect);
        TuningScreen screen = new TuningScreen();
        assertEquals(87, progress(param(screen.fragments().get(0), 6)));
        assertEquals(frame(6, 87, 0, 10, 1, 10, 4, 0, 7, 1), saved());
        // Seeding saves the five rows without sending any frame.
        assertTrue(SoundCard.getFrames().isEmpty());
    }

    @Test
    public void mixerStartShowsSavedRowsInStepAndDropsRowsWithoutAView() {
        // Param 99 has no view in the mixer, so its row is dropped from what is saved.
        for (int paramNo : new int[]{6, 0, 1, 4, 7, 99}) ParamValueStore.saveParamValue("Modi", paramNo, 1);
        TuningScreen screen = new TuningScreen();
        assertEquals(1, progress(param(screen.fragments().get(0), 6)));
        assertEquals(frame(6, 1, 0, 1, 1, 1, 4, 1, 7, 1), saved());
    }

    @Test
    public void mixerStartReseedsWhenAViewHasNoSavedRow() {
        ParamValueStore.saveParamValue("Modi", 6, 1);
        TuningScreen screen = new TuningScreen();
        // One missing row is enough to reseed: the saved 1 for param 6 gives way to 87, and all
        // five rows are written again.
        assertEquals(87, progress(param(screen.fragments().get(0), 6)));
        assertEquals(5, saved().size());
    }

    @Test
    public void linkFlagsOnChangeAndOnRefresh() {
        TuningScreen screen = new TuningScreen();
        // Param 33 links to 34 with flag 3 and to 30 with flag 2, both on 33 being 0 and both with
        // uiState 1.
        String json = "{groupType:3,paramArray:[{lineType:0,lineSize:3,paramList:["
                + "{paramNo:33,paramType:4,lineSort:0,maxValue:1,linkageArray:["
                + "{condParamNo:33,condParamValue:0,paramNo:34,paramValue:5,flag:3,uiState:1},"
                + "{condParamNo:33,condParamValue:0,paramNo:30,flag:2,uiState:1}]},"
                + "{paramNo:34,paramType:1,lineSort:1,maxValue:100},{paramNo:30,paramType:1,lineSort:2,maxValue:100}]}]}";
        AutoFragment fragment = new AutoFragment();
        fragment.setup("links", 9, new Gson().fromJson(json, LayoutBean.GroupListBean.class));
        // commitNow adds the fragment before returning, so its views exist for the checks that
        // follow.
        screen.activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, fragment).commitNow();
        // uiState 1 with a failing condition shows the view.
        assertEquals(View.VISIBLE, param(fragment, 30).getVisibility());
        assertEquals(View.VISIBLE, param(fragment, 34).getVisibility());

        part(param(fragment, 33), Switch.class, 0).performClick();
        assertEquals(frame(33, 0, 34, 5), lastFrame());
        // Flag 3 forces 34 to its paramValue 5, which is sent with 33 and shown.
        assertEquals(5, progress(param(fragment, 34)));
        // Both bits: a change only forces the value; flag 2 with uiState 1 and a match hides.
        assertEquals(View.VISIBLE, param(fragment, 34).getVisibility());
        assertEquals(View.GONE, param(fragment, 30).getVisibility());

        // A refresh applies the visibility bit of every link, the both-bits one too.
        EventBus.getDefault().post(new UpdateViewEvent(3));
        // Unlike after the click, 34 is now hidden.
        assertEquals(View.GONE, param(fragment, 34).getVisibility());
    }
}
