package android.support.v4.widget;

/**
 * Stand-in for the old support-library type that SmartRefreshLayout (io.github.scwang90) was built
 * against (it expects Jetifier): the androidx type under the old name.
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(android.content.Context context) {
        super(context);
    }
}
