package android.support.design.widget;

/**
 * Stand-in for the old support-library type that SmartRefreshLayout (io.github.scwang90) was built
 * against (it expects Jetifier): the androidx type under the old name.
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(android.content.Context context) {
        super(context);
    }
}
