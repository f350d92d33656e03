package com.torlatec.audio.bean;

/**
 * Social login and account merge result: the same fields as LoginBean. A null token means the
 * account has no phone bound.
 */
public class LoginsBean extends LoginBean {
}
