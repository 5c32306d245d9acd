package com.galrafen.you.libs.widget;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

/**
 * The flow layout of the interest tags on a "who likes me" card (SeduxPriavte).
 */
public class IGFlashchatImage extends FlowLayoutManager {
}
