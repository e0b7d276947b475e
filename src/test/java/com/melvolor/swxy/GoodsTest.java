package com.melvolor.swxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.ServiceApi;
import backend.Store;
import com.melvolor.swxy.activity.ArticlesForDailyUse;
import com.melvolor.swxy.activity.ArticlesForDailyUseItmeDetails;
import com.melvolor.swxy.activity.CarouselFigureDetails;
import com.melvolor.swxy.activity.MainActivity;
import com.melvolor.swxy.activity.OfferARewardItmeDetails;
import com.melvolor.swxy.activity.PublishBooksItmeDetails;
import com.melvolor.swxy.activity.SecondhandGoods;
import com.melvolor.swxy.activity.SecondhandGoodsItmeDetails;
import com.melvolor.swxy.activity.SecondhandGoodsRelease;
import com.melvolor.swxy.activity.UserLogin;
import com.melvolor.swxy.activity.UserTitleSearch;
import com.melvolor.swxy.utils.Utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 25-28: the campus services tab, the goods market, selling goods, my goods. Its steps serve BooksRewardsTest too. */
public class GoodsTest extends AppTest {

    /** Another registered user, logged in on their own phone. */
    static Store.User other(String phone, String nick) throws Exception {
        Store.User u = register(phone, nick);
        post("home/login/login", "telephone", phone, "password", "abc123");
        return u;
    }

    /** u publishes through the backend endpoint (a form post, no photos) and gets the new id. */
    static int publish(Store.User u, String path, String idKey, String... kv) throws Exception {
        List<String> all = new ArrayList<>(Arrays.asList("telephone", u.telephone, "token", u.token, "phone", u.telephone));
        all.addAll(Arrays.asList(kv));
        JSONObject r = post(path, all.toArray(new String[0]));
        assertTrue(r.toString(), r.getBoolean("success"));
        return r.getInt(idKey);
    }

    static int goods(Store.User u, String name, String price, int type) throws Exception {
        return publish(u, "service/usedgoods/publishgoods", "goodsid", "name", name, "price", price, "content", name + "九成新", "typeid", "" + type);
    }

    /** Builds the screen an intent the app started names, as Android would start it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent it) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(it.getComponent().getClassName());
        return Robolectric.buildActivity(cls, it).setup();
    }

    /** The texts of each data row of a list, as its adapter draws them. */
    static List<String> rows(ListView lv) {
        ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) out.add(String.join(" ", texts(a.getView(i, null, lv))));
        return out;
    }

    static List<String> rows(ListView lv, int n) {
        waitFor(() -> rows(lv).size() == n);
        return rows(lv);
    }

    /** The list's filter/search header (after the list's own pull-refresh header). */
    static View head(ListView lv) {
        return lv.getAdapter().getView(1, null, lv);
    }

    /** Taps v and lets the main looper run (ButterKnife ignores a second tap until then, as a person can't tap twice at once). */
    static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapRow(ListView lv, int i) {
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount() + i);
    }

    /** Taps v and returns the screen it started for a result. */
    static IntentForResult tapFor(Activity a, View v) {
        click(v);
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("nothing started", r);
        return r;
    }

    /** Taps v and returns the screen it started. */
    static Intent tap(View v) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(v);
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", it);
        return it;
    }

    static void assertStarted(Intent it, Class<?> cls, String key, int id) {
        assertEquals(cls.getName(), it.getComponent().getClassName());
        assertEquals(id, it.getBundleExtra("bundle").getInt(key));
    }

    /** The child closed itself: its result goes to the caller, then the child is destroyed, as Android orders it. */
    static Intent back(Activity caller, IntentForResult req, ActivityController<?> child) {
        assertTrue("screen still open", child.get().isFinishing());
        Intent data = shadowOf(child.get()).getResultIntent();
        shadowOf(caller).receiveResult(req.intent, shadowOf(child.get()).getResultCode(), data);
        child.pause().stop().destroy();
        return data;
    }

    /** Searches for word through the app's search screen, opened from the list header's search box. */
    static void search(Activity caller, View head, int typeId, String word) throws Exception {
        IntentForResult req = tapFor(caller, head.findViewById(R.id.et_search_id));
        assertEquals(108, req.requestCode);
        assertEquals(typeId, req.intent.getBundleExtra("bundle").getInt("typeId"));
        ActivityController<UserTitleSearch> s = open(req.intent);
        ((EditText) s.get().findViewById(R.id.et_search_id)).setText(word);
        click(s.get().findViewById(R.id.tv_definite_search_id));
        back(caller, req, s);
    }

    /** Taps the photo slot iv; the picker (request 188) answers with the uri of a small PNG, as Android's picker does. */
    static void pickPhoto(Activity a, View iv) throws Exception {
        IntentForResult req = tapFor(a, iv);
        assertEquals(188, req.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.getAction());
        File f = File.createTempFile("photo", ".png", a.getFilesDir());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Picks the entry with the given text from the shown popup list (listId: the popup's ListView). */
    static void pick(int listId, String text) {
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup", pw != null && pw.isShowing());
        ListView lv = pw.getContentView().findViewById(listId);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (texts(lv.getAdapter().getView(i, null, lv)).contains(text)) {
                shadowOf(lv).performItemClick(i);
                assertFalse(pw.isShowing());
                return;
            }
        throw new AssertionError(text + " not offered");
    }

    /** The type tab named name in a list header's type row. */
    static View tab(View head, String name) {
        RadioGroup g = head.findViewById(R.id.linear_type_id);
        waitFor(() -> g.getChildCount() > 0);
        for (int i = 0; i < g.getChildCount(); i++)
            if (((TextView) g.getChildAt(i)).getText().toString().equals(name)) return g.getChildAt(i);
        throw new AssertionError(name + " tab missing");
    }

    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the report dialog with the detail screen's report icon. */
    static AlertDialog reportDialog(Activity a) {
        click(a.findViewById(R.id.iv_maphelp_id));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        return d;
    }

    static void send(AlertDialog d, String content) {
        ((EditText) d.findViewById(R.id.et_report_content_id)).setText(content);
        click(d.findViewById(R.id.tv_determine_id));
    }

    /** Reports the shown posting; the dialog closes on the backend's 举报成功. */
    static void report(Activity a, String content) {
        AlertDialog d = reportDialog(a);
        send(d, content);
        waitFor(() -> !d.isShowing());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    static ServiceApi.Item byName(List<? extends ServiceApi.Item> all, String name) {
        for (ServiceApi.Item it : all) if (it.name.equals(name)) return it;
        return null;
    }

    static View child(View group, int i) {
        return ((ViewGroup) group).getChildAt(i);
    }

    /** Each test starts from a market without postings or reports (the backend lives for the whole class). */
    @Before
    public void noPostings() {
        clearPostings();
    }

    static void clearPostings() {
        backend.service.goods.clear();
        backend.service.books.clear();
        backend.service.askbuys.clear();
        backend.service.rewards.clear();
        backend.store.reports.clear();
    }

    // ---------------------------------------------------------------------------------------------

    @Test
    public void servicesTabShowsBannerAndLatestPostingsAndOpensThem() throws Exception {
        Store.User s = other("13800004001", "学长");
        int book = publish(s, "service/usedbook/publishbook", "bookid", "bookname", "高等数学", "price", "15", "stock", "2",
                "content", "上册", "booktypeid", "1");
        int lamp = goods(s, "台灯", "20", 1);
        goods(s, "水杯", "5.5", 2);
        int card = publish(s, "service/reward/publishreward", "rewardid", "title", "寻找校园卡", "reward", "0",
                "deadline", "2099-01-01 12:00", "toptime", "0", "content", "图书馆附近丢失");
        loggedIn("13800004002", "学妹");
        MainActivity m = start(MainActivity.class, null);
        click(m.findViewById(R.id.service_rbtn));
        ListView xl = m.findViewById(R.id.xl_service_id);
        assertTrue(rows(xl, 1).get(0).contains("寻找校园卡"));
        View head = head(xl), books = head.findViewById(R.id.line_book_id), life = head.findViewById(R.id.line_life_id);
        waitFor(() -> texts(books).containsAll(List.of("高等数学", "￥15.00")) && texts(life).containsAll(List.of("水杯", "￥5.50", "台灯")));

        ActivityController<CarouselFigureDetails> c = open(tap(child(child(head.findViewById(R.id.slideshowView), 0), 0)));
        assertEquals(1, c.get().getIntent().getBundleExtra("bundle").getInt("bannerid"));
        WebView web = c.get().findViewById(R.id.web_brief_introduction_id);
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("欢迎新同学来到校园帮!"));

        assertStarted(tap(child(books, 0).findViewById(R.id.iv_img_id)), PublishBooksItmeDetails.class, "bookid", book);
        assertStarted(tap(child(life, 1).findViewById(R.id.iv_img_id)), SecondhandGoodsItmeDetails.class, "goodsid", lamp);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapRow(xl, 0);
        assertStarted(next(m), OfferARewardItmeDetails.class, "rewardid", card);
    }

    @Test
    public void goodsMarketFiltersSortsSearchesAndReports() throws Exception {
        Store.User s = other("13800004011", "学长");
        goods(s, "台灯", "20", 1);
        goods(s, "水杯", "5.5", 2);
        int fan = goods(s, "电风扇", "50", 1);
        loggedIn("13800004012", "学妹");
        SecondhandGoods a = start(SecondhandGoods.class, null);
        ListView lv = a.findViewById(R.id.liv_qiu_gou_id);
        View head = head(lv);
        List<String> all = rows(lv, 3);
        assertTrue(all.get(0).contains("电风扇") && all.get(1).contains("水杯 水杯九成新 ￥5.50") && all.get(2).contains("台灯"));

        click(tab(head, "电器"));
        click(head.findViewById(R.id.tv_pay_id));
        pick(R.id.lv_type_pop_id, "价格由低到高");
        List<String> cheap = rows(lv, 2);
        assertTrue(cheap.get(0).contains("台灯") && cheap.get(1).contains("电风扇"));
        search(a, head, 127, "风扇");
        assertTrue(rows(lv, 1).get(0).contains("电风扇"));

        tapRow(lv, 0);
        Intent it = next(a);
        assertStarted(it, SecondhandGoodsItmeDetails.class, "goodsid", fan);
        SecondhandGoodsItmeDetails d = (SecondhandGoodsItmeDetails) open(it).get();
        waitFor(() -> shows(d, "电风扇九成新"));
        assertTrue(shows(d, "学长") && shows(d, "50.00"));
        AlertDialog r = reportDialog(d);
        send(r, "");
        waitToast("请输入举报内容!");
        send(r, "不是全新的");
        waitToast("举报成功");
        assertFalse(r.isShowing());
        assertEquals(1, backend.store.reports.size());
        assertEquals(fan, backend.store.reports.get(0).get("targetid"));
    }

    @Test
    public void sellGoodsWithAPhotoAndTheMarketShowsThem() throws Exception {
        Store.User me = loggedIn("13800004021", "卖家");
        SecondhandGoods market = start(SecondhandGoods.class, null);
        IntentForResult req = tapFor(market, market.findViewById(R.id.iv_add_id));
        assertEquals(128, req.requestCode);
        ActivityController<SecondhandGoodsRelease> rel = open(req.intent);
        SecondhandGoodsRelease a = rel.get();
        assertEquals(me.telephone, ((TextView) a.findViewById(R.id.et_phone_id)).getText().toString());
        ((EditText) a.findViewById(R.id.et_bookname_id)).setText("台灯");
        ((EditText) a.findViewById(R.id.et_price_id)).setText("20.5");
        ((EditText) a.findViewById(R.id.et_content_id)).setText("护眼台灯");
        ((EditText) a.findViewById(R.id.et_phone_id)).setText("1380000");
        click(a.findViewById(R.id.tv_submit_id));
        waitToast("联系电话格式不正确!");
        ((EditText) a.findViewById(R.id.et_phone_id)).setText(me.telephone);
        click(a.findViewById(R.id.tv_type_id));
        waitFor(() -> ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_user_pop_id)).getAdapter().getCount() == 4);
        pick(R.id.lv_user_pop_id, "电器");
        assertEquals("电器", ((TextView) a.findViewById(R.id.tv_type_id)).getText().toString());
        pickPhoto(a, a.findViewById(R.id.iv_img1_id));
        click(a.findViewById(R.id.tv_submit_id));
        waitFor(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(back(market, req, rel).getBooleanExtra("success", false));
        assertTrue(rows((ListView) market.findViewById(R.id.liv_qiu_gou_id), 1).get(0).contains("台灯 护眼台灯 ￥20.50"));

        ServiceApi.Item g = byName(backend.service.goods, "台灯");
        assertEquals(1, g.typeid);
        assertEquals(2050, g.price);
        Store.Upload photo = backend.store.uploads.get(g.img1.substring(g.img1.lastIndexOf('/') + 1));
        assertTrue(photo != null && photo.data.length > 0);
        assertEquals("", g.img2);
    }

    @Test
    public void myGoodsListsOnlyMineAndDeletesOne() throws Exception {
        Store.User s = other("13800004031", "别人");
        goods(s, "书架", "30", 4);
        Store.User me = loggedIn("13800004032", "我");
        int lamp = goods(me, "台灯", "20", 1);
        goods(me, "水杯", "5", 2);
        ArticlesForDailyUse a = start(ArticlesForDailyUse.class, null);
        ListView lv = a.findViewById(R.id.liv_qiu_gou_id);
        List<String> mine = rows(lv, 2);
        assertTrue(mine.get(0).contains("水杯") && mine.get(1).contains("台灯"));

        tapRow(lv, 1);
        IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(136, req.requestCode);
        assertStarted(req.intent, ArticlesForDailyUseItmeDetails.class, "goodsid", lamp);
        ActivityController<ArticlesForDailyUseItmeDetails> d = open(req.intent);
        waitFor(() -> shows(d.get(), "台灯九成新"));
        assertTrue(shows(d.get(), "20.00"));
        click(d.get().findViewById(R.id.tv_chat_id));
        waitFor(d.get()::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(back(a, req, d).getBooleanExtra("success", false));
        assertTrue(rows(lv, 1).get(0).contains("水杯"));
        assertEquals(null, byName(backend.service.goods, "台灯"));
    }

    /** The owner sees no call/chat bar and no report icon on their own posting; others do. */
    @Test
    public void ownGoodsHideContactAndReport() throws Exception {
        Store.User me = loggedIn("13800004041", "我");
        Bundle bl = new Bundle();
        bl.putInt("goodsid", goods(me, "台灯", "20", 1));
        SecondhandGoodsItmeDetails mine = start(SecondhandGoodsItmeDetails.class, bl);
        waitFor(() -> shows(mine, "台灯九成新"));
        assertEquals(View.GONE, mine.findViewById(R.id.details_id).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.line_right_id).getVisibility());
        Store.User s = other("13800004042", "别人");
        bl.putInt("goodsid", goods(s, "水杯", "5", 2));
        SecondhandGoodsItmeDetails theirs = start(SecondhandGoodsItmeDetails.class, bl);
        waitFor(() -> shows(theirs, "水杯九成新"));
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.details_id).getVisibility());
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.line_right_id).getVisibility());
    }

    /** A session ended by a login elsewhere: the market asks to log in again and its button opens UserLogin. */
    @Test
    public void endedSessionAsksToLogInAgain() throws Exception {
        Store.User me = loggedIn("13800004051", "我");
        post("home/login/login", "telephone", me.telephone, "password", "abc123");     // 另一台设备登录,令牌换新
        SecondhandGoods a = start(SecondhandGoods.class, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已下线", shadowOf(d).getTitle().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(UserLogin.class.getName(), next(a).getComponent().getClassName());
        assertEquals("", Utils.getEditorValue("token"));
    }
}
