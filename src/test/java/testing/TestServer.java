package testing;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stubs/server API server for the tests: started once, and named by the setting sedux.server
 * that the Application reads, so call start() before the Application is created (@BeforeClass).
 */
public final class TestServer {
    private static ApiServer server;

    private TestServer() {}

    public static synchronized ApiServer start() {
        if (server == null) {
            server = ApiServer.start();
        }
        System.setProperty("sedux.server", server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds, as the app's answers arrive on it. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
