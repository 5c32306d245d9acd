/*
 * registerAll finds the route class names with routeClassNames and passes each Root, Providers or
 * Interceptors name to LogisticsCenter's non-public register method. Names are found in
 * file-system directories and jar files on the class loader's resources, and other URL protocols
 * are skipped. Any failure becomes an IllegalStateException, so a broken route setup stops
 * start-up.
 */
package com.galrafen.you.libs.base.router;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.io.File;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Hands ARouter's generated route tables (the ARouter$$Root$$, $$Providers$$ and
 * $$Interceptors$$ classes of com.alibaba.android.arouter.routes) to LogisticsCenter before
 * ARouter.init, as ARouter's register plug-in does in a Gradle build. ARouter would otherwise look
 * for them in the APK's dex files; here they are found on the class path.
 */
public final class RouteRegistry {
    private static final String ROUTES = "com.alibaba.android.arouter.routes";

    private RouteRegistry() {
    }

    public static void registerAll() {
        try {
            // register is not public, so it is looked up as a declared method and made accessible.
            // It is static, so invoke takes null as the target.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : routeClassNames()) {
                // Any other ARouter$$ class found on the class path is not registered.
                if (name.contains("$$Root$$") || name.contains("$$Providers$$") || name.contains("$$Interceptors$$")) {
                    register.invoke(null, name);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("ARouter's route tables could not be registered", e);
        }
    }

    /**
     * A TreeSet sorts the names and drops duplicates, so a class found under two class-path roots
     * is registered once.
     */
    private static TreeSet<String> routeClassNames() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        String path = ROUTES.replace('.', '/');
        Enumeration<URL> urls = RouteRegistry.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(url.toURI()).list();
                // list returns null when the path is not a readable directory, and that case is
                // treated as empty.
                for (String f : files == null ? new String[0] : files) {
                    if (f.startsWith("ARouter$$") && f.endsWith(".class")) {
                        // "ARouter$$Root$$app.class" becomes
                        // "com.alibaba.android.arouter.routes.ARouter$$Root$$app".
                        names.add(ROUTES + "." + f.substring(0, f.length() - ".class".length()));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                // Caching is off so that closing the JarFile in the try block closes a private
                // copy rather than a shared cached one.
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String e = entries.nextElement().getName();
                        // The indexOf check keeps only entries directly in the routes package. An
                        // entry under a deeper directory has a further slash and is skipped.
                        if (e.startsWith(path + "/ARouter$$") && e.endsWith(".class") && e.indexOf('/', path.length() + 1) < 0) {
                            names.add(e.substring(0, e.length() - ".class".length()).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return names;
    }
}
