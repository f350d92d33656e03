package com.torlatec.audio.spp;

/**
 * The sound card last connected: its Bluetooth name and address, kept in the settings.
 */
public class BlueDeviceInfo {
    private String name;
    private String address;
}
