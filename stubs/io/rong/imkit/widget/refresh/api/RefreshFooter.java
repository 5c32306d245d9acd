// Stand-in for RongCloud's IMKit (not served; the kit's copy of SmartRefreshLayout): a footer
// view of the refresh layout.
package io.rong.imkit.widget.refresh.api;

public interface RefreshFooter {
}
