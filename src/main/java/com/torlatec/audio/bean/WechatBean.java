/*
 * Holds a WeChat user's profile, filled field by field through setters. The class has no getters,
 * so its values leave it only by reflection-based serialization, where each field name becomes the
 * key.
 */
package com.torlatec.audio.bean;

/**
 * WeChat account info sent as JSON with the social login calls.
 */
public class WechatBean {
    private String city;
    private String country;
    private String nickname;
    private String headimgurl;
    private String privilege;
    /**
     * An int, so an unset sex is 0, while unset Strings stay null.
     */
    private int sex;
    private String unionid;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
