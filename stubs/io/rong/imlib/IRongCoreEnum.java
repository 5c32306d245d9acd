// Stand-in for RongCloud's IMLib (not served): the core error codes. The constants are this
// replacement's own (the app only names the type).
package io.rong.imlib;

public interface IRongCoreEnum {
    enum CoreErrorCode {
        NOT_CONNECTED, MESSAGE_NOT_FOUND
    }
}
