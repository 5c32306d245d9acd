// Stand-in for RongCloud's IMKit (not served): the customer-service conversation processor.
// The app only makes one (in its processor table, which nothing reads); it does nothing here.
package io.rong.imkit.feature.customservice;

import io.rong.imkit.conversation.messgelist.processor.IConversationBusinessProcessor;

public class CustomServiceBusinessProcessor implements IConversationBusinessProcessor {
}
