/*
 * Serializable holder for profile fields: nickname, gender, sexuality, birthday, intention ids,
 * cover strings, and flags that hide gender, orientation and intention. It has no logic; getters
 * and setters pass values and list references straight through.
 */
package com.norrero.moon.register.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OSenderBean implements Serializable {

    private String nick_name;
    private String gender;
    /**
     * The hide flags default to false until set.
     */
    private boolean hide_gender;
    private String sexuality;
    private boolean hide_orientation;
    private boolean hide_intention;
    private String birthday;
    /**
     * Intention ids are held as Long values, and the setter stores the caller's list by reference.
     */
    private List<Long> intention;
    /**
     * Declared as ArrayList, which is Serializable. intention is typed as the List interface, so
     * whether it serializes depends on the runtime list it holds.
     */
    private ArrayList<String> covers;

    public String getBirthday() {
        return birthday;
    }

    public ArrayList<String> getCovers() {
        return covers;
    }

    public String getGender() {
        return gender;
    }

    public List<Long> getIntention() {
        return intention;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSexuality() {
        return sexuality;
    }

    public boolean isHide_gender() {
        return hide_gender;
    }

    public boolean isHide_intention() {
        return hide_intention;
    }

    public boolean isHide_orientation() {
        return hide_orientation;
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

    public void setHide_gender(boolean hide_gender) {
        this.hide_gender = hide_gender;
    }

    public void setHide_intention(boolean hide_intention) {
        this.hide_intention = hide_intention;
    }

    public void setHide_orientation(boolean hide_orientation) {
        this.hide_orientation = hide_orientation;
    }

    public void setIntention(List<Long> intention) {
        this.intention = intention;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSexuality(String sexuality) {
        this.sexuality = sexuality;
    }
}
