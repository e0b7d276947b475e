/*
 * Drives the app's account screens end to end under Robolectric, against the in-process backend
 * that AppTest starts. Each test sets up state through backend posts (register, other, loggedIn)
 * or the app's preferences. It then opens screens with launch, start or open, types and clicks,
 * and checks toasts, dialogs, the next started intent and the backend's Store records. Replies
 * arrive asynchronously, so checks that depend on them go through AppTest.waitFor, which idles the
 * main looper until a condition holds. The backend lives for the whole class, so each test uses
 * its own phone number to keep its users apart.
 */
package com.melvolor.swxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import backend.Store;
import com.melvolor.swxy.activity.MainActivity;
import com.melvolor.swxy.activity.UserChoiceSchool;
import com.melvolor.swxy.activity.UserForgetPay;
import com.melvolor.swxy.activity.UserForgetPwd;
import com.melvolor.swxy.activity.UserLogin;
import com.melvolor.swxy.activity.UserRegister;
import com.melvolor.swxy.activity.UserSetUp;
import com.melvolor.swxy.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start, register, log in, reset password, payment password, log out, and the forced re-login rule. */
public class AccountTest extends AppTest {

    /**
     * Starting the next screen follows an HTTP reply, so the shadow's queue is only peeked, which
     * leaves the intent queued, until something was started. next() then pops it. This fails after
     * waitFor's 5 s limit.
     */
    private static Intent waitNext(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a);
    }

    /**
     * Matches on the message text, not just any dialog, because an earlier dialog can still be the
     * latest one while the reply that shows the wanted one is pending. The dialog must also be
     * showing when it is returned.
     */
    private static AlertDialog waitDialog(String message) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * click() idles the looper after the tap, so effects of the button's handler, such as a
     * started intent or a finishing activity, can be asserted at once.
     */
    private static void press(AlertDialog d, int which) {
        click(d.getButton(which));
    }

    // ---- the tests ----

    @Test
    public void startShowsFiveTabsChecksForUpdateAndAsksToLogIn() throws Exception {
        loggedIn("13800000101", "小明");
        backend.store.version.put("versioncode", 2);
        MainActivity m = launch();
        ViewPager pager = m.findViewById(R.id.customViewPager_id);
        assertEquals(5, pager.getAdapter().getCount());
        // Each pair is a view to tap and the pager page expected after it. The help button and the
        // along tab both land on page 1, and tv_help_id lands on page 0. Only that last tap leaves
        // the map icon visible, so only the sixth title gets the map suffix.
        int[][] tabs = {{R.id.tv_along_id, 1}, {R.id.service_rbtn, 2}, {R.id.news_rbtn, 3}, {R.id.my_rbtn, 4}, {R.id.help_rbtn, 1}, {R.id.tv_help_id, 0}};
        List<String> titles = new ArrayList<>();
        for (int[] t : tabs) {
            click(m, t[0]);
            assertEquals(t[1], pager.getCurrentItem());
            View map = m.findViewById(R.id.iv_maphelp_id);
            titles.add(String.join("|", texts(m.findViewById(R.id.head_title_id))) + (map.isShown() ? "+地图" : ""));
        }
        assertEquals(Arrays.asList("帮帮|顺路带", "校园服务", "消息", "个人中心", "帮帮|顺路带", "帮帮|顺路带+地图"), titles);

        // The positive button must open the backend's update url in a VIEW intent and finish
        // MainActivity.
        AlertDialog d = waitDialog("确定更新 校园服务 应用?");
        assertEquals("暂不更新", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(d, DialogInterface.BUTTON_POSITIVE);
        Intent view = next(m);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend.store.version.get("updurl"), view.getDataString());
        assertTrue(m.isFinishing());

        backend.store.version.put("versioncode", 1);
        // With the session keys removed from preferences, the next launch must show the offline
        // dialog, and confirming it must lead to UserLogin.
        for (String k : new String[]{"telephone", "token", "schoolid"}) Utils.getEditorRemoveValue(k);
        MainActivity out = launch();
        d = waitDialog("您的账户已在另一个设备登录,请尝试重新登陆");
        assertEquals("已下线", String.valueOf(shadowOf(d).getTitle()));
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(UserLogin.class.getName(), next(out).getComponent().getClassName());
        assertTrue(out.isFinishing());
    }

    @Test
    public void registerWithCodePasswordAndPickedSchool() {
        String phone = "13800000201";
        UserLogin login = start(UserLogin.class, null);
        UserRegister r = open(login, R.id.tv_register_id, UserRegister.class);
        // Ten digits is a malformed number, so it is refused on the screen and the toast is read
        // without waiting.
        type(r, R.id.et_register_phone_id, "1380000020");
        click(r, R.id.tv_register_getcode_id);
        assertEquals("账号格式不正确~~", toast());
        type(r, R.id.et_register_phone_id, phone);
        click(r, R.id.tv_register_getcode_id);
        // This toast follows the code request's reply, so it is waited for.
        waitToast("验证码已发送");

        UserChoiceSchool s = open(r, R.id.et_register_school_id, UserChoiceSchool.class);
        ListView lv = s.findViewById(R.id.xlv_school_id);
        // The school list holds two entries before filtering, and the search narrows it to one.
        waitFor(() -> rows(lv).size() == 2);
        type(s, R.id.et_search_id, "工业");
        click(s, R.id.tv_definite_search_id);
        waitFor(() -> rows(lv).equals(Arrays.asList("浙江工业大学")));
        clickRow(lv, 0);
        // Delivers the picker's result to the register screen as Android would after finish, which
        // is what fills the school field.
        handBack(r, s);
        assertEquals("浙江工业大学", text(r, R.id.et_register_school_id));

        type(r, R.id.et_register_pwd_id, "pass123");
        // The mismatch is caught on the screen, so the toast is checked right after the click.
        type(r, R.id.et_register_confirm_pwd_id, "pass124");
        type(r, R.id.et_register_code_id, backend.store.smsCodes.get(phone));
        click(r, R.id.tv_register_id);
        assertEquals("两次密码不一致~~", toast());
        type(r, R.id.et_register_confirm_pwd_id, "pass123");
        click(r, R.id.tv_register_id);
        waitFor(r::isFinishing);
        assertEquals("注册成功", toast());
        Store.User u = backend.store.userByPhone(phone);
        assertEquals("pass123", u.password);
        // The school picked from the list has id 2, while register() signs users up with schoolid
        // 1.
        assertEquals(2, u.schoolid);
    }

    @Test
    public void logInOpensTheHomeScreenAndKeepsTheSession() throws Exception {
        Store.User u = register("13800000301", "小红");
        UserLogin l = start(UserLogin.class, null);
        // The trailing x makes the number malformed.
        type(l, R.id.et_userphone_id, "1380000030x");
        type(l, R.id.et_userpwd_id, "abc123");
        click(l, R.id.tv_sign_in_id);
        assertEquals("账号格式不正确~~", toast());
        type(l, R.id.et_userphone_id, u.telephone);
        click(l, R.id.tv_sign_in_id);
        assertEquals(MainActivity.class.getName(), waitNext(l).getComponent().getClassName());
        assertEquals("登录成功", toast());
        assertTrue(l.isFinishing());
        assertEquals(u.token, Utils.getEditorValue("token"));
        assertEquals(u.telephone, Utils.getEditorValue("telephone"));
        // register() signs users up with school 1, and the login stores it in preferences as the
        // string "1".
        assertEquals("1", Utils.getEditorValue("schoolid"));
        assertEquals(u.rongcode, Utils.getEditorValue("rongcode"));
    }

    @Test
    public void resetForgottenPasswordWithSmsCode() throws Exception {
        Store.User u = register("13800000401", "小张");
        UserForgetPwd f = open(start(UserLogin.class, null), R.id.tv_forget_pwd_id, UserForgetPwd.class);
        type(f, R.id.et_forget_phone_id, u.telephone);
        click(f, R.id.tv_forget_getcode_id);
        waitToast("验证码已发送");
        type(f, R.id.et_forget_code_id, backend.store.smsCodes.get(u.telephone));
        click(f, R.id.tv_forget_update_id);
        // A valid SMS code alone is not enough: an empty new password is refused first.
        assertEquals("请输入新密码~~", toast());
        type(f, R.id.et_forget_pwd_id, "newpass9");
        click(f, R.id.tv_forget_update_id);
        waitFor(f::isFinishing);
        assertEquals("密码修改成功", toast());
        // u was fetched before the reset, so this relies on the backend updating that same record.
        assertEquals("newpass9", u.password);
    }

    @Test
    public void changePaymentPasswordFromSettings() throws Exception {
        Store.User u = loggedIn("13800000501", "小周");
        UserForgetPay p = open(start(UserSetUp.class, null), R.id.line_change_payment_pwd_id, UserForgetPay.class);
        // Five digits is below the six-character minimum, and the toast is read without waiting.
        fillPayForm(p, "12345");
        assertEquals("密码长度不能低于6位哦!", toast());
        fillPayForm(p, "654321");
        waitFor(p::isFinishing);
        assertEquals("支付密码修改成功", toast());
        assertEquals("654321", u.paypassword);
    }

    @Test
    public void logOutFromSettingsAndFromMeTab() throws Exception {
        // Run 0 logs out from the settings screen and run 1 from MainActivity's my_rbtn tab.
        // Phones ending in 0 and 1 keep the two users apart.
        for (int i = 0; i < 2; i++) {
            Store.User u = loggedIn("1380000060" + i, "小吴");
            Activity host = i == 0 ? start(UserSetUp.class, null) : start(MainActivity.class, null);
            if (i == 1) click(host, R.id.my_rbtn);
            click(host, R.id.tv_logout_login_id);
            press(waitDialog("确定退出 校园服务 应用?"), DialogInterface.BUTTON_POSITIVE);
            assertEquals(UserLogin.class.getName(), waitNext(host).getComponent().getClassName());
            assertEquals("退出成功", toast());
            // Logging out must clear the token both on the backend record and in preferences.
            assertEquals("", u.token);
            assertEquals("", Utils.getEditorValue("token"));
            assertEquals("", Utils.getEditorValue("telephone"));
        }
    }

    @Test
    public void invalidTokenForcesReLoginThatClearsTheSession() throws Exception {
        Store.User u = loggedIn("13800000701", "小郑");
        Utils.setEditorKeyValue("rongcode", "rc:13800000701");
        // The next request the app sends with the token saved by loggedIn must be answered with
        // the offline dialog below.
        post("home/login/login", "telephone", u.telephone, "password", "abc123");   // 在另一台设备登录
        UserForgetPay p = start(UserForgetPay.class, null);
        fillPayForm(p, "654321");
        AlertDialog d = waitDialog("您的账户已在另一个设备登录,请尝试重新登陆");
        assertEquals("已下线", String.valueOf(shadowOf(d).getTitle()));
        // Not cancelable: the login button is the only way out, and it must clear all four session
        // keys, including the rongcode set above.
        assertFalse(shadowOf(d).isCancelable());
        assertEquals("登   录", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(d, DialogInterface.BUTTON_POSITIVE);
        for (String k : new String[]{"telephone", "token", "rongcode", "schoolid"}) assertEquals(k, "", Utils.getEditorValue(k));
        assertEquals(UserLogin.class.getName(), next(p).getComponent().getClassName());
        assertTrue(p.isFinishing());
        // paypassword stays empty, so the request sent with the stale token changed nothing.
        assertEquals("", u.paypassword);
    }

    @Test
    public void deniedLocationIsAskedOnceAndNotAgainWhenTheDialogResumesTheScreen() {
        // Denied before the activity is built, so UserLogin's own startup asks for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<UserLogin> c = Robolectric.buildActivity(UserLogin.class).setup();
        PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The denial is fed back by hand, with one DENIED entry for each permission requested.
        c.get().onRequestPermissionsResult(1, asked.requestedPermissions, denied);
        assertEquals("请在应用管理中打开需求的访问权限！", toast());
        // A pause and resume must not ask again; assertSame shows the last request is still the
        // one from startup.
        c.pause().resume();
        assertSame(asked, shadowOf(c.get()).getLastRequestedPermission());
    }

    /**
     * The old password abc123 is the one register() sets. New and confirmation always match here,
     * so only the length rule or the backend can reject the form.
     */
    private static void fillPayForm(Activity p, String newPwd) {
        type(p, R.id.et_used_pwd_id, "abc123");
        type(p, R.id.et_new_pwd_id, newPwd);
        type(p, R.id.et_confirm_new_id, newPwd);
        click(p, R.id.tv_forget_update_id);
    }
}
