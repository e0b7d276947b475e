/*
 * Checks the errand board (顺路带) on MainActivity's tab, publishing an errand, an errand's detail
 * and the user's own errand list, through Robolectric against the in-process backend. Errands are
 * seeded as other users with otw(), and the tests then check list order, sorts, filters and
 * search, form validation, stored fields with pay kept in hundredths, and the end-then-delete
 * lifecycle of the user's own errand.
 */
package com.melvolor.swxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.ListView;

import backend.HelpApi;
import backend.Store;
import com.melvolor.swxy.activity.IncidentallyAddRelease;
import com.melvolor.swxy.activity.IncidentallyItemDetailed;
import com.melvolor.swxy.activity.MainActivity;
import com.melvolor.swxy.activity.MyIncidentallyItemDetailed;
import com.melvolor.swxy.activity.MyOnTheWay;
import io.rong.imkit.RongIM;

import org.junit.Test;

/** The errand board (顺路带), publishing an offer, its detail, my errands. */
public class ErrandTest extends AppTest {

    /** u offers an errand through the backend; returns its id. */
    private static int otw(Store.User u, String title, String pay, String end) throws Exception {
        // Every seeded errand runs from 东门 to 图书馆 from 2099-01-01 08:00. The contact phone is the
        // poster's own number, which the detail's call button dials.
        return publish(u, "help/ontheway/publish", "otwid", "otwtitle", title, "otworigin", "东门", "otwfinish", "图书馆",
                "otwstarttime", "2099-01-01 08:00", "otwendtime", end, "otwphone", u.telephone, "otwpay", pay, "otwcontent", title + "的说明");
    }

    @Test
    public void errandBoardListsSortsFiltersAndSearches() throws Exception {
        loggedIn("13900000001", "我");
        Store.User b = other("13900000002", "小王");
        // Emptied after the users are made, so only the three errands below are on the board.
        backend.help.otws.clear();    // the board starts empty
        otw(b, "顺路去超市", "3", "2099-01-03 12:00");
        int far = otw(b, "顺路去玉泉", "9", "2099-01-01 12:00");
        otw(b, "顺路取快递", "5", "2099-01-02 12:00");
        // Index 1 is 顺路去玉泉, the second errand seeded after the clear. Moving it to area 2 makes it
        // the only errand shown as 玉泉校区.
        backend.help.otws.get(1).areaid = 2;
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.tv_along_id);
        ListView lv = main.findViewById(R.id.liv_incidentally_id);
        // Newest first: 快递, 玉泉, 超市.
        waitRows(lv, "顺路取快递", "顺路去玉泉", "顺路去超市");
        String row = rows(lv).get(1);
        assertTrue(row.contains("9.00") && row.contains("东门") && row.contains("玉泉校区"));

        click(head(lv).findViewById(R.id.tv_incidentally_pay_id));
        // Sorting by pay, high to low: 9, 5, 3.
        pick(R.id.lv_type_pop_id, "酬金由高到低");
        waitRows(lv, "顺路去玉泉", "顺路取快递", "顺路去超市");
        click(head(lv).findViewById(R.id.tv_incidentally_time_id));
        // Sorting by latest end time: 01-03 超市, 01-02 快递, 01-01 玉泉.
        pick(R.id.lv_type_pop_id, "最晚结束");
        waitRows(lv, "顺路去超市", "顺路取快递", "顺路去玉泉");

        search(main, head(lv).findViewById(R.id.et_search_id), 2, "快递");
        waitRows(lv, "顺路取快递");
        // Clearing the search returns all three in the latest-end order picked before.
        click(head(lv).findViewById(R.id.iv_empty_condition_id));
        waitRows(lv, "顺路去超市", "顺路取快递", "顺路去玉泉");

        click(head(lv).findViewById(R.id.tv_incidentally_campus_id));
        // The campus filter 玉泉校区 keeps only the errand moved to area 2.
        pick(R.id.lv_type_pop_id, "玉泉校区");
        waitRows(lv, "顺路去玉泉");
        clickRow(lv, 0);
        assertStarted(next(main), IncidentallyItemDetailed.class, "otwId", far);
    }

    @Test
    public void publishErrandOffer() throws Exception {
        loggedIn("13900000011", "我");
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.tv_along_id);
        IncidentallyAddRelease a = open(main, R.id.iv_incidentally_add_id, IncidentallyAddRelease.class);
        // The phone field is prefilled with the logged-in user's number.
        assertEquals("13900000011", text(a, R.id.et_otwphone_id));
        type(a, R.id.et_otwtitle_id, "晚上去银泰,可带东西");
        type(a, R.id.et_otworigin_id, "西门");
        type(a, R.id.et_otwfinish_id, "银泰");
        type(a, R.id.et_otwpay_id, "4.5");
        click(a, R.id.tv_otwstarttime_id);
        pickTime(2099, 8, 1, 19, 0);
        click(a, R.id.tv_otwendtime_id);
        // An end time of 18:00 before the 19:00 start is refused when releasing.
        pickTime(2099, 8, 1, 18, 0);
        type(a, R.id.et_otwcontent_id, "小件都可以");
        click(a, R.id.tv_releaseIncidentally_id);
        assertEquals("结束时间不能小于出发时间!", toast());

        click(a, R.id.tv_otwendtime_id);
        pickTime(2099, 8, 1, 22, 30);
        assertTrue(shows(a, "2099-08-01 22:30"));
        click(a, R.id.tv_releaseIncidentally_id);
        waitToast("发布成功");
        assertTrue(a.isFinishing());
        HelpApi.Otw o = backend.help.otws.get(backend.help.otws.size() - 1);
        assertEquals("晚上去银泰,可带东西", o.otwtitle);
        // "4.5" yuan is stored as 450 hundredths.
        assertEquals(450, o.otwpay);
        // Times are stored to the minute, without seconds.
        assertEquals("2099-08-01 19:00", o.otwstarttime);
        assertEquals("2099-08-01 22:30", o.otwendtime);
        handBack(main, a);
        ListView lv = main.findViewById(R.id.liv_incidentally_id);
        // The new errand must come back as the first row once the result is handed back.
        waitFor(() -> !rows(lv).isEmpty() && rows(lv).get(0).contains("晚上去银泰,可带东西"));
    }

    @Test
    public void errandDetailReportCallChat() throws Exception {
        loggedIn("13900000021", "我");
        Store.User b = other("13900000022", "小王");
        Bundle bl = new Bundle();
        bl.putInt("otwId", otw(b, "顺路去菜市场", "8", "2099-02-01 12:00"));
        IncidentallyItemDetailed d = start(IncidentallyItemDetailed.class, bl);
        waitFor(() -> shows(d, "小王"));
        assertTrue(shows(d, "最低报酬:￥8.00元") && shows(d, "出发地:东门") && shows(d, "目的地:图书馆")
                && shows(d, "截止:2099-02-01 12:00") && shows(d, "顺路去菜市场的说明"));

        click(d, R.id.tv_makeacall_id);
        // Calling dials the poster's number through a tel: intent.
        assertEquals("tel:13900000022", next(d).getData().toString());
        click(d, R.id.tv_chat_id);
        // Chat opens a private conversation whose target is the poster's phone number.
        assertEquals("13900000022", RongIM.lastPrivateChatTarget);
        report(d, "骗钱的");
        assertEquals("otw", backend.store.reports.get(backend.store.reports.size() - 1).get("type"));
    }

    @Test
    public void myErrandsEndAndDelete() throws Exception {
        Store.User me = loggedIn("13900000031", "我");
        int first = otw(me, "顺路去医院", "2", "2099-03-01 12:00");
        otw(me, "顺路去书店", "6", "2099-03-02 12:00");
        MyOnTheWay list = start(MyOnTheWay.class, null);
        ListView lv = list.findViewById(R.id.liv_my_incidentally_id);
        waitRows(lv, "顺路去书店", "顺路去医院");
        // Row 1 is the older errand, 顺路去医院, still running and paying 2.00.
        assertTrue(rows(lv).get(1).contains("进行中") && rows(lv).get(1).contains("2.00"));
        shadowOf(lv).performItemClick(1);                   // the filter header
        shadowOf(lv).performItemClick(lv.getCount() - 1);   // the load-more footer
        // Neither tap on the header or the footer starts an activity.
        assertNull(next(list));

        MyIncidentallyItemDetailed d = openRow(list, lv, 1, MyIncidentallyItemDetailed.class, "发单数");
        assertTrue(shows(d, "顺路去医院的说明") && shows(d, "结束顺路带"));
        // On a running errand the button ends it; on an ended one the same button deletes it.
        click(d, R.id.tv_rush_order_id);
        waitFor(d::isFinishing);
        assertEquals("顺路带已结束", toast());
        handBack(list, d);
        // The row keeps its place and now reads 已结束.
        waitRows(lv, "进行中", "已结束");

        MyIncidentallyItemDetailed d2 = openRow(list, lv, 1, MyIncidentallyItemDetailed.class, "发单数");
        assertTrue(shows(d2, "删除顺路带"));
        click(d2, R.id.tv_rush_order_id);
        waitFor(d2::isFinishing);
        assertEquals("删除成功", toast());
        handBack(list, d2);
        waitRows(lv, "顺路去书店");
        // No stored errand may keep the deleted id.
        for (HelpApi.Otw o : backend.help.otws) assertTrue(o.otwid != first);
    }
}
