/*
 * Holds a Weibo user's profile, filled field by field through setters. There are no getters, so
 * the fields are read only by reflection. The field names keep their snake_case spelling, so a
 * serializer that works by field name writes keys spelled exactly like them, and renaming a field
 * changes its key.
 */
package com.torlatec.audio.bean;

/**
 * Weibo account info sent as JSON with the social login calls.
 */
public class WeiBoBean {
    private String openid;
    private String screen_name;
    private String name;
    private String profile_image_url;
    private String location;
    private String weihao;
    /**
     * A primitive int, so an unset sex still goes out as 0.
     */
    private int sex;
    /**
     * The counts and verified are boxed Integers, so an unset one stays null, and Gson by default
     * leaves null fields out of its JSON rather than writing 0.
     */
    private Integer followers_count;
    private Integer statuses_count;
    private Integer bi_followers_count;
    /**
     * Kept as the text given, not parsed into a time.
     */
    private String created_at;
    private Integer friends_count;
    private Integer favourites_count;
    private Integer verified;
    private String province;
    private String city;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setWeihao(String weihao) {
        this.weihao = weihao;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setFollowers_count(Integer followers_count) {
        this.followers_count = followers_count;
    }

    public void setStatuses_count(Integer statuses_count) {
        this.statuses_count = statuses_count;
    }

    public void setBi_followers_count(Integer bi_followers_count) {
        this.bi_followers_count = bi_followers_count;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFriends_count(Integer friends_count) {
        this.friends_count = friends_count;
    }

    public void setFavourites_count(Integer favourites_count) {
        this.favourites_count = favourites_count;
    }

    public void setVerified(Integer verified) {
        this.verified = verified;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
