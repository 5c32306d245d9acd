/*
 * Collects String constants, each a six-character token tied to an event named by the constant,
 * such as premium tiers, private photo and video packs, flash chat and wlm counts. Interface
 * fields are implicitly public static final, so callers read them as SeduxFactory.NAME and none
 * can be reassigned.
 */
package com.galrafen.you.libs.bean;

public interface SeduxFactory {
    String Premium_month_discount_click = "81i9bx"; //Premium月度折扣点击数
    String Privatevideo_30_click = "oz2lpg";//获取私密视频30次数
    String Privatephoto_30_click = "yc7v5v";//获取私密照片30次数
    String wlm_3_click="t40tw9";//Receive 3 People Who Liked Me
    String Privatevideo_10_click="dbobrb";//Get 10 private videos services
    String Privatephoto_10_click="33891p";//Get 10 private photos services
    String Premium_year_discount_click="1vpra0";//年Premium折扣点击数
    String wlm_30_click="p3kbxc";
    String flash_chat_5_click="oj8pu6";
    String private_photo_5_click="3s885q";
    String premium_week_click="6d0gsi";
    String premium_month_click="qqpk64";
    String premium_year_click="r43svy";
    String  private_photo_1_click="ly7tva";
    String flash_chat_1_click="6ckhxw";
    String private_video_1_click="zdxiju";
    String wlm_10_click="ripmdu";
    String activation="z39eno";
    String Premium_week_discount_click="lzuqga";//周Premium折扣点击
    String private_video_5_click="hu1fej";
}
