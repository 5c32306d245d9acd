package testing;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galrafen.you.libs.base.router.RouteRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import apiserver.ApiServer;
import app.util.AttrsFacade;
import app.util.ClickThrottle;
import user.AppState;
import user.UserInfoManager;

/**
 * Base of the tests that run the app's screens against stubs/server. Robolectric keeps static
 * state between tests: each test starts signed out with no user loaded, with ARouter on this test's Application and the
 * click throttles open, and ends once the app's last answers are in, with its activities destroyed.
 */
public abstract class AppTest {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @Before
    public void freshState() throws Exception {
        AttrsFacade.flush();
        UserInfoManager.getInstance().clearUser();
        AppState.token = "";
        for (String name : new String[]{"lastLoginMillis", "lastTapMillis"}) {
            Field field = ClickThrottle.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0);
        }
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        RouteRegistry.registerAll();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Lets the answers to the app's last requests arrive while the test's screens are still up (until the server has
     * had no request for half a second), so that none reaches the next test's screens, then closes them.
     */
    @After
    public void closeScreens() {
        int[] seen = {-1};
        long[] since = {0};
        TestServer.waitFor(() -> {
            if (server.requests().size() != seen[0]) {
                seen[0] = server.requests().size();
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500;
        });
        Screens.closeAll();
    }
}
