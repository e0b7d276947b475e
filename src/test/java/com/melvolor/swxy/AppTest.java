package com.melvolor.swxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.Backend;
import backend.ServiceApi;
import backend.Store;
import butterknife.internal.DebouncingOnClickListener;
import com.android.volley.RequestQueue;
import com.melvolor.swxy.activity.MainActivity;
import com.melvolor.swxy.activity.UserTitleSearch;
import com.melvolor.swxy.controller.AppController;
import com.melvolor.swxy.utils.HighMapLocation;
import com.melvolor.swxy.utils.Utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Base of the app's tests: the backend stand-in in-process, reached through the JVM proxy setting, and the user's steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * One backend serves every test of the class; per-test state is cleared in freshDevice().
     */
    protected static Backend backend;
    /**
     * Queued minus finished Volley requests of the current test; 0 means every reply was handled.
     */
    private final AtomicInteger inFlight = new AtomicInteger();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start(0);
        Backend.proxyTo(backend.port());
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    /**
     * Each test is a fresh app start on a device that granted the location permission every screen asks for,
     * with a market without postings or reports (the backend lives for the whole class). Static leftovers of the
     * previous test are dropped: ButterKnife re-arms taps with a runnable posted to the main looper (lost when a
     * test ended right after a tap), and the location client is bound to the previous test's application.
     * The app's Volley requests are counted so that settle() can wait for every reply.
     */
    @Before
    public void freshDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The static re-arm flag of ButterKnife's debouncing listener; setting it through
        // reflection needs no instance, hence null.
        Field armed = DebouncingOnClickListener.class.getDeclaredField("enabled");
        armed.setAccessible(true);
        armed.setBoolean(null, true);
        HighMapLocation.getInstance().onDestroyLocation();
        backend.service.goods.clear();
        backend.service.books.clear();
        backend.service.askbuys.clear();
        backend.service.rewards.clear();
        backend.store.reports.clear();
        AppController.getHttpQueues().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.decrementAndGet();
        });
    }

    /** Every request the app sent to its backend went over TLS. */
    @After
    public void noCleartext() {
        // The backend counts every request it received without TLS.
        assertEquals("requests to the backend in cleartext", 0, backend.cleartext);
    }

    // ---- the backend ----

    /** Calls an endpoint as the app does (form POST through the proxy) and returns the reply. */
    protected static JSONObject post(String path, String... kv) throws Exception {
        // kv holds alternating keys and values; an odd length throws on kv[i + 1]. Only values are
        // URL-encoded, e.g. ("telephone", "138", "password", "a b") gives
        // "telephone=138&password=a+b".
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        // An https URL, so the connection uses the https.proxyPort setting that points at the
        // backend.
        HttpURLConnection c = (HttpURLConnection) new URL("https://203.0.113.10/4dschool/index.php/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // An HTTP error status makes getInputStream throw instead of returning a body.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Lays the list out on a 480x1600 screen, so that its rows are its children. */
    protected static ListView laidOut(ListView list) {
        // EXACTLY specs make the list take 480x1600 whatever its layout params say, so enough rows
        // become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** Runs the steps while the network is down (the proxy setting names a closed port), then brings it back. */
    protected static void offline(Runnable steps) {
        // Port 1 is closed, so every request fails; finally restores the backend's port even when
        // the steps throw.
        System.setProperty("https.proxyPort", "1");
        try {
            steps.run();
        } finally {
            System.setProperty("https.proxyPort", String.valueOf(backend.port()));
        }
    }

    /** Registers a user through the backend (SMS code read from its state) and returns it. */
    protected static Store.User register(String phone, String nickname) throws Exception {
        post("home/regist/getcode", "telephone", phone);
        // The code is read from the backend's state after getcode; every helper user gets the
        // password abc123 and school 1.
        post("home/regist/regist", "telephone", phone, "password", "abc123", "twopassword", "abc123",
                "usertempcode", backend.store.smsCodes.get(phone), "schoolid", "1");
        Store.User u = backend.store.userByPhone(phone);
        // The nickname is set on the backend's user object directly, not through an endpoint.
        u.nickname = nickname;
        return u;
    }

    /** Another registered user, logged in on their own phone. */
    protected static Store.User other(String phone, String nickname) throws Exception {
        Store.User u = register(phone, nickname);
        // The login gives the user a token on the backend, but nothing is written to this device's
        // preferences.
        post("home/login/login", "telephone", phone, "password", "abc123");
        return u;
    }

    /** A registered user, logged in on this device as UserLogin leaves it (the app's preferences). */
    protected static Store.User loggedIn(String phone, String nickname) throws Exception {
        Store.User u = other(phone, nickname);
        // Only telephone, token and schoolid are written; rongcode is left unset.
        Utils.setEditorKeyValue("telephone", phone);
        Utils.setEditorKeyValue("token", u.token);
        Utils.setEditorKeyValue("schoolid", String.valueOf(u.schoolid));
        return u;
    }

    /** u publishes through the backend endpoint (a form post, no photos) and gets the new id. */
    protected static int publish(Store.User u, String path, String idKey, String... kv) throws Exception {
        // Every publication carries the user's credentials and number first, then the caller's
        // pairs.
        List<String> all = new ArrayList<>(Arrays.asList("telephone", u.telephone, "token", u.token, "phone", u.telephone));
        all.addAll(Arrays.asList(kv));
        JSONObject r = post(path, all.toArray(new String[0]));
        assertTrue(r.toString(), r.getBoolean("success"));
        return r.getInt(idKey);
    }

    protected static ServiceApi.Item byName(List<? extends ServiceApi.Item> all, String name) {
        // First item with that name, null when none matches.
        for (ServiceApi.Item it : all) if (it.name.equals(name)) return it;
        return null;
    }

    // ---- waiting ----

    /** Lets the main looper run until cond holds (the reply of a request arrived), at most 5 s. */
    protected static void waitFor(BooleanSupplier cond) {
        // The condition is checked after every run of the looper; the 10 ms sleeps give the
        // backend's reply time to arrive. Fails with "timed out" after 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Waits until every request the app sent has been answered and handled. */
    protected void settle() {
        waitFor(() -> inFlight.get() == 0);
    }

    protected static String toast() {
        // The text of the most recent toast, null when none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String text) {
        // On timeout, repeats the check as assertEquals so the failure shows the toast actually
        // shown.
        try {
            waitFor(() -> text.equals(toast()));
        } catch (AssertionError e) {
            assertEquals(text, toast());
        }
    }

    // ---- screens ----

    /** The app as its launcher icon starts it. */
    protected static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent must name MainActivity; open() asserts it.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), MainActivity.class);
    }

    protected static <T extends Activity> T start(Class<T> cls, Bundle bundle) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Screens read their arguments from the extra "bundle", as id() does.
        if (bundle != null) it.putExtra("bundle", bundle);
        return open(it, cls);
    }

    /** Builds the screen an intent the app started names, as Android would start it. */
    protected static <T extends Activity> T open(Intent it, Class<T> cls) {
        assertEquals(cls.getName(), it.getComponent().getClassName());
        // setup() takes the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, it).setup().get();
    }

    /** The screen the caller started last. */
    protected static <T extends Activity> T open(Activity caller, Class<T> cls) {
        return open(next(caller), cls);
    }

    /** Clicks view id and opens the screen it started. */
    protected static <T extends Activity> T open(Activity caller, int id, Class<T> cls) {
        click(caller, id);
        return open(caller, cls);
    }

    /** Clicks view id and opens the screen it started for requestCode. */
    protected static <T extends Activity> T open(Activity caller, int id, Class<T> cls, int requestCode) {
        click(caller, id);
        return open(startedFor(caller, requestCode), cls);
    }

    protected static Intent next(Activity a) {
        // Consumes the intent, so each started screen is returned once; null when nothing was
        // started.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The intent the caller started last for a result, with its request code checked. */
    protected static Intent startedFor(Activity caller, int requestCode) {
        IntentForResult r = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing started", r);
        assertEquals(requestCode, r.requestCode);
        return r.intent;
    }

    protected static void assertStarted(Intent it, Class<?> cls, String key, int id) {
        assertEquals(cls.getName(), it.getComponent().getClassName());
        assertEquals(id, it.getBundleExtra("bundle").getInt(key));
    }

    /** The id the screen was opened with. */
    protected static int id(Activity a, String key) {
        return a.getIntent().getBundleExtra("bundle").getInt(key);
    }

    /** The closed screen's result goes back to the caller that started it, as Android hands it; returns its data. */
    protected static Intent handBack(Activity caller, Activity screen) {
        // Only a finished screen can hand back; the screen's own intent tells which
        // startActivityForResult call the result answers.
        assertTrue("screen still open", screen.isFinishing());
        Intent data = shadowOf(screen).getResultIntent();
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), data);
        return data;
    }

    // ---- what the user sees ----

    /** Every shown text of the view, in layout order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden view contributes neither its text nor its children's; empty texts are left out.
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

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ---- the user's hands ----

    /** A tap, then the looper runs once (ButterKnife ignores a second tap until then, as a person can't tap twice at once). */
    protected static void click(View v) {
        // performClick is false when the view has no click listener, which fails the test.
        assertTrue(v.performClick());
        // Running the looper lets ButterKnife re-arm taps before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static void type(View v, String text) {
        ((TextView) v).setText(text);
    }

    protected static void type(Activity a, int id, String text) {
        type(a.findViewById(id), text);
    }

    // ---- lists ----

    /** Data row i of a list, as its adapter draws it (headers and footers left out). */
    protected static View row(ListView lv, int i) {
        ListAdapter a = lv.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        // A null convertView makes the adapter build a fresh row on each call; positions count
        // from the wrapped adapter, skipping headers.
        return a.getView(i, null, lv);
    }

    /** The data rows of a list, each as its texts. */
    protected static List<String> rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // Count from the wrapped adapter, so headers and footers are not counted.
        int n = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter().getCount() : a.getCount();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(String.join(" ", texts(row(lv, i))));
        return out;
    }

    /** Waits until the list shows exactly these rows, each containing its text. */
    protected static void waitRows(ListView lv, String... parts) {
        try {
            waitFor(() -> {
                List<String> rows = rows(lv);
                if (rows.size() != parts.length) return false;
                for (int i = 0; i < parts.length; i++) if (!rows.get(i).contains(parts[i])) return false;
                return true;
            });
        } catch (AssertionError e) {
            // Rethrown with the rows actually shown instead of "timed out".
            throw new AssertionError(Arrays.toString(parts) + " not shown: " + rows(lv));
        }
    }

    /** Taps data row i (after the list's headers). */
    protected static void clickRow(ListView lv, int i) {
        // performItemClick takes a position that includes the headers, hence the offset.
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount() + i);
    }

    /** Taps data row i and opens the screen it started once that shows the text. */
    protected static <T extends Activity> T openRow(Activity list, ListView lv, int i, Class<T> cls, String shown) {
        clickRow(lv, i);
        T d = open(list, cls);
        waitFor(() -> shows(d, shown));
        return d;
    }

    /** The filter/search header of a list (after the list's own pull-to-refresh header). */
    protected static View head(ListView lv) {
        return lv.getAdapter().getView(1, null, lv);
    }

    /** The type tab named name in a list header's type row, once the types arrived. */
    protected static View tab(View head, String name) {
        RadioGroup g = head.findViewById(R.id.linear_type_id);
        // The types arrive with a request, so the row is empty until its reply is handled.
        waitFor(() -> g.getChildCount() > 0);
        for (int i = 0; i < g.getChildCount(); i++)
            if (((TextView) g.getChildAt(i)).getText().toString().equals(name)) return g.getChildAt(i);
        throw new AssertionError(name + " tab missing");
    }

    /** Searches for word through the search screen (request 108) the search box opens, and hands its result back. */
    protected static void search(Activity caller, View box, int typeId, String word) {
        click(box);
        Intent it = startedFor(caller, 108);
        assertEquals(typeId, it.getBundleExtra("bundle").getInt("typeId"));
        UserTitleSearch s = open(it, UserTitleSearch.class);
        type(s, R.id.et_search_id, word);
        click(s, R.id.tv_definite_search_id);
        handBack(caller, s);
    }

    // ---- popups and dialogs ----

    /** The list listId of the popup shown last. */
    private static ListView popupList(int listId) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
    }

    /** Waits for the shown popup's list to offer the entry with the given text, picks it, and sees the popup close. */
    protected static void pick(int listId, String text) {
        // An array so the lambda can record the match; with duplicate texts the last one wins.
        int[] at = {-1};
        waitFor(() -> {
            PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (pw == null || !pw.isShowing()) return false;
            ListView lv = pw.getContentView().findViewById(listId);
            for (int i = 0; i < lv.getAdapter().getCount(); i++) if (texts(row(lv, i)).contains(text)) at[0] = i;
            return at[0] >= 0;
        });
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        shadowOf(popupList(listId)).performItemClick(at[0]);
        // pw was fetched before the pick, so this checks that the same popup closed.
        assertFalse(pw.isShowing());
    }

    /** Opens the drop-down of a form field, picks value and sees the field show it. */
    protected static void choose(Activity a, int fieldId, String value) {
        click(a, fieldId);
        pick(R.id.lv_user_pop_id, value);
        assertEquals(value, text(a, fieldId));
    }

    /** Picks a posting type in the type field's drop-down, which offers the four types. */
    protected static void chooseType(Activity a, String name) {
        choose(a, R.id.tv_type_id, name);
        // The count is read from the latest popup after the pick.
        assertEquals(4, popupList(R.id.lv_user_pop_id).getAdapter().getCount());
    }

    /** Picks a date, then a time, in the date and time dialogs the screen opened. */
    protected static void pickTime(int y, int mon, int d, int h, int min) {
        DatePickerDialog dd = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: mon 3 becomes 2.
        dd.updateDate(y, mon - 1, d);
        click(dd.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the date must leave the time dialog as the latest; the cast fails otherwise.
        TimePickerDialog td = (TimePickerDialog) ShadowDialog.getLatestDialog();
        td.updateTime(h, min);
        click(td.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Types the payment password into the dialog the submit button opened. */
    protected static void payWith(String pwd) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        type(d.findViewById(R.id.ppe_pwd), pwd);
    }

    /** Reports the shown posting with the detail screen's report icon: refused while empty, closed on 举报成功. */
    protected static void report(Activity a, String content) {
        click(a, R.id.iv_maphelp_id);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // Confirming with the content still empty must be refused first.
        click(d.findViewById(R.id.tv_determine_id));
        assertEquals("请输入举报内容!", toast());
        type(d.findViewById(R.id.et_report_content_id), content);
        click(d.findViewById(R.id.tv_determine_id));
        waitFor(() -> !d.isShowing());
        assertEquals("举报成功", toast());
    }

    /** Taps the photo slot id; the picker (request 188) answers with the uri of a small PNG, as Android's picker does. */
    protected static void pickPhoto(Activity a, int id) throws Exception {
        click(a, id);
        Intent pick = startedFor(a, 188);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File f = File.createTempFile("photo", ".png", a.getCacheDir());
        // A 64x48 RGB image written as PNG into the screen's cache directory.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Opens my posting's detail from row i (started for result code), deletes it there with its 删除 button and returns to the list. */
    protected static <T extends Activity> T deleteMine(Activity list, ListView lv, int i, Class<T> cls, int code, String shown) {
        T d = openRow(list, lv, i, cls, shown);
        // Checks the row opened the detail for a result with the given request code.
        startedFor(list, code);
        assertEquals("删除", text(d, R.id.tv_chat_id));
        click(d, R.id.tv_chat_id);
        waitFor(d::isFinishing);
        assertEquals("删除成功", toast());
        // The detail hands back success=true after a deletion.
        assertTrue(handBack(list, d).getBooleanExtra("success", false));
        return d;
    }
}
