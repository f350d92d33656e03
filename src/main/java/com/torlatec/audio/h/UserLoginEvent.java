package com.torlatec.audio.h;

/**
 * Posted when a user has logged in.
 */
public class UserLoginEvent {
}
