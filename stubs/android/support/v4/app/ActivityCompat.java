package android.support.v4.app;

/**
 * Stand-in for the old support-library class that ARouter 1.5.2 calls (it expects Jetifier): its
 * static methods are inherited from the androidx class, so ARouter's calls resolve.
 */
public class ActivityCompat extends androidx.core.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
