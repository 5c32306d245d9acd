/*
 * Stand-in for LoadSir (com.kingja.loadsir:loadsir, not served by Maven Central): registers a view for
 * load states. Only what the app calls: getDefault().register(view).
 */
package com.kingja.loadsir.core;

public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    /** Puts a container in the place of the view (a View that has a parent) and returns its service. */
    public LoadService register(Object target) {
        return new LoadService<>((android.view.View) target);
    }
}
