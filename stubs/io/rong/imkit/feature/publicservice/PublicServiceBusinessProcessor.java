// Stand-in for RongCloud's IMKit (not served): the public-service conversation processor.
// The app only makes one (in its processor table, which nothing reads); it does nothing here.
package io.rong.imkit.feature.publicservice;

import io.rong.imkit.conversation.messgelist.processor.IConversationBusinessProcessor;

public class PublicServiceBusinessProcessor implements IConversationBusinessProcessor {
}
