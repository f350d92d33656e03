package com.torlatec.audio.viewauto.base;

import java.util.List;

/**
 * Told when a preset of the preset row is picked, with its position and its numbers.
 */
public interface PresetItemListener {
    void onPresetSelected(int itemPos, List<Integer> list);
}
