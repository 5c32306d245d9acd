package android.support.v4.content;

/**
 * Stand-in for the old support-library type that SmartRefreshLayout (io.github.scwang90) was built
 * against (it expects Jetifier): the androidx type under the old name.
 */
public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
