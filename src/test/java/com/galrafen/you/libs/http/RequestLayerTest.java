package com.galrafen.you.libs.http;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import apiserver.Store;
import app.util.AttrsFacade;
import testing.AppTest;
import testing.TestServer;
import user.UserInfoManager;

/** The app's request layer (SeduxInstanceArea and its callbacks) against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest extends AppTest {
    private final AtomicInteger failure = new AtomicInteger();

    private SeduxTouch<JSONObject> storeUser() {
        return new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data, String msg) {
                UserInfoManager.getInstance().setUser(data);
            }

            @Override
            protected void onFailure(int code, String msg) {
                failure.set(code);
            }
        };
    }

    @Test
    public void theStoredTokenFetchesTheOwnAccount() {
        JSONObject fields = new JSONObject();
        fields.put("nick_name", "Ada");
        Store.Account account = server.store().createAccount("15550100001", fields);
        AttrsFacade.resolveInstance().putValue("token", server.store().tokenFor(account.id));

        SeduxInstanceArea.get("v1/me", storeUser());

        TestServer.waitFor(() -> "Ada".equals(UserInfoManager.getInstance().getNickName()));
        assertEquals(account.id, UserInfoManager.getInstance().getId());
        assertEquals(account.id, server.requests().get(server.requests().size() - 1).accountId());
    }

    @Test
    public void anUnknownTokenReachesTheLoggedOutHandling() {
        AtomicInteger told = new AtomicInteger();
        JYCKileInject listener = new JYCKileInject() {
            @Override
            public void onHttpErrorCode(int code, JSONObject response) {
            }

            @Override
            public void onHttpErrorCode(int code, String msg, String response) {
                told.set(code);
            }
        };
        WScrollable.INSTANCE.registerErrorCodeListener(listener);
        AttrsFacade.resolveInstance().putValue("token", "no-such-token");

        SeduxInstanceArea.get("v1/me", storeUser());

        TestServer.waitFor(() -> failure.get() != 0);
        WScrollable.INSTANCE.unregisterErrorCodeListener(listener);
        assertEquals(10401, told.get());
        assertEquals(10401, failure.get());
    }

    @Test
    public void aServerThatCannotBeReachedEndsInTheNetworkError() {
        String address = SeduxCrown.getInstance().getServer();
        SeduxCrown.getInstance().setServer("http://127.0.0.1:1/");
        try {
            SeduxInstanceArea.get("v1/me", storeUser());
            TestServer.waitFor(() -> failure.get() != 0);
        } finally {
            SeduxCrown.getInstance().setServer(address);
        }
        assertEquals(9998, failure.get());
    }
}
