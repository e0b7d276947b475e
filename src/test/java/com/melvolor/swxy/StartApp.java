/*
 * Runs the app's launcher activity under Robolectric against a local backend and prints the texts
 * on screen, plus any dialog still showing. A socket probe decides whether a backend already
 * listens on the port; a refused connection makes the test start its own, and only that one is
 * stopped at the end. Backend.proxyTo runs before the activity is built.
 */
package com.melvolor.swxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import backend.Backend;

import java.io.IOException;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`): launches the manifest's launcher activity,
 * against the backend stand-in on port -Dbackend.port (default 8080; started here when none runs there),
 * prints the texts the screen shows, and ends.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        int port = Integer.getInteger("backend.port", 8080);
        Backend own = null;
        // A successful connection only proves something listens there; the socket is closed right
        // away by try-with-resources.
        try (Socket s = new Socket("127.0.0.1", port)) {
            System.out.println("backend stand-in already running on port " + port);
        } catch (IOException e) {
            own = Backend.start(port);
        }
        // Must come before buildActivity, so any request made during setup() already goes through
        // the proxy on this port.
        Backend.proxyTo(port);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        // 200 rounds of draining the main looper with 10 ms sleeps give replies from other threads
        // about two seconds to post back to the UI thread before the screen is read.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("== " + cls.getSimpleName() + " ==");
        for (String t : AppTest.texts(a)) System.out.println(t);
        // Only the most recent AlertDialog is looked at, and it is printed only while still
        // showing.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d != null && d.isShowing()) {
            System.out.println("== dialog ==");
            System.out.println(shadowOf(d).getTitle());
            System.out.println(shadowOf(d).getMessage());
        }
        if (own != null) own.stop();
    }
}
