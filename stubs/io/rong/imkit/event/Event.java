// Stand-in for RongCloud's IMKit (not served): the kit's events; here the conversation list's
// "refresh / load-more finished" event.
package io.rong.imkit.event;

import io.rong.imkit.widget.refresh.constant.RefreshState;

public class Event {
    public static class RefreshEvent {
        public RefreshState state;

        public RefreshEvent(RefreshState state) {
            this.state = state;
        }
    }
}
