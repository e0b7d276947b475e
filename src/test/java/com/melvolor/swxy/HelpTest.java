/*
 * Robolectric tests that drive the help-request screens end to end against an in-process backend
 * whose lists, backend.help.helps and backend.help.applies, the tests both seed and inspect. Each
 * test creates users and publishes requests through help(). It then starts an activity, clicks,
 * and waits for list rows, toasts or the screen finishing, before checking both what the screen
 * shows and what the backend recorded. Positions such as size() - 1 and size() - 2 rely on
 * requests being appended in publish order. Yuan amounts come back from the backend in hundredths,
 * so "5" is stored as 500.
 */
package com.melvolor.swxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.HelpApi;
import backend.Store;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.melvolor.swxy.activity.HelpAddRelease;
import com.melvolor.swxy.activity.HelpItemDetailed;
import com.melvolor.swxy.activity.HelpRanking;
import com.melvolor.swxy.activity.MainActivity;
import com.melvolor.swxy.activity.MapHelp;
import com.melvolor.swxy.activity.MyHelp;
import com.melvolor.swxy.activity.MyHelpItemDetails;
import com.melvolor.swxy.activity.MyOrder;
import com.melvolor.swxy.activity.MyOrderItemDetails;
import io.rong.imkit.RongIM;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Help board, publish, detail, map, ranking, my helps, my applications, and the paid-publish rule. */
public class HelpTest extends AppTest {

    /** u publishes a help request through the backend; returns its id. */
    private static int help(Store.User u, String title, String cash, int type, String deadline) throws Exception {
        // The top-up covers the cash amount in any test. Prepay is always "0" here, and every
        // request shares the coordinates 30.30/120.08, which helpMapShowsNearbyRequests also
        // places the device on.
        u.wallet += 100000;
        // Fields are passed as alternating name and value pairs; the "helpid" argument names the
        // response field that is read back as the new request's id.
        return publish(u, "help/helphome/publish", "helpid", "helptitle", title, "helpdestination", "图书馆", "helpprepay", "0",
                "helpcash", cash, "helpphone", u.telephone, "helpdeadline", deadline, "helplatitude", "30.30",
                "helplongitude", "120.08", "helpcontent", title + "的内容", "helptypeid", String.valueOf(type));
    }

    @Test
    public void helpBoardListsSortsFiltersAndSearches() throws Exception {
        loggedIn("13800000001", "我");
        Store.User b = other("13800000002", "小王");
        backend.help.helps.clear();    // the board starts empty
        help(b, "帮我取快递", "5", 2, "2099-01-03 12:00");
        help(b, "帮我买奶茶", "12", 3, "2099-01-01 12:00");
        help(b, "帮我搬书", "8", 1, "2099-01-02 12:00");
        // Index 2 is 帮我搬书, the third request published since the clear. Giving it area 2 makes it
        // the only row that the 玉泉校区 campus filter keeps below.
        backend.help.helps.get(2).areaid = 2;
        MainActivity main = start(MainActivity.class, null);
        ListView lv = main.findViewById(R.id.liv_help_id);
        // Default order is newest first: 搬书 was published last and 取快递 first. The deadlines would
        // give a different order, since 奶茶's 01-01 is the earliest.
        waitRows(lv, "帮我搬书", "帮我买奶茶", "帮我取快递");
        // Row 1 has type 3, shown as 代买物品, and its cash "12" is shown to two places as 12.00.
        assertTrue(rows(lv).get(1).contains("代买物品") && rows(lv).get(1).contains("12.00"));

        click(main, R.id.tv_pay_id);
        pick(R.id.lv_type_pop_id, "酬金由高到低");
        // Cash from high to low: 12, then 8, then 5.
        waitRows(lv, "帮我买奶茶", "帮我搬书", "帮我取快递");
        assertTrue(shows(main, "酬金由高到低"));

        // The type tab 代取快递 is type 2, which only 帮我取快递 has.
        click(tab(head(lv), "代取快递"));
        waitRows(lv, "帮我取快递");
        click(tab(head(lv), "全部"));
        // Back on 全部, the cash sort chosen above still applies.
        waitRows(lv, "帮我买奶茶", "帮我搬书", "帮我取快递");

        // A keyword search on 奶茶 keeps the one matching title; clearing the condition restores all
        // three rows in cash order.
        search(main, main.findViewById(R.id.et_search_id), 1, "奶茶");
        waitRows(lv, "帮我买奶茶");
        assertTrue(shows(main, "奶茶"));
        click(main, R.id.iv_empty_condition_id);
        waitRows(lv, "帮我买奶茶", "帮我搬书", "帮我取快递");

        click(main, R.id.tv_campus_id);
        pick(R.id.lv_type_pop_id, "玉泉校区");
        waitRows(lv, "帮我搬书");
        clickRow(lv, 0);
        // The row opens the detail screen with the request's id under the extra key "helpId".
        assertStarted(next(main), HelpItemDetailed.class, "helpId", backend.help.helps.get(2).helpid);
    }

    /** Sets the device's location as the GPS gives it. */
    private static void locate(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled and this fix as its last known location, the LocationManager hands
        // these coordinates to the app without any real update.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Fills the publish form as a user does: amounts, a bad phone first (refused), then the deadline and text. */
    private static void fillHelp(HelpAddRelease a, String prepay, String cash) {
        type(a, R.id.et_helpdestination_id, "3号楼");
        type(a, R.id.et_helpprepay_id, prepay);
        type(a, R.id.et_helpcash_id, cash);
        // A five-digit phone fails the mobile-number check, so the first submit only shows a toast
        // and the form stays open.
        type(a, R.id.et_helpphone_id, "12345");
        click(a, R.id.tv_releasehelp_id);
        assertEquals("联系电话格式不正确!", toast());
        type(a, R.id.et_helpphone_id, "13900000000");
        // Tapping the deadline field opens the picker; the chosen time shows as 2099-05-20 18:30.
        click(a, R.id.et_helpdeadline_id);
        pickTime(2099, 5, 20, 18, 30);
        type(a, R.id.et_helpcontent_id, "中通快递,放宿舍门口");
        // The second submit passes validation; callers then answer the payment password prompt
        // with payWith.
        click(a, R.id.tv_releasehelp_id);
    }

    @Test
    public void publishHelpWithPaymentPassword() throws Exception {
        Store.User me = loggedIn("13800000011", "我");
        me.wallet = 5000;
        me.paypassword = "123456";
        locate(30.27, 120.15);
        MainActivity main = start(MainActivity.class, null);
        // Waits until the help types have filled the radio group, since the add dialog lists them.
        waitFor(() -> ((RadioGroup) main.findViewById(R.id.linear_type_id)).getChildCount() > 1);
        click(main, R.id.tv_help_add_id);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 代取快递
        // Picking the type 代取快递 fills the title from the type name.
        HelpAddRelease a = open(main, HelpAddRelease.class);
        assertEquals("同学帮帮忙,帮我代取快递", text(a, R.id.et_helptitle_id));
        fillHelp(a, "2", "5");
        assertTrue(shows(a, "2099-05-20 18:30"));
        payWith("123456");
        waitFor(a::isFinishing);
        assertEquals("发布成功", toast());
        HelpApi.Help h = backend.help.helps.get(backend.help.helps.size() - 1);
        assertEquals("同学帮帮忙,帮我代取快递", h.helptitle);
        assertEquals(2, h.helptypeid);
        // Prepay "2" and cash "5" are stored in hundredths, as 200 and 500.
        assertEquals(200, h.helpprepay);
        assertEquals(500, h.helpcash);
        assertEquals("2099-05-20 18:30", h.helpdeadline);
        // The latitude is the one set by locate(), saved as a string.
        assertEquals(30.27, Double.parseDouble(h.helplatitude), 1e-6);
        // The wallet paid prepay plus cash: 5000 - (200 + 500) = 4300.
        assertEquals(4300, me.wallet);
        // Handing the result back refreshes the board, where the new request is row 0 because it
        // is the newest.
        handBack(main, a);
        ListView lv = main.findViewById(R.id.liv_help_id);
        waitFor(() -> !rows(lv).isEmpty() && rows(lv).get(0).contains("同学帮帮忙,帮我代取快递"));
    }

    @Test
    public void wrongPaymentPasswordRefusesPaidPublish() throws Exception {
        Store.User me = loggedIn("13800000021", "我");
        me.wallet = 5000;
        me.paypassword = "123456";
        // Starting the publish screen with the type extras skips the type dialog on the main
        // screen.
        Bundle bl = new Bundle();
        bl.putString("helptypename", "跑腿帮忙");
        bl.putInt("helptypeid", 1);
        HelpAddRelease a = start(HelpAddRelease.class, bl);
        // The count taken here proves below that the refused payment published nothing.
        int before = backend.help.helps.size();
        fillHelp(a, "0", "3");
        payWith("654321");
        waitToast("支付密码错误");
        AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
        // A wrong password clears the field and keeps the dialog open for another try. The screen
        // does not finish and the wallet is untouched.
        assertEquals("", ((TextView) pay.findViewById(R.id.ppe_pwd)).getText().toString());
        assertTrue(pay.isShowing());
        assertFalse(a.isFinishing());
        assertEquals(before, backend.help.helps.size());
        assertEquals(5000, me.wallet);
    }

    @Test
    public void helpDetailApplyReportCallChat() throws Exception {
        Store.User me = loggedIn("13800000031", "我");
        Store.User b = other("13800000032", "小王");
        // Published by 小王 with cash "6", which the detail screen shows as 6.00.
        int id = help(b, "帮我取外卖", "6", 1, "2099-02-01 12:00");
        Bundle bl = new Bundle();
        bl.putInt("helpId", id);
        HelpItemDetailed d = start(HelpItemDetailed.class, bl);
        waitFor(() -> shows(d, "小王"));
        assertTrue(shows(d, "帮我取外卖的内容") && shows(d, "接单报酬:6.00") && shows(d, "截止:2099-02-01 12:00"));

        click(d, R.id.tv_makeacall_id);
        // Calling builds a tel: URI from the publisher's phone, and chat opens a RongIM private
        // chat with that phone as the target.
        assertEquals("tel:13800000032", next(d).getData().toString());
        click(d, R.id.tv_chat_id);
        assertEquals("13800000032", RongIM.lastPrivateChatTarget);
        report(d, "虚假信息");
        assertEquals("虚假信息", backend.store.reports.get(backend.store.reports.size() - 1).get("content"));

        // Rush order files an application and closes the screen; the newest apply links this
        // request to the current user.
        click(d, R.id.tv_rush_order_id);
        waitFor(d::isFinishing);
        assertEquals("抢单成功,请等待发布者确认", toast());
        HelpApi.Apply ap = backend.help.applies.get(backend.help.applies.size() - 1);
        assertEquals(id, ap.helpid);
        assertEquals(me.userid, ap.userid);
    }

    @Test
    public void helpMapShowsNearbyRequests() throws Exception {
        loggedIn("13800000041", "我");
        Store.User b = other("13800000042", "小王");
        // Both requests share help()'s coordinates, and locate() puts the device on the same
        // point.
        int id = help(b, "帮我占座", "3", 4, "2099-03-01 12:00");
        help(b, "帮我带饭", "4", 1, "2099-03-01 12:00");
        locate(30.30, 120.08);
        MapHelp m = start(MapHelp.class, null);
        AMap map = ((MapView) m.findViewById(R.id.map)).getMap();
        Marker[] mine = new Marker[1];
        // Markers load asynchronously, so this polls until both snippets are present. Any other
        // marker is ignored, and mine keeps the 帮我占座 marker for clicking.
        waitFor(() -> {
            int n = 0;
            for (Marker k : map.getMarkers()) {
                if ("帮我占座".equals(k.getSnippet())) mine[0] = k;
                if ("帮我占座".equals(k.getSnippet()) || "帮我带饭".equals(k.getSnippet())) n++;
            }
            return n == 2 && mine[0] != null;
        });
        assertEquals(30.30, map.getMyLocation().getLatitude(), 1e-6);

        // A marker click opens a popup with the title and the type name; type 4 shows as 学习辅导. The
        // popup's rush button opens the detail screen for that id.
        map.performMarkerClick(mine[0]);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(pop).contains("帮我占座") && texts(pop).contains("学习辅导"));
        click(pop.findViewById(R.id.tv_rush_order_id));
        assertStarted(next(m), HelpItemDetailed.class, "helpId", id);
    }

    @Test
    public void helpRankingByTakenAndPublished() throws Exception {
        loggedIn("13800000051", "我");
        Store.User b = other("13800000052", "发单王");
        Store.User c = other("13800000053", "接单王");
        // Six requests by 发单王; the first three are applied for by 接单王 and accepted. This gives 接单王
        // 3 taken and 发单王 6 published.
        for (int i = 0; i < 6; i++) {
            int id = help(b, "排行帮帮" + i, "1", 1, "2099-04-01 12:00");
            if (i < 3) {
                // The applyid returned by orderapply is what doapply accepts.
                JSONObject r = post("help/helporder/orderapply", "telephone", c.telephone, "token", c.token, "helpid", "" + id);
                post("help/helporder/doapply", "telephone", b.telephone, "token", b.token, "applyid", "" + r.getInt("applyid"));
            }
        }
        // Gives 接单王 is_student 2, the value that gives the classmate badge a drawable.
        c.is_student = 2;
        HelpRanking r = start(HelpRanking.class, null);
        ListView lv = r.findViewById(R.id.lv_ranking_list_id);
        waitFor(() -> !rows(lv).isEmpty());
        assertTrue(rows(lv).get(0).contains("接单王") && rows(lv).get(0).contains("接单数：3"));
        // the student's row, scrolled away and reused for the next user, keeps no student badge
        View reused = row(lv, 0);
        TextView badge = reused.findViewById(R.id.tv_classmate_id);
        assertTrue(badge.getVisibility() == View.VISIBLE && badge.getCompoundDrawables()[0] != null);
        // Rebinding the same view for position 1, a user without that status, must clear the
        // drawable while the badge stays visible.
        lv.getAdapter().getView(1, reused, lv);
        assertTrue(badge.getVisibility() == View.VISIBLE && badge.getCompoundDrawables()[0] == null);

        // Switching to the published ranking puts 发单王 first, with 6.
        click(r, R.id.rb_billing_list_id);
        waitFor(() -> !rows(lv).isEmpty() && rows(lv).get(0).contains("发单数：6"));
        assertTrue(rows(lv).get(0).contains("发单王"));
    }

    @Test
    public void myHelpsAcceptFinishRateEndDelete() throws Exception {
        Store.User me = loggedIn("13800000061", "我");
        Store.User b = other("13800000062", "小王"), c = other("13800000063", "小李");
        // Cash "20" is what the helper is paid on completion: 2000 in hundredths.
        int h1 = help(me, "帮我修电脑", "20", 5, "2099-06-01 12:00");
        help(me, "帮我打印", "2", 1, "2099-06-01 12:00");
        // Two applications still leave 帮我修电脑 as 未接单 until the publisher agrees. 帮我打印 was published
        // later, so it is row 0.
        for (Store.User u : new Store.User[]{b, c})
            post("help/helporder/orderapply", "telephone", u.telephone, "token", u.token, "helpid", "" + h1);
        MyHelp list = start(MyHelp.class, null);
        ListView lv = list.findViewById(R.id.liv_my_help_id);
        waitRows(lv, "帮我打印", "帮我修电脑");
        assertTrue(rows(lv).get(1).contains("未接单"));

        MyHelpItemDetails d = openRow(list, lv, 1, MyHelpItemDetails.class, "发单数");
        ListView applicants = d.findViewById(R.id.liv_my_help_item_id);
        waitRows(applicants, "小王", "小李");
        assertTrue(shows(d, "结束帮帮"));
        // Agreeing to row 1, 小李, makes c the helper. size() - 2 is 帮我修电脑, since 帮我打印 follows it.
        click(row(applicants, 1).findViewById(R.id.tv_agree_id));
        waitFor(d::isFinishing);
        assertEquals("已同意该申请", toast());
        assertEquals(c.userid, backend.help.helps.get(backend.help.helps.size() - 2).helperid);
        handBack(list, d);
        // The rows now read 未接单 for 帮我打印 and 进行中 for 帮我修电脑.
        waitRows(lv, "未接单", "进行中");

        MyHelpItemDetails d2 = openRow(list, lv, 1, MyHelpItemDetails.class, "发单数");
        // An accepted request offers 完成帮帮 and an editable rating bar.
        assertTrue(shows(d2, "完成帮帮"));
        RatingBar rate = d2.findViewById(R.id.rb_evaluatess_id);
        assertFalse(rate.isIndicator());
        rate.setRating(4);
        long before = c.wallet;
        click(d2, R.id.tv_rush_order_id);
        waitFor(d2::isFinishing);
        HelpApi.Help done = backend.help.helps.get(backend.help.helps.size() - 2);
        // Completing sets status 3, stores the 4-star rating and pays the helper 2000.
        assertEquals(3, done.helpstatus);
        assertEquals(4, done.helpevaluate);
        assertEquals(before + 2000, c.wallet);
        handBack(list, d2);
        waitRows(lv, "未接单", "已完成");

        // Row 0, 帮我打印, has no helper, so its button ends it, giving status 4.
        MyHelpItemDetails d3 = openRow(list, lv, 0, MyHelpItemDetails.class, "发单数");
        assertTrue(shows(d3, "结束帮帮"));
        click(d3, R.id.tv_rush_order_id);
        waitFor(d3::isFinishing);
        assertEquals(4, backend.help.helps.get(backend.help.helps.size() - 1).helpstatus);
        handBack(list, d3);
        waitRows(lv, "已结束", "已完成");

        MyHelpItemDetails d4 = openRow(list, lv, 0, MyHelpItemDetails.class, "发单数");
        // An ended request offers deletion. Afterwards the list drops it, while the backend keeps
        // the record with deleted set.
        assertTrue(shows(d4, "删除帮帮"));
        click(d4, R.id.tv_rush_order_id);
        waitFor(d4::isFinishing);
        assertEquals("删除成功", toast());
        handBack(list, d4);
        waitRows(lv, "帮我修电脑");
        assertTrue(backend.help.helps.get(backend.help.helps.size() - 1).deleted);
    }

    @Test
    public void myApplicationsDetailAndWithdraw() throws Exception {
        Store.User me = loggedIn("13800000071", "我");
        Store.User b = other("13800000072", "小王");
        int h1 = help(b, "帮我买早饭", "3", 3, "2099-07-01 12:00");
        int h2 = help(b, "帮我拿快递", "2", 2, "2099-07-01 12:00");
        // Both applications come from the current user; 小王 accepts only the one for h1.
        for (int id : new int[]{h1, h2}) {
            JSONObject r = post("help/helporder/orderapply", "telephone", me.telephone, "token", me.token, "helpid", "" + id);
            if (id == h1) post("help/helporder/doapply", "telephone", b.telephone, "token", b.token, "applyid", "" + r.getInt("applyid"));
        }
        MyOrder list = start(MyOrder.class, null);
        ListView lv = list.findViewById(R.id.liv_my_order_id);
        waitRows(lv, "帮我拿快递", "帮我买早饭");
        // Newest first: h2 is pending (申请中) and h1 is accepted (申请成功).
        assertTrue(rows(lv).get(0).contains("申请中") && rows(lv).get(1).contains("申请成功"));

        // A pending application offers 取消申请 on its detail screen.
        MyOrderItemDetails d = openRow(list, lv, 0, MyOrderItemDetails.class, "发单数");
        assertTrue(shows(d, "小王") && shows(d, "取消申请") && shows(d, "帮我拿快递的内容"));
        click(d, R.id.tv_makeacall_id);
        assertEquals("tel:13800000072", next(d).getData().toString());
        click(d, R.id.tv_rush_order_id);
        waitFor(d::isFinishing);
        assertEquals("已取消申请", toast());
        handBack(list, d);
        waitRows(lv, "帮我买早饭");
        // Withdrawing removes the application: no apply pairs h2 with the current user.
        for (HelpApi.Apply a : backend.help.applies) assertTrue(a.helpid != h2 || a.userid != me.userid);
    }
}
