// Stand-in for RongCloud's IMKit (not served): the kit's own conversation-list fragment. The
// app's customised copy (conversation.ConversationListFragment) only takes this class's simple
// name as its log tag, so the stand-in is an empty fragment.
package io.rong.imkit.conversationlist;

import androidx.fragment.app.Fragment;

public class ConversationListFragment extends Fragment {
}
