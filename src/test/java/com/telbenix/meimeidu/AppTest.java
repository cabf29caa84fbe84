package com.telbenix.meimeidu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.telbenix.meimeidu.activity.login.LoginOrRegisterActivity;
import com.telbenix.meimeidu.base.BaseApplication;
import com.telbenix.meimeidu.modle.modlebean.User;
import com.telbenix.meimeidu.utils.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: each test gets a fresh API server from stubs/server on the port that the build
 * gives (api.port; UrlAddress.HOST points there through api.host), and storage permission granted
 * as a user would on the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer().start(Integer.parseInt(System.getProperty("api.port")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EMClient.getInstance().logout(true); // the chat replacement keeps its state across tests
        BaseApplication.user = new User(); // so does this static: a new process with an empty database starts signed out
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the API server again after a test stopped it: the same one, so what it holds stays. */
    protected void restartServer() throws IOException {
        server.start(Integer.parseInt(System.getProperty("api.port")));
    }

    /** Pulls up for more while the server is down, then again once it is back. */
    protected void loadMoreAfterAFailure(SHSwipeRefreshLayout pull) throws IOException {
        server.stop();
        pull.startLoadmore();
        waitFor(() -> !pull.isLoading());
        restartServer();
        pull.startLoadmore();
    }

    /** The same on a list of a first page of 10: the next page comes then. */
    protected void loadMoreAfterAFailure(SHSwipeRefreshLayout pull, RecyclerView list) throws IOException {
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailure(pull);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
    }

    /**
     * Signs a member in as the login screen does (LoginUtils posts Member/Login, stores the member
     * with its token and logs the chat client in), and waits until MainActivity is started.
     */
    protected void signIn(String account, String password) {
        Activity login = Robolectric.buildActivity(LoginOrRegisterActivity.class).setup().get();
        new LoginUtils(login).getLogin(account, password);
        waitFor(() -> login.isFinishing());
    }

    /**
     * Does what starts a screen for a result, and returns the intent that started it (Robolectric
     * keeps the screens started before, by any activity, in the same list: they are passed over).
     */
    public static Intent forResult(Activity from, Runnable click) {
        while (shadowOf(from).getNextStartedActivityForResult() != null) ;
        click.run();
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /** The intent that started a screen of that class for a result, passing over the others in the list. */
    public static Intent startedForResult(Activity from, Class<?> screen) {
        Intent started;
        do {
            started = shadowOf(from).getNextStartedActivityForResult().intent;
        } while (!screen.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    /** Clicks a view and builds the screen that the click started, with that very intent. */
    public static Activity open(Activity from, View v) {
        v.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A request to the API server as another member's app would make it (state made outside this app,
     * and what the server holds); the server must accept it. Returns the envelope.
     */
    public static JsonObject envelope(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("api.port")
                    + "/Api/" + path).openConnection();
            c.setRequestMethod(method);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(JsonParser.parseString(json).toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(out);
            }
            JsonObject env = JsonParser.parseString(out.toString(StandardCharsets.UTF_8)).getAsJsonObject();
            assertTrue(env.toString(), env.get("IsOperationSuccess").getAsBoolean());
            return env;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The envelope's Result of such a request. */
    public static JsonElement api(String method, String path, String json) {
        return envelope(method, path, json).get("Result");
    }

    /** Runs the main looper, as the device would, until the condition holds (answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting; the latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The texts that a screen shows, in order, one per visible TextView. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
