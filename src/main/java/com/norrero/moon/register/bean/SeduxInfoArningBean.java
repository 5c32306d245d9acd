/*
 * Serializable holder for a fuller profile edit: nickname, gender, sexuality, birthday, about
 * text, height, address, hometown, cover strings, and flags that hide gender, orientation,
 * intention and fantasies. It has no logic; each setter stores its value as given.
 */
package com.norrero.moon.register.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SeduxInfoArningBean implements Serializable {

    private String nick_name;
    private String gender;
    private boolean hide_gender;
    private String sexuality;
    private boolean hide_orientation;
    private boolean hide_intention;
    private String about_me;
    /**
     * Height is kept as a String, not a number.
     */
    private String height;
    private String address;
    private String birthday;
    /**
     * hometown, height and all four hide flags have setters but no getters in this class.
     */
    private String hometown;
    /**
     * The setter stores the caller's list by reference, so later changes to it show here.
     */
    private ArrayList<String> covers;
    /**
     * Like the other boolean flags, this is false until set.
     */
    private boolean hide_fantasies;

    public String getAbout_me() {
        return about_me;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public ArrayList<String> getCovers() {
        return covers;
    }

    public String getGender() {
        return gender;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSexuality() {
        return sexuality;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCovers(ArrayList<String> covers) {
        this.covers = covers;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHide_fantasies(boolean hide_fantasies) {
        this.hide_fantasies = hide_fantasies;
    }

    public void setHide_gender(boolean hide_gender) {
        this.hide_gender = hide_gender;
    }

    public void setHide_intention(boolean hide_intention) {
        this.hide_intention = hide_intention;
    }

    public void setHide_orientation(boolean hide_orientation) {
        this.hide_orientation = hide_orientation;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSexuality(String sexuality) {
        this.sexuality = sexuality;
    }
}
