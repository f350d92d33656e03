package com.torlatec.audio.bean;

/**
 * QQ account info sent as JSON with the social login calls.
 */
public class QQBean {
    private String unionid;
    private int sex;
    private String nickname;
    private String figureurl_qq_1;

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }
}
