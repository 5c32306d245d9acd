// Stand-in for RongCloud's IMLib (not served): the annotation that names a message type.
// value is the type's object name (e.g. "xapp:flashchat"); flag says how the in-process store
// keeps it: bit 1 = kept in the conversation, bit 2 = counted as unread; NONE = neither (the
// message is only handed to the listeners).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;

    String value();

    int flag() default 3;
}
