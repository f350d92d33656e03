package com.torlatec.audio.event;

/**
 * Asks the home screen to load its data again.
 */
public class HomeRefreshEvent {
}
