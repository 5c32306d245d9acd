package com.galrafen.you.libs.widget;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

/**
 * FlowLayoutManager for a row of tags inside a list item: the tags wrap onto new lines and the
 * inner list never scrolls by itself, so vertical drags go to the list around it.
 */
public class IGFlashchatImage extends FlowLayoutManager {

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
