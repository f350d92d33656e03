package com.torlatec.audio.utils;

/**
 * The settings name the login screen uses; PrefsUtil does the work.
 */
public class SpUtils extends PrefsUtil {
}
