package com.melvolor.swxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Store;
import com.melvolor.swxy.activity.UserRecharge;
import com.melvolor.swxy.activity.UserTransactionRecord;
import com.melvolor.swxy.activity.UserWallet;
import com.melvolor.swxy.activity.UserWithdrawals;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10-12: wallet balance and history, top-up (the payment answers unpaid), withdrawal. */
public class WalletTest extends AppTest {

    /** A logged-in user holding 100.00 in the wallet, on the wallet screen once the balance shows. */
    private static UserWallet wallet(String phone) throws Exception {
        loggedIn(phone, "钱包" + phone.substring(9)).wallet = 10000;
        UserWallet w = start(UserWallet.class, null);
        waitFor(() -> text(w, R.id.tv_money_id).equals("￥100.00"));
        return w;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks as a user does: one tap, then the frame ends (ButterKnife ignores a second tap in the same frame). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void toast(String expected) {
        try {
            waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Opens the screen the wallet started for a result, with the intent it sent. */
    private static <T extends Activity> T opened(Activity from, int button, Class<T> cls, int requestCode) {
        click(from, button);
        org.robolectric.shadows.ShadowActivity.IntentForResult it = shadowOf(from).getNextStartedActivityForResult();
        while (it.intent.getComponent() == null) it = shadowOf(from).getNextStartedActivityForResult();   // the permission request
        assertEquals(cls.getName(), it.intent.getComponent().getClassName());
        assertEquals(requestCode, it.requestCode);
        return Robolectric.buildActivity(cls, it.intent).setup().get();
    }

    /** Hands a closed screen's result back to the wallet as Android would. */
    private static void returnTo(Activity wallet, Activity child) {
        shadowOf(wallet).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void pickType(UserWithdrawals w, int position) {
        click(w, R.id.tv_withdrawtype_id);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_user_pop_id);
        list.performItemClick(null, position, position);
    }

    @Test
    public void walletShowsBalanceAndTransactionHistory() throws Exception {
        Store.User u = loggedIn("13800002001", "钱包");
        backend.store.transact(u, "充值", 12345);
        backend.store.transact(u, "提现", -2345);
        UserWallet w = start(UserWallet.class, null);
        waitFor(() -> text(w, R.id.tv_money_id).equals("￥100.00"));

        click(w, R.id.tv_transaction_record_id);
        Intent it = next(w);
        while (it.getComponent() == null) it = next(w);   // the permission request
        assertEquals(UserTransactionRecord.class.getName(), it.getComponent().getClassName());
        UserTransactionRecord r = Robolectric.buildActivity(UserTransactionRecord.class, it).setup().get();
        waitFor(() -> shows(r, "-23.45"));
        String all = String.join("|", texts(r));
        assertTrue(all, all.indexOf("提现") < all.indexOf("-23.45") && all.indexOf("-23.45") < all.indexOf("充值")
                && all.contains("+123.45"));
        assertEquals(android.view.View.GONE, r.findViewById(R.id.tv_no_hint_id).getVisibility());
    }

    @Test
    public void unpaidTopUpLeavesTheBalanceAsItWas() throws Exception {
        UserWallet w = wallet("13800002002");
        Store.User u = backend.store.userByPhone("13800002002");
        UserRecharge r = opened(w, R.id.tv_recharge_id, UserRecharge.class, 122);
        click(r, R.id.tv_btn_alipay_id);
        toast("请输入充值金额!");

        type(r, R.id.et_recharge_amount_id, "50");
        click(r, R.id.tv_btn_alipay_id);
        toast("用户中途取消");
        click(r, R.id.tv_btn_wechat_id);
        toast("正在调起支付，请等待...");
        int orders = 0;
        for (Map<String, Object> o : backend.store.rechargeOrders)
            if (o.get("userid").equals(u.userid) && o.get("amount").equals(5000L) && o.get("status").equals("pending")) orders++;
        assertEquals(2, orders);
        assertFalse(r.isFinishing());

        click(r, R.id.iv_return_id);
        assertTrue(r.isFinishing());
        assertFalse(shadowOf(r).getResultIntent().getBooleanExtra("success", true));
        returnTo(w, r);
        assertEquals(10000, u.wallet);
        assertEquals("￥100.00", text(w, R.id.tv_money_id));
    }

    @Test
    public void withdrawToAlipayAndToBankCard() throws Exception {
        UserWallet w = wallet("13800002003");
        Store.User u = backend.store.userByPhone("13800002003");
        UserWithdrawals d = opened(w, R.id.tv_withdrawals_id, UserWithdrawals.class, 115);
        assertTrue(shows(d, "可用金额 100.00 元"));
        pickType(d, 0);
        assertEquals("提现到支付宝", text(d, R.id.tv_withdrawtype_id));
        type(d, R.id.et_money_id, "30");
        type(d, R.id.et_cardname_id, "张三");
        click(d, R.id.tv_submit_id);
        toast("请输入支付宝账号或银行卡号!");
        type(d, R.id.et_cardno_id, "zhangsan@example.com");
        click(d, R.id.tv_submit_id);
        toast("提现申请已提交");
        waitFor(d::isFinishing);
        assertEquals(7000, u.wallet);
        returnTo(w, d);
        waitFor(() -> text(w, R.id.tv_money_id).equals("￥70.00"));

        UserWithdrawals b = opened(w, R.id.tv_withdrawals_id, UserWithdrawals.class, 115);
        pickType(b, 1);
        type(b, R.id.et_money_id, "20.50");
        type(b, R.id.et_cardno_id, "6222000011112222");
        type(b, R.id.et_cardname_id, "张三");
        click(b, R.id.tv_submit_id);
        toast("请输入银行卡类型名称!");
        type(b, R.id.et_bankname_id, "工商银行");
        click(b, R.id.tv_submit_id);
        waitFor(b::isFinishing);
        assertEquals(4950, u.wallet);
        Map<String, Object> last = backend.store.withdrawals.get(backend.store.withdrawals.size() - 1);
        assertEquals("银行卡", last.get("withdrawtype"));
        assertEquals("工商银行", last.get("bankname"));
        assertEquals("支付宝", backend.store.withdrawals.get(backend.store.withdrawals.size() - 2).get("withdrawtype"));
    }

    @Test
    public void withdrawalAboveTheBalanceIsRefused() throws Exception {
        UserWallet w = wallet("13800002004");
        UserWithdrawals d = opened(w, R.id.tv_withdrawals_id, UserWithdrawals.class, 115);
        pickType(d, 0);
        type(d, R.id.et_money_id, "100.01");
        type(d, R.id.et_cardno_id, "lisi@example.com");
        type(d, R.id.et_cardname_id, "李四");
        click(d, R.id.tv_submit_id);
        toast("余额不足");
        assertFalse(d.isFinishing());
        assertEquals(10000, backend.store.userByPhone("13800002004").wallet);
    }
}
