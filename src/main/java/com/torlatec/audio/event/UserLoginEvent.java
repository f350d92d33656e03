package com.torlatec.audio.event;

/**
 * Posted when a user has logged in.
 */
public class UserLoginEvent {
}
