package android.support.design.widget;

/**
 * Stand-in for the old support-library type that SmartRefreshLayout (io.github.scwang90) was built
 * against (it expects Jetifier): material's AppBarLayout under the old name.
 */
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public AppBarLayout(android.content.Context context) {
        super(context);
    }

    public interface OnOffsetChangedListener extends com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    }
}
