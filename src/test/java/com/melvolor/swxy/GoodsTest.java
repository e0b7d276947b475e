/*
 * Exercises MainActivity's campus services tab (banner, latest books and goods strips, reward
 * list), the second-hand goods market with its filter, sort and search, selling goods with a
 * photo, the user's own goods list, and which controls the owner of a posting sees. Postings are
 * seeded as other users through publish(), then the screens are driven and the backend's stored
 * items, uploads and reports are checked. Prices typed in yuan come back as integer hundredths.
 */
package com.melvolor.swxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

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

import java.util.List;

import org.junit.Test;

/** The campus services tab, the goods market, selling goods, my goods. */
public class GoodsTest extends AppTest {

    private static int goods(Store.User u, String name, String price, int type) throws Exception {
        // Posts goods with content "<name>九成新" and returns the new goodsid.
        return publish(u, "service/usedgoods/publishgoods", "goodsid", "name", name, "price", price, "content", name + "九成新", "typeid", "" + type);
    }

    /**
     * Casts the view to a ViewGroup to reach its i-th child; it fails if the view is not a group.
     */
    private static View child(View group, int i) {
        return ((ViewGroup) group).getChildAt(i);
    }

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
        click(m, R.id.service_rbtn);
        ListView xl = m.findViewById(R.id.xl_service_id);
        // The service tab's list shows rewards as rows, while books and goods sit in strips inside
        // the list header.
        waitRows(xl, "寻找校园卡");
        View head = head(xl), books = head.findViewById(R.id.line_book_id), life = head.findViewById(R.id.line_life_id);
        // Strips are newest first, so in the goods strip 水杯 comes before 台灯.
        waitFor(() -> texts(books).containsAll(List.of("高等数学", "￥15.00")) && texts(life).containsAll(List.of("水杯", "￥5.50", "台灯")));
        settle();
        // Taps the first image of the banner's first page, which opens banner 1.
        click(child(child(head.findViewById(R.id.slideshowView), 0), 0));
        CarouselFigureDetails c = open(m, CarouselFigureDetails.class);
        assertEquals(1, id(c, "bannerid"));
        WebView web = c.findViewById(R.id.web_brief_introduction_id);
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        // The banner's intro is loaded into the WebView as data, not fetched from a URL.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("欢迎新同学来到校园帮!"));

        click(child(books, 0).findViewById(R.id.iv_img_id));
        assertStarted(next(m), PublishBooksItmeDetails.class, "bookid", book);
        // Child 1 of the goods strip is 台灯, since 水杯 was published later.
        click(child(life, 1).findViewById(R.id.iv_img_id));
        assertStarted(next(m), SecondhandGoodsItmeDetails.class, "goodsid", lamp);
        clickRow(xl, 0);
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
        // Newest first: 电风扇, 水杯, 台灯. "5.5" is shown as ￥5.50.
        waitRows(lv, "电风扇", "水杯 水杯九成新 ￥5.50", "台灯");

        // The 电器 tab keeps type 1 goods: 台灯 and 电风扇.
        click(tab(head, "电器"));
        click(head.findViewById(R.id.tv_pay_id));
        // Sorting by price, low to high: 20 then 50.
        pick(R.id.lv_type_pop_id, "价格由低到高");
        waitRows(lv, "台灯", "电风扇");
        search(a, head.findViewById(R.id.et_search_id), 127, "风扇");
        waitRows(lv, "电风扇");

        SecondhandGoodsItmeDetails d = openRow(a, lv, 0, SecondhandGoodsItmeDetails.class, "电风扇九成新");
        assertEquals(fan, id(d, "goodsid"));
        assertTrue(shows(d, "学长") && shows(d, "50.00"));
        report(d, "不是全新的");
        // Exactly one report is stored, and it targets the fan.
        assertEquals(1, backend.store.reports.size());
        assertEquals(fan, backend.store.reports.get(0).get("targetid"));
    }

    @Test
    public void sellGoodsWithAPhotoAndTheMarketShowsThem() throws Exception {
        Store.User me = loggedIn("13800004021", "卖家");
        SecondhandGoods market = start(SecondhandGoods.class, null);
        settle();
        SecondhandGoodsRelease a = open(market, R.id.iv_add_id, SecondhandGoodsRelease.class, 128);
        // The contact phone is prefilled with the seller's number.
        assertEquals(me.telephone, text(a, R.id.et_phone_id));
        type(a, R.id.et_bookname_id, "台灯");
        type(a, R.id.et_price_id, "20.5");
        type(a, R.id.et_content_id, "护眼台灯");
        // A seven-digit phone is refused with a format toast.
        type(a, R.id.et_phone_id, "1380000");
        click(a, R.id.tv_submit_id);
        waitToast("联系电话格式不正确!");
        type(a, R.id.et_phone_id, me.telephone);
        // Choosing 电器 stores typeid 1.
        chooseType(a, "电器");
        pickPhoto(a, R.id.iv_img1_id);
        click(a, R.id.tv_submit_id);
        waitFor(a::isFinishing);
        assertEquals("发布成功", toast());
        // The result handed back to the market carries success=true.
        assertTrue(handBack(market, a).getBooleanExtra("success", false));
        waitRows(market.findViewById(R.id.liv_qiu_gou_id), "台灯 护眼台灯 ￥20.50");

        ServiceApi.Item g = byName(backend.service.goods, "台灯");
        assertEquals(1, g.typeid);
        // "20.5" yuan is stored as 2050 hundredths.
        assertEquals(2050, g.price);
        // The upload is looked up by the file name after the last "/" of img1, and its data must
        // not be empty.
        Store.Upload photo = backend.store.uploads.get(g.img1.substring(g.img1.lastIndexOf('/') + 1));
        assertTrue(photo != null && photo.data.length > 0);
        // One photo leaves img2 as the empty string.
        assertEquals("", g.img2);
    }

    @Test
    public void myGoodsListsOnlyMineAndDeletesOne() throws Exception {
        // Another user's goods must not be listed among mine.
        goods(other("13800004031", "别人"), "书架", "30", 4);
        Store.User me = loggedIn("13800004032", "我");
        int lamp = goods(me, "台灯", "20", 1);
        goods(me, "水杯", "5", 2);
        ArticlesForDailyUse a = start(ArticlesForDailyUse.class, null);
        ListView lv = a.findViewById(R.id.liv_qiu_gou_id);
        waitRows(lv, "水杯", "台灯");
        // Row 1 is 台灯, the older of the two goods.
        ArticlesForDailyUseItmeDetails d = deleteMine(a, lv, 1, ArticlesForDailyUseItmeDetails.class, 136, "台灯九成新");
        assertEquals(lamp, id(d, "goodsid"));
        assertTrue(shows(d, "20.00"));
        waitRows(lv, "水杯");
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
        // On one's own goods, both the contact bar and the report icon are hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.details_id).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.line_right_id).getVisibility());
        Store.User s = other("13800004042", "别人");
        // The same bundle is reused with the other user's goodsid replacing the first.
        bl.putInt("goodsid", goods(s, "水杯", "5", 2));
        SecondhandGoodsItmeDetails theirs = start(SecondhandGoodsItmeDetails.class, bl);
        waitFor(() -> shows(theirs, "水杯九成新"));
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.details_id).getVisibility());
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.line_right_id).getVisibility());
    }
}
