package com.torlatec.audio.event;

/**
 * Asks the tuning screen of one group type to show the current values again.
 */
public class UpdateViewEvent {
    private final int groupType;

    public UpdateViewEvent(int groupType) {
        this.groupType = groupType;
    }

    public int getGroupType() {
        return groupType;
    }
}
