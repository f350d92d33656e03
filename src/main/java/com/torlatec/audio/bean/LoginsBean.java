package com.torlatec.audio.bean;

/**
 * Social login and account merge result. A null token means the account has no phone bound.
 */
public class LoginsBean {
    private String token;
    private String status;
    private String date;

    public String getToken() {
        return token;
    }

    public String getStatus() {
        return status;
    }
}
