package testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import apiserver.ApiServer;

/**
 * The start (README): runs stubs/server, launches the launcher activity as Android does (manifest,
 * Application, launch intent), follows the activities it starts, then prints the screen on top and
 * writes a picture of it to target/start.png. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    static {
        ApiServer server = TestServer.start();
        System.out.println("API server (stubs/server): " + server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = Screens.follow(intent);
        System.out.println(Screens.describe(top));
        File png = new File("target/start.png");
        Screens.writePng(top, png);
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
