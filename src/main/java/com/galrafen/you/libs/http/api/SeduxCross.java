/*
 * Plain holder for the five fields parseResponse reads from one reply.
 */
package com.galrafen.you.libs.http.api;

/**
 * 服务器返回值基类
 *
 */
public class SeduxCross {
    public int code;
    public boolean success;
    public String msg;
    public Object items;
    public String timestamp;
}
