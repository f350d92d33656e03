package com.torlatec.audio.event;

/**
 * Posted when a product's layout is saved to its cache.
 */
public class LayoutChangedEvent {
}
