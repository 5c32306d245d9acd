// Stand-in for RongCloud's IMKit (not served): the chat list's message item providers. The
// app's providers are added at start with addMessageProvider; they come before the built-in
// text and location providers and the catch-all one, so the first provider that takes a
// message shows it.
package io.rong.imkit.config;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.LocationMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.UnknownMessageItemProvider;
import io.rong.imlib.model.MessageContent;

public class ConversationConfig {
    private final List<BaseMessageItemProvider<?>> added = new ArrayList<>();
    private final BaseMessageItemProvider<?> text = new TextMessageItemProvider();
    private final BaseMessageItemProvider<?> location = new LocationMessageItemProvider();
    private final BaseMessageItemProvider<?> unknown = new UnknownMessageItemProvider();

    public synchronized void addMessageProvider(BaseMessageItemProvider<?> provider) {
        if (provider != null) added.add(provider);
    }

    /** The app's providers in the order added, then the built-in ones. */
    public synchronized List<BaseMessageItemProvider<?>> getMessageProviders() {
        List<BaseMessageItemProvider<?>> all = new ArrayList<>(added);
        all.add(text);
        all.add(location);
        all.add(unknown);
        return all;
    }

    public BaseMessageItemProvider<?> getMessageProvider(MessageContent content) {
        for (BaseMessageItemProvider<?> provider : getMessageProviders()) {
            if (provider.handles(content)) return provider;
        }
        return unknown;
    }
}
