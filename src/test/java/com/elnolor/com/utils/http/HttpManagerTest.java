/*
 * Sends real HttpManager requests and records the WebCallBack outcome in result, and await polls
 * until one slot is filled. One test starts StandInServer on port 6442 and stops it in finally, so
 * a failed assertion does not leave it running. The other test starts no server, so its request
 * finds nothing to answer.
 */
package com.elnolor.com.utils.http;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import standin.PhoneRunner;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** HttpManager's handling of the reply envelope: failures reach onWebFailed with their message. */
@RunWith(PhoneRunner.class)
public class HttpManagerTest {

    /**
     * Slot 0 receives the success data and slot 1 the failure message; both stay null until a
     * callback runs.
     */
    private final String[] result = new String[2];

    private HttpManager.WebCallBack callBack() {
        return new HttpManager.WebCallBack() {
            @Override
            public void onWebSuccess(String data, String msg) {
                result[0] = data;
            }

            @Override
            public void onWebFailed(String msg) {
                result[1] = msg;
            }
        };
    }

    private void await() throws InterruptedException {
        // The loop runs at most 100 rounds of 50 ms, about 5 s. Idling the main looper each round
        // lets callbacks posted there run. If neither slot fills, the method returns anyway and
        // the asserts fail.
        for (int i = 0; i < 100 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void failureEnvelopeGivesItsMessage() throws Exception {
        StandInServer server = StandInServer.start(6442);
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("phone", "13911112222");
            params.put("passwd", "x");
            HttpManager.getInstance().sendPostRequest(null, "app/user/login", params, callBack());
            await();
            assertNull(result[0]);
            // An unknown number gets a failure envelope: its message reaches onWebFailed, and
            // onWebSuccess is never called.
            assertEquals("用户不存在", result[1]);
        } finally {
            server.stop();
        }
    }

    @Test
    public void noServerGivesNetworkMessage() throws Exception {
        HttpManager.getInstance().sendGetRequest(null, "app/user/userInfo", null, callBack());
        await();
        assertNull(result[0]);
        assertEquals("网络异常，请检查网络后重试", result[1]);
    }
}
