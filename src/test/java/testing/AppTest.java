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
 * click throttles open, and ends with its activities destroyed.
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

    @After
    public void closeScreens() {
        Screens.closeAll();
    }
}
