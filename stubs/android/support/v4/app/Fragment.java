package android.support.v4.app;

/**
 * Stand-in so that ARouter's route processor finds the type "android.support.v4.app.Fragment",
 * which it looks up by name. No class of the app extends it.
 */
public class Fragment {
}
