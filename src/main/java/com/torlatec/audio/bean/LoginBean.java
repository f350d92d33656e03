package com.torlatec.audio.bean;

/**
 * Phone login and phone binding result. A null token comes with a status that tells why.
 */
public class LoginBean {
    private String token;
    private String status;
    private String date;

    public String getToken() {
        return token;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }
}
