// Stand-in for RongCloud's IMKit (not served; the kit's copy of SmartRefreshLayout): the
// refresh layout's states.
package io.rong.imkit.widget.refresh.constant;

public enum RefreshState {
    None, Refreshing, Loading, RefreshFinish, LoadFinish
}
