package com.melvolor.swxy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import backend.Store;
import com.melvolor.swxy.utils.Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Base of the app's tests: the backend stand-in in-process, reached through the JVM proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Calls an endpoint as the app does (form POST through the proxy) and returns the reply. */
    protected static JSONObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10/4dschool/index.php/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers a user through the backend (SMS code read from its state) and returns it. */
    protected static Store.User register(String phone, String nickname) throws Exception {
        post("home/regist/getcode", "telephone", phone);
        post("home/regist/regist", "telephone", phone, "password", "abc123", "twopassword", "abc123",
                "usertempcode", backend.store.smsCodes.get(phone), "schoolid", "1");
        Store.User u = backend.store.userByPhone(phone);
        u.nickname = nickname;
        return u;
    }

    /** A registered user, logged in on this device as UserLogin leaves it (the app's preferences). */
    protected static Store.User loggedIn(String phone, String nickname) throws Exception {
        Store.User u = register(phone, nickname);
        post("home/login/login", "telephone", phone, "password", "abc123");
        Utils.setEditorKeyValue("telephone", phone);
        Utils.setEditorKeyValue("token", u.token);
        Utils.setEditorKeyValue("schoolid", String.valueOf(u.schoolid));
        return u;
    }

    /** Lets the main looper run until cond holds (the reply of a request arrived), at most 5 s. */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Bundle bundle) {
        Intent it = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        if (bundle != null) it.putExtra("bundle", bundle);
        ActivityController<T> c = Robolectric.buildActivity(cls, it).setup();
        return c.get();
    }

    /** Every shown text of the activity's window, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    protected static boolean shows(Activity a, String text) {
        for (String t : texts(a)) if (t.contains(text)) return true;
        return false;
    }

    protected static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
