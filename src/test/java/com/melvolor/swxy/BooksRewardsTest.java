package com.melvolor.swxy;

import static com.melvolor.swxy.GoodsTest.assertStarted;
import static com.melvolor.swxy.GoodsTest.back;
import static com.melvolor.swxy.GoodsTest.byName;
import static com.melvolor.swxy.GoodsTest.click;
import static com.melvolor.swxy.GoodsTest.head;
import static com.melvolor.swxy.GoodsTest.open;
import static com.melvolor.swxy.GoodsTest.other;
import static com.melvolor.swxy.GoodsTest.pick;
import static com.melvolor.swxy.GoodsTest.pickPhoto;
import static com.melvolor.swxy.GoodsTest.publish;
import static com.melvolor.swxy.GoodsTest.report;
import static com.melvolor.swxy.GoodsTest.rows;
import static com.melvolor.swxy.GoodsTest.search;
import static com.melvolor.swxy.GoodsTest.tab;
import static com.melvolor.swxy.GoodsTest.tapFor;
import static com.melvolor.swxy.GoodsTest.tapRow;
import static com.melvolor.swxy.GoodsTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.ServiceApi;
import backend.Store;
import com.melvolor.swxy.activity.BuyBooks;
import com.melvolor.swxy.activity.BuyItmeDetails;
import com.melvolor.swxy.activity.MyBuyBooks;
import com.melvolor.swxy.activity.MyBuyItmeDetails;
import com.melvolor.swxy.activity.MyUsedBooks;
import com.melvolor.swxy.activity.MyUsedBooksItmeDetails;
import com.melvolor.swxy.activity.MyXuanShang;
import com.melvolor.swxy.activity.MyXuanShangItmeDetails;
import com.melvolor.swxy.activity.OfferAReward;
import com.melvolor.swxy.activity.OfferARewardAdd;
import com.melvolor.swxy.activity.OfferARewardItmeDetails;
import com.melvolor.swxy.activity.PublishBooksItmeDetails;
import com.melvolor.swxy.fragment.buybooks.QiuGouFragment;
import com.melvolor.swxy.fragment.buybooks.ReleaseFragment;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 29-34: the book market, selling and asking for books, my books, rewards, publishing a reward, my rewards. */
public class BooksRewardsTest extends AppTest {

    @Before
    public void noPostings() {
        GoodsTest.clearPostings();
    }

    static int book(Store.User u, String name, String price, int type) throws Exception {
        return publish(u, "service/usedbook/publishbook", "bookid", "bookname", name, "price", price, "stock", "1",
                "content", name + "有笔记", "booktypeid", "" + type);
    }

    static int ask(Store.User u, String name, String price, int type) throws Exception {
        return publish(u, "service/usedbook/askbook", "askbuyid", "bookname", name, "price", price, "content", "求" + name, "booktypeid", "" + type);
    }

    static int reward(Store.User u, String title, String reward) throws Exception {
        u.wallet += 100000;
        return publish(u, "service/reward/publishreward", "rewardid", "title", title, "reward", reward,
                "deadline", "2099-01-01 12:00", "toptime", "0", "content", title + "的经过");
    }

    /** The view of BuyBooks' tab fragment of the given class. */
    static View tabView(BuyBooks b, Class<? extends Fragment> cls) {
        for (Fragment f : b.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    static ListView bookList(BuyBooks b, Class<? extends Fragment> cls) {
        return tabView(b, cls).findViewById(R.id.liv_books_id);
    }

    /** Opens the detail screen the tapped row started; waits for its text. */
    static <T extends Activity> T detail(Activity list, ListView lv, int row, Class<T> cls, String key, int id, String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapRow(lv, row);
        Intent it = next(list);
        assertStarted(it, cls, key, id);
        T d = GoodsTest.<T>open(it).get();
        waitFor(() -> shows(d, text));
        return d;
    }

    /** Opens my posting's detail (started for the result code), deletes it and returns to the list. */
    static void deleteMine(Activity list, ListView lv, int row, int code, String key, int id, String text) throws Exception {
        tapRow(lv, row);
        IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(code, req.requestCode);
        assertEquals(id, req.intent.getBundleExtra("bundle").getInt(key));
        ActivityController<Activity> d = open(req.intent);
        waitFor(() -> shows(d.get(), text));
        click(d.get().findViewById(R.id.tv_chat_id));
        waitFor(d.get()::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(back(list, req, d).getBooleanExtra("success", false));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Chooses the type in the bottom picker the type field opens, once the types have arrived. */
    static void chooseType(Activity a, String name) {
        click(a.findViewById(R.id.tv_type_id));
        waitFor(() -> ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_user_pop_id)).getAdapter().getCount() == 4);
        pick(R.id.lv_user_pop_id, name);
        assertEquals(name, ((TextView) a.findViewById(R.id.tv_type_id)).getText().toString());
    }

    /** Picks a deadline days from now at the picker's time, through the date and then the time dialog. */
    static void pickDeadline(Activity a, int days) {
        click(a.findViewById(R.id.tv_deadline_id));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(Dialog.BUTTON_POSITIVE));
        click(((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(((TextView) a.findViewById(R.id.tv_deadline_id)).getText().toString()
                .startsWith(String.format("%tF", c)));
    }

    /** Types the payment password into the dialog the submit button opened. */
    static void payPassword(String pwd) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.ppe_pwd)).setText(pwd);
    }

    // ---------------------------------------------------------------------------------------------

    @Test
    public void bookMarketListsFiltersSearchesAndReportsBooksAndWantedBooks() throws Exception {
        Store.User s = other("13800005001", "学长");
        int calc = book(s, "高等数学", "15", 1);
        book(s, "大学物理", "12", 1);
        book(s, "三体", "30", 3);
        int want = ask(s, "线性代数", "10", 1);
        ask(s, "英语四级真题", "8", 2);
        loggedIn("13800005002", "学妹");
        BuyBooks b = start(BuyBooks.class, null);
        ListView sale = bookList(b, ReleaseFragment.class);
        List<String> all = rows(sale, 3);
        assertTrue(all.get(0).contains("三体 三体有笔记 ￥30.00 库存  -  1本") && all.get(2).contains("高等数学"));
        click(tab(head(sale), "教材"));
        assertEquals(2, rows(sale, 2).size());
        search(b, head(sale), 125, "数学");
        assertTrue(rows(sale, 1).get(0).contains("高等数学"));
        PublishBooksItmeDetails d = detail(b, sale, 0, PublishBooksItmeDetails.class, "bookid", calc, "高等数学有笔记");
        assertTrue(shows(d, "库存: 1本") && shows(d, "学长"));
        report(d, "盗版书");

        click(b.findViewById(R.id.tv_along_id));
        ListView wanted = bookList(b, QiuGouFragment.class);
        List<String> asks = rows(wanted, 2);
        assertTrue(asks.get(0).contains("英语四级真题 求英语四级真题 ￥8.00") && asks.get(1).contains("线性代数"));
        BuyItmeDetails w = detail(b, wanted, 1, BuyItmeDetails.class, "askbuyid", want, "求线性代数");
        assertTrue(shows(w, "10.00"));
        report(w, "广告");
        assertEquals(List.of("book", "askbuy"), List.of(backend.store.reports.get(0).get("type"), backend.store.reports.get(1).get("type")));
        assertEquals(want, backend.store.reports.get(1).get("targetid"));
    }

    @Test
    public void sellABookWithPhotosAndAskForABook() throws Exception {
        loggedIn("13800005011", "卖书人");
        BuyBooks b = start(BuyBooks.class, null);
        IntentForResult req = tapFor(b, tabView(b, ReleaseFragment.class).findViewById(R.id.tv_books_add_id));
        assertEquals(124, req.requestCode);
        ActivityController<Activity> rel = open(req.intent);
        Activity a = rel.get();
        type(a, R.id.et_bookname_id, "数据结构");
        type(a, R.id.et_price_id, "12.5");
        type(a, R.id.et_content_id, "严蔚敏版");
        click(a.findViewById(R.id.tv_submit_id));
        waitToast("请输入库存数!");
        type(a, R.id.et_stock_id, "3");
        chooseType(a, "教材");
        pickPhoto(a, a.findViewById(R.id.iv_img1_id));
        pickPhoto(a, a.findViewById(R.id.iv_img3_id));
        click(a.findViewById(R.id.tv_submit_id));
        waitFor(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        back(b, req, rel);
        assertTrue(rows(bookList(b, ReleaseFragment.class), 1).get(0).contains("数据结构 严蔚敏版 ￥12.50 库存  -  3本"));
        ServiceApi.Book book = (ServiceApi.Book) byName(backend.service.books, "数据结构");
        assertEquals(3, book.stock);
        assertEquals(1, book.typeid);
        assertFalse(book.img1.isEmpty() || book.img2.isEmpty());     // 第1、3格的照片依次作为 img1、img2 上传
        assertEquals("", book.img3);

        click(b.findViewById(R.id.tv_along_id));
        ListView wanted = bookList(b, QiuGouFragment.class);
        req = tapFor(b, tabView(b, QiuGouFragment.class).findViewById(R.id.tv_books_add_id));
        assertEquals(123, req.requestCode);
        ActivityController<Activity> ask = open(req.intent);
        a = ask.get();
        type(a, R.id.et_bookname_id, "编译原理");
        type(a, R.id.et_price_id, "20");
        type(a, R.id.et_content_id, "龙书");
        chooseType(a, "考研");
        click(a.findViewById(R.id.tv_submit_id));
        waitFor(a::isFinishing);
        back(b, req, ask);
        assertTrue(rows(wanted, 1).get(0).contains("编译原理 龙书 ￥20.00"));
        assertEquals(2, byName(backend.service.askbuys, "编译原理").typeid);
    }

    @Test
    public void myBooksAndMyWantedBooksListOnlyMineAndDeleteOne() throws Exception {
        Store.User s = other("13800005021", "别人");
        book(s, "别人的书", "1", 4);
        ask(s, "别人的求购", "1", 4);
        Store.User me = loggedIn("13800005022", "我");
        int calc = book(me, "高等数学", "15", 1);
        book(me, "大学物理", "12", 1);
        ask(me, "线性代数", "10", 1);
        int prob = ask(me, "概率论", "9", 1);

        MyUsedBooks ub = start(MyUsedBooks.class, null);
        ListView lv = ub.findViewById(R.id.liv_release_id);
        List<String> books = rows(lv, 2);
        assertTrue(books.get(0).contains("大学物理") && books.get(1).contains("高等数学"));
        deleteMine(ub, lv, 1, 132, "bookid", calc, "高等数学有笔记");
        assertTrue(rows(lv, 1).get(0).contains("大学物理"));
        assertEquals(null, byName(backend.service.books, "高等数学"));

        MyBuyBooks bb = start(MyBuyBooks.class, null);
        ListView wl = bb.findViewById(R.id.liv_qiu_gou_id);
        List<String> asks = rows(wl, 2);
        assertTrue(asks.get(0).contains("概率论 求概率论 ￥9.00") && asks.get(1).contains("线性代数"));
        deleteMine(bb, wl, 0, 134, "askbuyid", prob, "求概率论");
        assertTrue(rows(wl, 1).get(0).contains("线性代数"));
        assertEquals(null, byName(backend.service.askbuys, "概率论"));
    }

    @Test
    public void rewardsListSortSearchDetailAndReport() throws Exception {
        Store.User s = other("13800005031", "失主");
        reward(s, "寻找校园卡", "0");
        int umbrella = reward(s, "寻找雨伞", "5");
        reward(s, "寻找耳机", "20");
        loggedIn("13800005032", "同学");
        OfferAReward a = start(OfferAReward.class, null);
        ListView lv = a.findViewById(R.id.liv_qiu_gou_id);
        List<String> all = rows(lv, 3);
        assertTrue(all.get(0).contains("寻找耳机 寻找耳机的经过 ￥20.00 2099-01-01 12:00"));
        click(head(lv).findViewById(R.id.tv_pay_id));
        pick(R.id.lv_type_pop_id, "赏金由低到高");
        waitFor(() -> rows(lv).size() == 3 && rows(lv).get(0).contains("寻找校园卡") && rows(lv).get(2).contains("寻找耳机"));
        search(a, head(lv), 129, "雨伞");
        assertTrue(rows(lv, 1).get(0).contains("寻找雨伞"));
        OfferARewardItmeDetails d = detail(a, lv, 0, OfferARewardItmeDetails.class, "rewardid", umbrella, "寻找雨伞的经过");
        assertTrue(shows(d, "截止:2099-01-01 12:00") && shows(d, "5.00") && shows(d, "失主"));
        report(d, "虚假悬赏");
        assertEquals(umbrella, backend.store.reports.get(0).get("targetid"));
    }

    @Test
    public void publishARewardWithPhotoAndPaymentPassword() throws Exception {
        Store.User me = loggedIn("13800005041", "失主");
        me.wallet = 5000;
        me.paypassword = "123456";
        OfferAReward list = start(OfferAReward.class, null);
        IntentForResult req = tapFor(list, list.findViewById(R.id.iv_add_id));
        assertEquals(130, req.requestCode);
        ActivityController<OfferARewardAdd> c = open(req.intent);
        OfferARewardAdd a = c.get();
        type(a, R.id.et_bookname_id, "寻找钥匙");
        type(a, R.id.et_price_id, "20");
        type(a, R.id.et_content_id, "宿舍楼下丢失");
        type(a, R.id.et_top_time_id, "1");
        assertTrue(shows(a, "天X2元=2元"));
        click(a.findViewById(R.id.tv_submit_id));
        waitToast("请选择截止时间!");
        pickDeadline(a, 3);
        pickPhoto(a, a.findViewById(R.id.iv_img1_id));
        click(a.findViewById(R.id.tv_submit_id));
        payPassword("111111");
        waitToast("支付密码错误");
        payPassword("123456");
        waitFor(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        back(list, req, c);
        assertTrue(rows((ListView) list.findViewById(R.id.liv_qiu_gou_id), 1).get(0).contains("寻找钥匙 宿舍楼下丢失 ￥20.00"));
        ServiceApi.Reward r = (ServiceApi.Reward) byName(backend.service.rewards, "寻找钥匙");
        assertEquals(2000, r.price);
        assertEquals(1, r.toptime);
        assertFalse(r.img1.isEmpty());
        assertEquals(5000 - 2000 - 200, me.wallet);
    }

    @Test
    public void myRewardsListOnlyMineAndDeleteOne() throws Exception {
        reward(other("13800005051", "别人"), "别人的悬赏", "0");
        Store.User me = loggedIn("13800005052", "我");
        int keys = reward(me, "寻找钥匙", "0");
        reward(me, "寻找水杯", "0");
        MyXuanShang a = start(MyXuanShang.class, null);
        ListView lv = a.findViewById(R.id.liv_my_xuan_shang_id);
        List<String> mine = rows(lv, 2);
        assertTrue(mine.get(0).contains("寻找水杯") && mine.get(1).contains("寻找钥匙 寻找钥匙的经过 ￥0.00"));
        deleteMine(a, lv, 1, 138, "rewardid", keys, "寻找钥匙的经过");
        assertTrue(rows(lv, 1).get(0).contains("寻找水杯"));
        assertEquals(null, byName(backend.service.rewards, "寻找钥匙"));
    }

    /** A free reward is published without the payment password; a reward above the balance is refused and nothing is charged. */
    @Test
    public void paidRewardNeedsPasswordAndBalance() throws Exception {
        Store.User me = loggedIn("13800005061", "失主");
        me.wallet = 1000;
        me.paypassword = "123456";
        ActivityController<OfferARewardAdd> free = open(new Intent(RuntimeEnvironment.getApplication(), OfferARewardAdd.class));
        Activity a = free.get();
        type(a, R.id.et_bookname_id, "寻找书包");
        type(a, R.id.et_content_id, "操场");
        pickDeadline(a, 1);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(a.findViewById(R.id.tv_submit_id));
        waitFor(a::isFinishing);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == before);
        assertEquals(0, byName(backend.service.rewards, "寻找书包").price);

        Activity paid = open(new Intent(RuntimeEnvironment.getApplication(), OfferARewardAdd.class)).get();
        type(paid, R.id.et_bookname_id, "寻找电脑");
        type(paid, R.id.et_price_id, "50");
        type(paid, R.id.et_content_id, "教室");
        pickDeadline(paid, 1);
        click(paid.findViewById(R.id.tv_submit_id));
        payPassword("123456");
        waitToast("余额不足,请先充值");
        assertFalse(paid.isFinishing());
        assertEquals(1000, me.wallet);
        assertEquals(null, byName(backend.service.rewards, "寻找电脑"));
    }
}
