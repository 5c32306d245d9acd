package android.support.v4.view;

/**
 * Stand-in for the old support-library type that SmartRefreshLayout (io.github.scwang90) was built
 * against (it expects Jetifier): the androidx type under the old name.
 */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(android.view.ViewGroup view) {
        super(view);
    }
}
