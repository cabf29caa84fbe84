/*
 * Sends real requests through HttpUtils and its Callback, recording each outcome in a list the
 * test shares with the callbacks. The list lets waitFor hold the assertions until a callback has
 * run. The first test covers a good answer and an error the server reports; the second checks that
 * POST, PUT and DELETE all treat a body that isn't the API's JSON as an error.
 */
package com.telbenix.meimeidu.net;

import android.os.Looper;

import com.telbenix.meimeidu.AppTest;
import com.telbenix.meimeidu.listener.Callback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpUtilsTest extends AppTest {

    @Test
    public void postReachesTheServerAndAnswersOnTheMainThreadOrEndsInLoadErrorWithTheServersMessage() {
        final List<String> got = new ArrayList<>();
        HttpUtils.getInstance().post(RuntimeEnvironment.getApplication(), UrlAddress.GETVERSIONINFO,
                "{\"DeviceType\":2,\"MinorVer\":27}", new Callback() {
                    @Override
                    public void loadSuccess(String json) {
                        // The success callback must run on the main looper, not on the thread that
                        // did the request.
                        assertTrue(Looper.myLooper() == Looper.getMainLooper());
                        got.add(json);
                    }

                    @Override
                    public void loadError() {
                        got.add("error");
                    }
                });
        // The list is the only sign that the asynchronous call ended: entry 0 is the response body
        // on success or "error" otherwise, and it doubles as the assertion message.
        waitFor(() -> !got.isEmpty());
        assertTrue(got.get(0), got.get(0).contains("\"NewVersionNo\""));

        // A login whose password doesn't match the account must end in loadError, with the text
        // the server sent shown as a toast.
        HttpUtils.getInstance().post(RuntimeEnvironment.getApplication(), UrlAddress.LOGIN,
                "{\"Account\":\"13800000000\",\"Password\":\"nothing\"}", new Callback() {
                    @Override
                    public void loadSuccess(String json) {
                        got.add(json);
                    }

                    @Override
                    public void loadError() {
                        got.add("error");
                    }
                });
        // Waits for a second entry, since the version request's result is still at index 0.
        waitFor(() -> got.size() == 2);
        assertEquals("error", got.get(1));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** A success answer that isn't the API's JSON (here a static page) ends in loadError for POST, PUT and DELETE. */
    @Test
    public void aBodyThatIsNotTheApisJsonEndsInLoadError() {
        final List<String> got = new ArrayList<>();
        Callback callback = new Callback() {
            @Override
            public void loadSuccess(String json) {
                got.add("success");
            }

            @Override
            public void loadError() {
                got.add("error");
            }
        };
        // A static page under the about-app address rather than an API endpoint.
        String page = UrlAddress.ABOUT_APP + "index.html";
        HttpUtils.getInstance().post(RuntimeEnvironment.getApplication(), page, "{}", callback);
        // Each call waits for its own callback before the next one starts, so the list grows by
        // one per method, in call order.
        waitFor(() -> got.size() == 1);
        HttpUtils.getInstance().put(RuntimeEnvironment.getApplication(), page, "{}", callback);
        waitFor(() -> got.size() == 2);
        HttpUtils.getInstance().delete(RuntimeEnvironment.getApplication(), page, "{}", callback);
        waitFor(() -> got.size() == 3);
        assertEquals("[error, error, error]", got.toString());
    }
}
