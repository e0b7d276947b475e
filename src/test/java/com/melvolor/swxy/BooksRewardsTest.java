/*
 * Exercises the second-hand book market (books for sale and wanted books), the reward board and
 * the user's own postings through Robolectric, against an in-process backend that the tests seed
 * and inspect. Each test seeds data as other users through the private publish helpers, then logs
 * in, drives the screens with the AppTest helpers (taps, typing, dialog picks, waits on list
 * rows), and finally checks both what is shown and what the backend stored. Lists are expected
 * newest first unless a sort is picked, and prices typed in yuan are stored as integer hundredths.
 */
package com.melvolor.swxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import com.melvolor.swxy.activity.ReleaseBook;
import com.melvolor.swxy.activity.SecondHandBuy;
import com.melvolor.swxy.fragment.buybooks.QiuGouFragment;
import com.melvolor.swxy.fragment.buybooks.ReleaseFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The book market, selling and asking for books, my books, rewards, publishing a reward, my rewards. */
public class BooksRewardsTest extends AppTest {

    /**
     * Posts a book for sale with stock 1 and content "<name>有笔记", and returns the new bookid,
     * which tests compare against the id a detail screen was opened with.
     */
    private static int book(Store.User u, String name, String price, int type) throws Exception {
        return publish(u, "service/usedbook/publishbook", "bookid", "bookname", name, "price", price, "stock", "1",
                "content", name + "有笔记", "booktypeid", "" + type);
    }

    /**
     * Posts a wanted book whose content is "求<name>", and returns the new askbuyid.
     */
    private static int ask(Store.User u, String name, String price, int type) throws Exception {
        return publish(u, "service/usedbook/askbook", "askbuyid", "bookname", name, "price", price, "content", "求" + name, "booktypeid", "" + type);
    }

    private static int reward(Store.User u, String title, String reward) throws Exception {
        // Credits 100000 hundredths (1000 yuan) before publishing, so the reward amount is always
        // covered. paidRewardNeedsPasswordAndBalance shows that a reward above the balance is
        // refused.
        u.wallet += 100000;
        return publish(u, "service/reward/publishreward", "rewardid", "title", title, "reward", reward,
                "deadline", "2099-01-01 12:00", "toptime", "0", "content", title + "的经过");
    }

    /** The view of BuyBooks' tab fragment of the given class. */
    private static View tabView(BuyBooks b, Class<? extends Fragment> cls) {
        // Looks through every fragment attached to BuyBooks and returns the view of the first one
        // of the given class. If none matches, the test fails with the class name.
        for (Fragment f : b.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private static ListView bookList(BuyBooks b, Class<? extends Fragment> cls) {
        // Sale and wanted tabs reuse the same list id, so the fragment class picks which list is
        // meant.
        return tabView(b, cls).findViewById(R.id.liv_books_id);
    }

    /** Taps the list's 加载更多 footer. */
    private static void loadMore(ListView lv) {
        // The footer is the adapter's last row. Its view is built fresh with a null convertView,
        // and its first child is tapped.
        click(((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0));
    }

    /** Picks a deadline through the date and then the time dialog. */
    private static void deadline(Activity a) {
        // The field opens a date dialog and then a time dialog, and pickTime answers both in turn.
        click(a, R.id.tv_deadline_id);
        pickTime(2099, 1, 1, 12, 0);
        // The field shows seconds, while the deadlines seeded through reward() are written without
        // them.
        assertEquals("2099-01-01 12:00:00", text(a, R.id.tv_deadline_id));
    }

    @Test
    public void bookMarketListsFiltersSearchesAndReportsBooksAndWantedBooks() throws Exception {
        // Seeds three books (two of type 1, one of type 3) and two wanted books as another user,
        // so the logged-in user only browses.
        Store.User s = other("13800005001", "学长");
        int calc = book(s, "高等数学", "15", 1);
        book(s, "大学物理", "12", 1);
        book(s, "三体", "30", 3);
        int want = ask(s, "线性代数", "10", 1);
        ask(s, "英语四级真题", "8", 2);
        loggedIn("13800005002", "学妹");
        BuyBooks b = start(BuyBooks.class, null);
        ListView sale = bookList(b, ReleaseFragment.class);
        // Newest first, so 三体, published last, heads the list; "30" is shown as ￥30.00 with its
        // stock.
        waitRows(sale, "三体 三体有笔记 ￥30.00 库存  -  1本", "大学物理", "高等数学");
        // The 教材 tab keeps only type 1 books, which drops 三体 (type 3).
        click(tab(head(sale), "教材"));
        waitRows(sale, "大学物理", "高等数学");
        search(b, head(sale).findViewById(R.id.et_search_id), 125, "数学");
        waitRows(sale, "高等数学");
        // Row 0 is the only search hit, and its detail must show the content "高等数学有笔记".
        PublishBooksItmeDetails d = openRow(b, sale, 0, PublishBooksItmeDetails.class, "高等数学有笔记");
        assertEquals(calc, id(d, "bookid"));
        assertTrue(shows(d, "库存: 1本") && shows(d, "学长"));
        report(d, "盗版书");

        // Switches BuyBooks to the wanted-books tab, whose list sits in QiuGouFragment.
        click(b, R.id.tv_along_id);
        ListView wanted = bookList(b, QiuGouFragment.class);
        waitRows(wanted, "英语四级真题 求英语四级真题 ￥8.00", "线性代数");
        // Row 1 is 线性代数, because the wanted list is also newest first.
        BuyItmeDetails w = openRow(b, wanted, 1, BuyItmeDetails.class, "求线性代数");
        assertEquals(want, id(w, "askbuyid"));
        assertTrue(shows(w, "10.00"));
        report(w, "广告");
        // Reports are stored in filing order, so the book report comes before the wanted-book
        // report.
        assertEquals(List.of("book", "askbuy"), List.of(backend.store.reports.get(0).get("type"), backend.store.reports.get(1).get("type")));
        assertEquals(want, backend.store.reports.get(1).get("targetid"));
    }

    @Test
    public void sellABookWithPhotosAndAskForABook() throws Exception {
        loggedIn("13800005011", "卖书人");
        BuyBooks b = start(BuyBooks.class, null);
        settle();
        // settle() first lets the tab fragments finish loading, so the add button exists in the
        // sale tab's view.
        click(tabView(b, ReleaseFragment.class).findViewById(R.id.tv_books_add_id));
        ReleaseBook a = open(startedFor(b, 124), ReleaseBook.class);
        type(a, R.id.et_bookname_id, "数据结构");
        type(a, R.id.et_price_id, "12.5");
        type(a, R.id.et_content_id, "严蔚敏版");
        click(a, R.id.tv_submit_id);
        // Submitting without a stock is refused with a toast, and the form stays open for the
        // missing field.
        waitToast("请输入库存数!");
        type(a, R.id.et_stock_id, "3");
        chooseType(a, "教材");
        // Only slots 1 and 3 get photos, leaving slot 2 empty to check how uploads are packed.
        pickPhoto(a, R.id.iv_img1_id);
        pickPhoto(a, R.id.iv_img3_id);
        click(a, R.id.tv_submit_id);
        waitFor(a::isFinishing);
        assertEquals("发布成功", toast());
        // Returns ReleaseBook's result to BuyBooks, which then lists the new book.
        handBack(b, a);
        waitRows(bookList(b, ReleaseFragment.class), "数据结构 严蔚敏版 ￥12.50 库存  -  3本");
        ServiceApi.Book book = (ServiceApi.Book) byName(backend.service.books, "数据结构");
        assertEquals(3, book.stock);
        // Choosing 教材 stores typeid 1, matching the type the 教材 filter tab shows.
        assertEquals(1, book.typeid);
        assertFalse(book.img1.isEmpty() || book.img2.isEmpty());     // 第1、3格的照片依次作为 img1、img2 上传
        // Two photos fill only two fields, so img3 is the empty string.
        assertEquals("", book.img3);

        click(b, R.id.tv_along_id);
        click(tabView(b, QiuGouFragment.class).findViewById(R.id.tv_books_add_id));
        SecondHandBuy ask = open(startedFor(b, 123), SecondHandBuy.class);
        type(ask, R.id.et_bookname_id, "编译原理");
        type(ask, R.id.et_price_id, "20");
        type(ask, R.id.et_content_id, "龙书");
        chooseType(ask, "考研");
        click(ask, R.id.tv_submit_id);
        waitFor(ask::isFinishing);
        handBack(b, ask);
        waitRows(bookList(b, QiuGouFragment.class), "编译原理 龙书 ￥20.00");
        // Choosing 考研 stores typeid 2 for a wanted book.
        assertEquals(2, byName(backend.service.askbuys, "编译原理").typeid);
    }

    @Test
    public void myBooksAndMyWantedBooksListOnlyMineAndDeleteOne() throws Exception {
        // Another user's posts of type 4 must not appear in the "my" lists.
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
        waitRows(lv, "大学物理", "高等数学");
        // Row 1 is 高等数学, the older of the two books. deleteMine opens it, deletes it and returns
        // the detail activity, whose bookid must be that book's.
        assertEquals(calc, id(deleteMine(ub, lv, 1, MyUsedBooksItmeDetails.class, 132, "高等数学有笔记"), "bookid"));
        waitRows(lv, "大学物理");
        // byName returns null once the backend no longer holds an entry with that name.
        assertEquals(null, byName(backend.service.books, "高等数学"));

        MyBuyBooks bb = start(MyBuyBooks.class, null);
        ListView wl = bb.findViewById(R.id.liv_qiu_gou_id);
        // 概率论 was asked last, so it is row 0 and is the one deleted below.
        waitRows(wl, "概率论 求概率论 ￥9.00", "线性代数");
        assertEquals(prob, id(deleteMine(bb, wl, 0, MyBuyItmeDetails.class, 134, "求概率论"), "askbuyid"));
        waitRows(wl, "线性代数");
        assertEquals(null, byName(backend.service.askbuys, "概率论"));
    }

    @Test
    public void rewardsListSortSearchDetailAndReport() throws Exception {
        Store.User s = other("13800005031", "失主");
        // Rewards of 0, 5 and 20 yuan are published in that order, so newest first is also highest
        // reward first.
        reward(s, "寻找校园卡", "0");
        int umbrella = reward(s, "寻找雨伞", "5");
        reward(s, "寻找耳机", "20");
        loggedIn("13800005032", "同学");
        OfferAReward a = start(OfferAReward.class, null);
        ListView lv = a.findViewById(R.id.liv_qiu_gou_id);
        waitRows(lv, "寻找耳机 寻找耳机的经过 ￥20.00 2099-01-01 12:00", "寻找雨伞", "寻找校园卡");
        click(head(lv).findViewById(R.id.tv_pay_id));
        // Sorting 赏金由低到高 reverses the list to 0, 5, 20.
        pick(R.id.lv_type_pop_id, "赏金由低到高");
        waitRows(lv, "寻找校园卡", "寻找雨伞", "寻找耳机");
        search(a, head(lv).findViewById(R.id.et_search_id), 129, "雨伞");
        waitRows(lv, "寻找雨伞");
        OfferARewardItmeDetails d = openRow(a, lv, 0, OfferARewardItmeDetails.class, "寻找雨伞的经过");
        assertEquals(umbrella, id(d, "rewardid"));
        // "5" was stored as 500 hundredths and is shown as 5.00, with the seeded deadline and the
        // poster's name.
        assertTrue(shows(d, "截止:2099-01-01 12:00") && shows(d, "5.00") && shows(d, "失主"));
        report(d, "虚假悬赏");
        assertEquals(umbrella, backend.store.reports.get(0).get("targetid"));
    }

    @Test
    public void publishARewardWithPhotoAndPaymentPassword() throws Exception {
        Store.User me = loggedIn("13800005041", "失主");
        // 5000 hundredths is 50 yuan, enough for a 20 yuan reward plus 2 yuan of top time.
        me.wallet = 5000;
        me.paypassword = "123456";
        OfferAReward list = start(OfferAReward.class, null);
        settle();
        OfferARewardAdd a = open(list, R.id.iv_add_id, OfferARewardAdd.class, 130);
        type(a, R.id.et_bookname_id, "寻找钥匙");
        type(a, R.id.et_price_id, "20");
        type(a, R.id.et_content_id, "宿舍楼下丢失");
        type(a, R.id.et_top_time_id, "1");
        // One day of top time at 2 yuan a day is priced live as 天X2元=2元.
        assertTrue(shows(a, "天X2元=2元"));
        click(a, R.id.tv_submit_id);
        // Submitting without a deadline is refused before any payment prompt.
        waitToast("请选择截止时间!");
        deadline(a);
        pickPhoto(a, R.id.iv_img1_id);
        click(a, R.id.tv_submit_id);
        // A wrong payment password is refused with a toast, and the same dialog flow is then
        // retried with the right one.
        payWith("111111");
        waitToast("支付密码错误");
        payWith("123456");
        waitFor(a::isFinishing);
        assertEquals("发布成功", toast());
        handBack(list, a);
        waitRows(list.findViewById(R.id.liv_qiu_gou_id), "寻找钥匙 宿舍楼下丢失 ￥20.00");
        ServiceApi.Reward r = (ServiceApi.Reward) byName(backend.service.rewards, "寻找钥匙");
        // "20" yuan is stored as 2000 hundredths.
        assertEquals(2000, r.price);
        assertEquals(1, r.toptime);
        assertFalse(r.img1.isEmpty());
        // The wallet is charged the reward plus the top fee: 5000 − 2000 − 200 = 2800.
        assertEquals(5000 - 2000 - 200, me.wallet);
    }

    @Test
    public void myRewardsListOnlyMineAndDeleteOne() throws Exception {
        // The other user's reward must be left out of MyXuanShang.
        reward(other("13800005051", "别人"), "别人的悬赏", "0");
        Store.User me = loggedIn("13800005052", "我");
        int keys = reward(me, "寻找钥匙", "0");
        reward(me, "寻找水杯", "0");
        MyXuanShang a = start(MyXuanShang.class, null);
        ListView lv = a.findViewById(R.id.liv_my_xuan_shang_id);
        waitRows(lv, "寻找水杯", "寻找钥匙 寻找钥匙的经过 ￥0.00");
        // Row 1 is 寻找钥匙, the older of the user's two rewards.
        assertEquals(keys, id(deleteMine(a, lv, 1, MyXuanShangItmeDetails.class, 138, "寻找钥匙的经过"), "rewardid"));
        waitRows(lv, "寻找水杯");
        assertEquals(null, byName(backend.service.rewards, "寻找钥匙"));
    }

    /** A free reward is published without the payment password; a reward above the balance is refused and nothing is charged. */
    @Test
    public void paidRewardNeedsPasswordAndBalance() throws Exception {
        Store.User me = loggedIn("13800005061", "失主");
        me.wallet = 1000;
        me.paypassword = "123456";
        OfferARewardAdd a = start(OfferARewardAdd.class, null);
        type(a, R.id.et_bookname_id, "寻找书包");
        type(a, R.id.et_content_id, "操场");
        deadline(a);
        // A lone "." is not a number, so the submission is refused with a format toast.
        type(a, R.id.et_price_id, ".");
        click(a, R.id.tv_submit_id);
        assertEquals("悬赏金额格式不正确!", toast());
        type(a, R.id.et_price_id, "");
        // Remembers the latest dialog, so the check below can tell that no payment-password dialog
        // opened.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(a, R.id.tv_submit_id);
        waitFor(a::isFinishing);
        // An empty price publishes at once, with no password prompt.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == before);
        // The free reward is stored with price 0.
        assertEquals(0, byName(backend.service.rewards, "寻找书包").price);

        OfferARewardAdd paid = start(OfferARewardAdd.class, null);
        type(paid, R.id.et_bookname_id, "寻找电脑");
        type(paid, R.id.et_price_id, "50");
        type(paid, R.id.et_content_id, "教室");
        deadline(paid);
        // 50 yuan is 5000 hundredths, above the 1000 in the wallet.
        click(paid, R.id.tv_submit_id);
        payWith("123456");
        waitToast("余额不足,请先充值");
        assertFalse(paid.isFinishing());
        // A refused payment leaves the wallet at 1000 and stores no reward.
        assertEquals(1000, me.wallet);
        assertEquals(null, byName(backend.service.rewards, "寻找电脑"));
    }

    /** Only the back key closes the book market, and the market rebuilt after a rotation shows one sale tab, not two. */
    @Test
    public void bookMarketClosesOnBackOnlyAndKeepsOneTabWhenRecreated() throws Exception {
        loggedIn("13800005071", "学妹");
        // setup() drives BuyBooks through create, start and resume before the recreate below.
        ActivityController<BuyBooks> c = Robolectric.buildActivity(BuyBooks.class).setup();
        settle();
        // recreate() rebuilds the activity as after a rotation, and the restored fragments must
        // not be joined by a second sale tab.
        BuyBooks b = c.recreate().get();
        assertEquals(1, b.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ReleaseFragment).count());
        // A key other than back, here volume up, must leave the market open.
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(b.isFinishing());
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(b.isFinishing());
    }

    /** The detail of a book or wanted book that is gone (the server answers it does not exist) ignores 聊天. */
    @Test
    public void chatOnAGoneBookDoesNothing() throws Exception {
        loggedIn("13800005081", "学妹");
        Bundle bl = new Bundle();
        // Id 999 was never published, so the backend reports both postings as not existing. Each
        // activity reads its own key from the shared bundle.
        bl.putInt("bookid", 999);
        bl.putInt("askbuyid", 999);
        PublishBooksItmeDetails d = start(PublishBooksItmeDetails.class, bl);
        BuyItmeDetails w = start(BuyItmeDetails.class, bl);
        settle();
        click(d, R.id.tv_chat_id);
        click(w, R.id.tv_chat_id);
        // Tapping 聊天 on either gone posting must not close or crash its screen.
        assertFalse(d.isFinishing() || w.isFinishing());
    }

    /** A filter change whose request fails empties the list; a touch on the last reward it showed is then harmless. */
    @Test
    public void rewardsListEmptiedByAFailedFilterChangeTakesATouch() throws Exception {
        Store.User s = other("13800005091", "失主");
        reward(s, "寻找校园卡", "0");
        reward(s, "寻找雨伞", "5");
        loggedIn("13800005092", "同学");
        OfferAReward a = start(OfferAReward.class, null);
        ListView lv = a.findViewById(R.id.liv_qiu_gou_id);
        waitRows(lv, "寻找雨伞", "寻找校园卡");
        settle();
        // Lays out the list so its child views have real positions to touch.
        laidOut(lv);
        View last = lv.getChildAt(lv.getChildCount() - 2);     // above the load-more footer
        assertTrue(texts(last).contains("寻找校园卡"));
        // With requests failing, the sort change gets a network-error toast and leaves the list
        // empty.
        offline(() -> {
            click(head(lv).findViewById(R.id.tv_pay_id));
            pick(R.id.lv_type_pop_id, "赏金由低到高");
            waitToast("请求链接异常,请注意网络!");
        });
        // Touches the middle of the row as it was laid out before the list was emptied. x 240 only
        // has to fall inside the list.
        float y = (last.getTop() + last.getBottom()) / 2f;
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 240, y, 0));
        // The touch starts nothing and the list stays empty.
        assertEquals(List.of(), rows(lv));
    }

    /** A load-more that failed on the network is asked again by the next one, so no page of my books is skipped. */
    @Test
    public void myBooksLoadMoreAfterAFailedOneSkipsNoPage() throws Exception {
        Store.User me = loggedIn("13800005101", "我");
        // Seven books against a first page of six leave exactly one book for the second page.
        for (int i = 1; i <= 7; i++) book(me, "书" + i, "1", 1);
        MyUsedBooks ub = start(MyUsedBooks.class, null);
        ListView lv = ub.findViewById(R.id.liv_release_id);
        waitFor(() -> rows(lv).size() == 6);
        settle();
        // This load-more fails offline, so page 2 is never received.
        offline(() -> {
            loadMore(lv);
            waitToast("请求链接异常,请注意网络!");
        });
        loadMore(lv);
        // Reaching 7 rows shows that the retry asked for page 2 again instead of moving on to page
        // 3.
        waitFor(() -> rows(lv).size() == 7);
    }
}
