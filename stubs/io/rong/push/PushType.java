// Stand-in for RongCloud's push library (not served): the push channel.
package io.rong.push;

public enum PushType {
    GOOGLE_FCM
}
