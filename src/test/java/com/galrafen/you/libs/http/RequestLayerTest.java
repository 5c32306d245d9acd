/*
 * Points the request layer at a loopback port where nothing is expected to listen, requests v1/me,
 * and checks that the failure callback receives 9998. The real address is restored in finally, so
 * later tests in the same process still reach the test server.
 */
package com.galrafen.you.libs.http;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import testing.AppTest;
import testing.TestServer;

/** The app's request layer (SeduxInstanceArea and its callbacks): a server it cannot reach. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest extends AppTest {

    @Test
    public void aServerThatCannotBeReachedEndsInTheNetworkError() {
        // Starts at zero so waitFor can tell when the callback has run, since the expected code is
        // nonzero.
        AtomicInteger failure = new AtomicInteger();
        String address = SeduxCrown.getInstance().getServer();
        SeduxCrown.getInstance().setServer("http://127.0.0.1:1/");
        try {
            SeduxInstanceArea.get("v1/me", new SeduxTouch<JSONObject>() {
                @Override
                protected void onFailure(int code, String msg) {
                    failure.set(code);
                }
            });
            TestServer.waitFor(() -> failure.get() != 0);
        } finally {
            SeduxCrown.getInstance().setServer(address);
        }
        assertEquals(9998, failure.get());
    }
}
