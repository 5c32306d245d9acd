// Stand-in for RongCloud's IMKit (not served): the chat list's adapter. Each message is shown
// by the first message item provider (RongConfigCenter.conversationConfig()) that takes it.
package io.rong.imkit.conversation;

import android.view.ViewGroup;

import java.util.List;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;

public class MessageListAdapter extends BaseAdapter<UiMessage> implements IViewProviderListener<UiMessage> {
    private final List<BaseMessageItemProvider<?>> providers = RongConfigCenter.conversationConfig().getMessageProviders();

    @Override
    protected int getDataItemViewType(int position) {
        UiMessage item = getItem(position);
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).handles(item.getMessage().getContent())) return i;
        }
        return providers.size() - 1;
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return providers.get(viewType).createItemHolder(parent, viewType);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        providers.get(getDataItemViewType(position)).bindItem(holder, getItem(position), position, mDataList, this);
    }
}
