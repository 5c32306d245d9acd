/*
 * Serializable record of sender details and content, filled through a nine-argument constructor
 * and setters, with no JSON parsing. Fields the constructor does not take start as null, or 0 for
 * residue_time, and change only through setters: category, event, no, title, url and residue_time.
 */
package com.galrafen.you.libs.bean;

import java.io.Serializable;

/**
 * Java serialization writes every field, so any field added here must itself be serializable; the
 * current ones are all String, boolean or long.
 */
public class SeduxPlusBean implements Serializable {
    private String category;
    private String content;
    private String event;
    private String from_age;
    private String from_avatar;
    private String from_nick_name;
    private boolean nearby;
    private String no;
    private String photo;
    /**
     * Not set by the constructor, so it stays 0 until setResidue_time is called.
     */
    private long residue_time;
    private String title;
    private String tu_id;
    private String type;
    private String uid;
    private String url;

    /**
     * Eight of the nine parameters are Strings, so passing two of them in swapped order still
     * compiles. Callers must match this exact order: content, from_avatar, from_nick_name, uid,
     * photo, from_age, nearby, type, tu_id.
     */
    public SeduxPlusBean(String content, String from_avatar, String from_nick_name, String uid, String photo, String from_age, boolean nearby, String type, String tu_id) {
        this.content = content;
        this.from_avatar = from_avatar;
        this.from_nick_name = from_nick_name;
        this.uid = uid;
        this.photo = photo;
        this.from_age = from_age;
        this.nearby = nearby;
        this.type = type;
        this.tu_id = tu_id;
    }

    public String getCategory() {
        return this.category;
    }

    public String getContent() {
        return this.content;
    }

    public String getEvent() {
        return this.event;
    }

    public String getFrom_age() {
        return this.from_age;
    }

    public String getFrom_avatar() {
        return this.from_avatar;
    }

    public String getFrom_nick_name() {
        return this.from_nick_name;
    }

    public String getNo() {
        return this.no;
    }

    public String getPhoto() {
        return this.photo;
    }

    public long getResidue_time() {
        return this.residue_time;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTu_id() {
        return this.tu_id;
    }

    public String getType() {
        return this.type;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isNearby() {
        return this.nearby;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFrom_age(String from_age) {
        this.from_age = from_age;
    }

    public void setFrom_avatar(String from_avatar) {
        this.from_avatar = from_avatar;
    }

    public void setFrom_nick_name(String from_nick_name) {
        this.from_nick_name = from_nick_name;
    }

    public void setNearby(boolean nearby) {
        this.nearby = nearby;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setResidue_time(long residue_time) {
        this.residue_time = residue_time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTu_id(String tu_id) {
        this.tu_id = tu_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
