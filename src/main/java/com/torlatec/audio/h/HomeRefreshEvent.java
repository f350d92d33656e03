package com.torlatec.audio.h;

/**
 * Asks the home screen to load its data again.
 */
public class HomeRefreshEvent {
}
