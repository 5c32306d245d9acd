// Stand-in for RongCloud's IMKit (not served; the kit's copy of SmartRefreshLayout): the
// refresh layout as its listeners get it.
package io.rong.imkit.widget.refresh.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
