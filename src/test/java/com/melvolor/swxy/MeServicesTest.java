/*
 * Robolectric tests for the Me-tab services: certification forms and vouching, the timetable,
 * conversations and private chat, the customer-service phone list and the share dialog. Each test
 * seeds state straight into backend.store, backend.service or the Store.User fields, starts a
 * screen and settles. It then checks screen text, toasts and the backend entries that were
 * recorded. The local helpers submit a certification form twice (empty, then filled), find a
 * laid-out list row by its text, click a share target by its ItemText, and search a view tree for
 * a given type.
 */
package com.melvolor.swxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import backend.ServiceApi;
import backend.Store;
import com.melvolor.swxy.activity.AssistCertification;
import com.melvolor.swxy.activity.CustomerService;
import com.melvolor.swxy.activity.MainActivity;
import com.melvolor.swxy.activity.MyTimetable;
import com.melvolor.swxy.activity.SecondhandGoodsItmeDetails;
import com.melvolor.swxy.activity.UserCertificationApplication;
import com.melvolor.swxy.activity.UserDistributionAuthentication;
import com.melvolor.swxy.activity.UserPlatformAuthentication;
import com.melvolor.swxy.utils.Utils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Me-tab services: certification, timetable, messages and chat, customer service, sharing. */
public class MeServicesTest extends AppTest {

    /** Submits a certification form (first empty, then filled with photos) and hands its result back. */
    private void applyWithPhotos(UserCertificationApplication cert, Activity form, Object... idText) throws Exception {
        // The empty form must be refused with the name prompt before anything is filled in.
        click(form, R.id.tv_submit_id);
        waitToast("请输入姓名!");
        // idText alternates a view id and the text to type into that view.
        for (int i = 0; i < idText.length; i += 2) type(form, (Integer) idText[i], (String) idText[i + 1]);
        for (int id : new int[]{R.id.iv_id1_id, R.id.iv_id2_id, R.id.iv_id3_id}) pickPhoto(form, id);
        click(form, R.id.tv_submit_id);
        waitToast("申请已提交,请等待审核");
        // Handing the result back lets the certification screen show the new 审核中 state.
        handBack(cert, form);
        settle();
    }

    /**
     * Searches only the children that are currently laid out, so a row scrolled out of view is not
     * found. A miss fails the test and lists the visible texts.
     */
    private static View row(ListView list, String shown) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(shown)) return list.getChildAt(i);
        throw new AssertionError(shown + " not in " + texts(list));
    }

    private static Store.User applicant(String phone, String nick) throws Exception {
        Store.User u = register(phone, nick);
        // is_student 1 is the state that tapping classmate certification produces, so these users
        // appear as applicants to vouch for. nanoTime gives each one a distinct apply time.
        u.is_student = 1;
        u.studentApply = System.nanoTime();
        return u;
    }

    @Test
    public void applyForCertificationAndVouchForClassmates() throws Exception {
        Store.User me = loggedIn("13800003001", "申请人");
        Store.User b = applicant("13800003002", "同学乙");
        applicant("13800003003", "同学丙");
        UserCertificationApplication cert = start(UserCertificationApplication.class, null);
        settle();
        click(cert, R.id.tv_classmate_certification_id);
        settle();
        // Tapping classmate certification turns the label to 审核中 and sets is_student to 1.
        assertEquals("审核中", text(cert, R.id.tv_classmate_certification_id));
        assertEquals(1, me.is_student);

        // Opened with request code 113. The platform form's student id and uploaded photo path end
        // up in platformApplies.
        applyWithPhotos(cert, open(cert, R.id.line_platform_authentication_id, UserPlatformAuthentication.class, 113),
                R.id.et_patitle_id, "张三", R.id.et_paschool_id, "浙江大学", R.id.et_papremajor_id, "计算机",
                R.id.et_studentid_id, "3170100001", R.id.et_dormitory_id, "紫金港蓝田1舍", R.id.et_pacontent_id, "申请平台认证");
        assertEquals("审核中", text(cert, R.id.tv_platform_authentication_id));
        Map<String, Object> p = backend.store.platformApplies.get(0);
        assertEquals("3170100001", p.get("studentid"));
        assertTrue(String.valueOf(p.get("imghand")).contains("/uploads/"));

        // Opened with request code 114; the identity card number is stored under identitycard.
        applyWithPhotos(cert, open(cert, R.id.line_distribution_authentication_id, UserDistributionAuthentication.class, 114),
                R.id.et_distributiontitle_id, "张三", R.id.et_distributionid_id, "11010519491231002X",
                R.id.et_distributionphone_id, "13912345678");
        assertEquals("审核中", text(cert, R.id.tv_distribution_authentication_id));
        assertEquals("11010519491231002X", backend.store.deliverApplies.get(0).get("identitycard"));

        AssistCertification assist = open(cert, R.id.line_coordination_id, AssistCertification.class);
        settle();
        ListView list = assist.findViewById(R.id.xlv_ac_id);
        // Checks that 同学丙 is listed too before vouching for 同学乙, who then counts the current user
        // among the vouchers.
        row(list, "同学丙");
        click(row(list, "同学乙").findViewById(R.id.tv_assist_id));
        settle();
        assertEquals("协助认证成功", toast());
        assertTrue(b.vouchers.contains(me.userid));
    }

    @Test
    public void failedRefreshOfTheAssistListLeavesNoStaleRows() throws Exception {
        loggedIn("13800003004", "协助人");
        applicant("13800003005", "同学丁");
        AssistCertification assist = start(AssistCertification.class, null);
        settle();
        ListView list = assist.findViewById(R.id.xlv_ac_id);
        row(list, "同学丁");
        // Offline, the search fails with the network toast, and the list must then show no row
        // from before the failure.
        offline(() -> {
            click(assist, R.id.tv_definite_search_id);
            waitToast("请求链接异常,请注意网络!");
        });
        assertFalse(texts(laidOut(list)).contains("同学丁"));
    }

    /**
     * Clicking a timetable cell opens its edit dialog; cell tv_N maps to cells[N - 1].
     */
    private static AlertDialog cell(MyTimetable t, int id) {
        click(t, id);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void timetableShowsAddsEditsAndDeletesClasses() throws Exception {
        Store.User u = loggedIn("13800003011", "课表");
        u.cells[0] = "高等数学";
        u.cells[8] = "大学英语";
        MyTimetable t = start(MyTimetable.class, null);
        settle();
        assertEquals("高等数学", text(t, R.id.tv_1_id));
        assertEquals("大学英语", text(t, R.id.tv_9_id));

        AlertDialog add = cell(t, R.id.tv_2_id);
        // An empty cell hides the delete button, and saving empty text is refused.
        assertEquals(View.GONE, add.findViewById(R.id.tv_cancel_id).getVisibility());
        click(add.findViewById(R.id.tv_determine_id));
        assertEquals("请输入修改信息!", toast());
        type(add.findViewById(R.id.et_report_content_id), "大学物理");
        click(add.findViewById(R.id.tv_determine_id));
        settle();
        assertEquals("大学物理", u.cells[1]);
        assertEquals("大学物理", text(t, R.id.tv_2_id));
        assertFalse(add.isShowing());

        // A filled cell prefills its text, and saving replaces it in place.
        AlertDialog edit = cell(t, R.id.tv_1_id);
        EditText et = edit.findViewById(R.id.et_report_content_id);
        assertEquals("高等数学", et.getText().toString());
        et.setText("线性代数");
        click(edit.findViewById(R.id.tv_determine_id));
        settle();
        assertEquals("线性代数", text(t, R.id.tv_1_id));

        // On a filled cell the cancel button deletes: cells[8] becomes empty while cells[0] keeps
        // its edit.
        click(cell(t, R.id.tv_9_id).findViewById(R.id.tv_cancel_id));
        settle();
        assertEquals("删除成功", toast());
        assertEquals("", u.cells[8]);
        assertEquals("", text(t, R.id.tv_9_id));
        assertEquals("线性代数", u.cells[0]);
    }

    @Test
    public void messagesTabListsConversationsAndDetailScreensOpenPrivateChat() throws Exception {
        Store.User me = loggedIn("13800003021", "我");
        Utils.setEditorKeyValue("rongcode", me.rongcode);
        MainActivity main = launch();
        settle();
        click(main, R.id.news_rbtn);
        settle();
        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.fl_news_id);
        // The news tab hosts a RongIM conversation list fragment in fl_news_id.
        assertTrue(String.valueOf(list), list instanceof ConversationListFragment && list.isAdded());

        Store.User seller = register("13800003022", "卖家");
        // Seeded directly into the service list so that the detail screen can load it by goodsid.
        ServiceApi.Goods g = new ServiceApi.Goods();
        g.id = 3022;
        g.userid = seller.userid;
        g.schoolid = seller.schoolid;
        g.name = "台灯";
        g.price = 3500;
        g.pubtime = "2024-03-01 10:00:00";
        backend.service.goods.add(g);
        Bundle bl = new Bundle();
        bl.putInt("goodsid", g.id);
        SecondhandGoodsItmeDetails d = start(SecondhandGoodsItmeDetails.class, bl);
        settle();
        assertEquals("聊天", text(d, R.id.tv_chat_id));
        click(d, R.id.tv_chat_id);
        // Chat targets the seller's phone number.
        assertEquals("13800003022", RongIM.lastPrivateChatTarget);
    }

    @Test
    public void customerServiceListsPhonesAndTapDials() throws Exception {
        loggedIn("13800003031", "客服");
        // The entry carries the two keys the list shows: the name and the telephone.
        Map<String, Object> repair = new java.util.LinkedHashMap<>();
        repair.put("servicename", "宿舍报修");
        repair.put("servicetelephone", "057188881111");
        backend.store.servicephones.add(repair);
        CustomerService c = start(CustomerService.class, null);
        settle();
        ListView list = c.findViewById(R.id.lv_customer_service_id);
        // The entry added above is listed next to the 校园帮客服 row.
        assertTrue(texts(row(list, "校园帮客服")).contains("057188880000"));
        View r = row(list, "宿舍报修");
        // The child index can serve as the adapter position because the short list starts at the
        // top.
        list.performItemClick(r, list.indexOfChild(r), 0);
        Intent dial = next(c);
        // Tapping dials rather than calls: ACTION_DIAL with a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188881111", dial.getDataString());
    }

    @Test
    public void shareTheAppFromTheMeTab() throws Exception {
        loggedIn("13800003041", "分享");
        MainActivity main = launch();
        click(main, R.id.my_rbtn);
        settle();
        click(main, R.id.tv_share_id);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The grid of four share targets is found by walking the dialog's view tree.
        GridView targets = (GridView) find(share.getWindow().getDecorView(), GridView.class);
        assertEquals(4, targets.getAdapter().getCount());
        // Without WeChat installed, that target only shows a toast. QQ reports a cancelled share
        // and closes the dialog.
        click(targets, "微信好友");
        assertEquals("微信未安装,请先安装微信", toast());
        click(targets, "QQ");
        waitToast("取消分享~~");
        assertFalse(share.isShowing());
    }

    private static void click(AdapterView<?> grid, String target) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (target.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText"))) {
                grid.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError(target);
    }

    private static View find(View v, Class<?> cls) {
        // Searches depth-first and returns the first match, which may be v itself, or null if none
        // is found.
        if (cls.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        return null;
    }
}
