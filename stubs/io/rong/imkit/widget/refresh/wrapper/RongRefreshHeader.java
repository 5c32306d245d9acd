// Stand-in for RongCloud's IMKit (not served): the kit's header/footer view for the refresh
// layout. This stand-in's refresh layout does not show it.
package io.rong.imkit.widget.refresh.wrapper;

import android.content.Context;
import android.widget.FrameLayout;

import io.rong.imkit.widget.refresh.api.RefreshFooter;
import io.rong.imkit.widget.refresh.api.RefreshHeader;

public class RongRefreshHeader extends FrameLayout implements RefreshHeader, RefreshFooter {
    public RongRefreshHeader(Context context) {
        super(context);
    }
}
