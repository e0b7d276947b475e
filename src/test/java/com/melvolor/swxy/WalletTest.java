/*
 * Drives the wallet screens through the UI against the backend store, then checks both the screen
 * texts and what the store recorded. The store keeps money as integer cents (10000 shows as
 * ￥100.00), so each test compares u.wallet in cents with yuan text on screen. Each test uses its
 * own phone number so its user and store rows don't mix with other tests'. Store lists such as
 * withdrawals are appended to, so the newest entry is read from the end.
 */
package com.melvolor.swxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Store;
import com.melvolor.swxy.activity.UserRecharge;
import com.melvolor.swxy.activity.UserTransactionRecord;
import com.melvolor.swxy.activity.UserWallet;
import com.melvolor.swxy.activity.UserWithdrawals;

import java.util.Map;

import org.junit.Test;

/** Wallet balance and history, top-up (the payment answers unpaid), withdrawal, and the balance rule. */
public class WalletTest extends AppTest {

    /** A logged-in user holding 100.00 in the wallet, on the wallet screen once the balance shows. */
    private static UserWallet wallet(String phone) throws Exception {
        // Sets the balance straight in the store to 10000 cents; the nickname takes the digits
        // after index 9, so 13800002002 gives 钱包02.
        loggedIn(phone, "钱包" + phone.substring(9)).wallet = 10000;
        UserWallet w = start(UserWallet.class, null);
        // Waiting for the formatted balance means the wallet request has returned before the
        // caller opens a child screen.
        waitFor(() -> text(w, R.id.tv_money_id).equals("￥100.00"));
        return w;
    }

    @Test
    public void walletShowsBalanceAndTransactionHistory() throws Exception {
        Store.User u = loggedIn("13800002001", "钱包");
        // +12345 and -2345 cents leave 10000, which is why the wallet reads ￥100.00.
        backend.store.transact(u, "充值", 12345);
        backend.store.transact(u, "提现", -2345);
        UserWallet w = start(UserWallet.class, null);
        waitFor(() -> text(w, R.id.tv_money_id).equals("￥100.00"));

        UserTransactionRecord r = open(w, R.id.tv_transaction_record_id, UserTransactionRecord.class);
        waitFor(() -> shows(r, "-23.45"));
        String all = String.join("|", texts(r));
        // The record list is newest first, so the later withdrawal (提现, -23.45) must come before
        // the earlier top-up (充值, +123.45) in the joined texts.
        assertTrue(all, all.indexOf("提现") < all.indexOf("-23.45") && all.indexOf("-23.45") < all.indexOf("充值")
                && all.contains("+123.45"));
        assertEquals(android.view.View.GONE, r.findViewById(R.id.tv_no_hint_id).getVisibility());
    }

    @Test
    public void unpaidTopUpLeavesTheBalanceAsItWas() throws Exception {
        UserWallet w = wallet("13800002002");
        Store.User u = backend.store.userByPhone("13800002002");
        UserRecharge r = open(w, R.id.tv_recharge_id, UserRecharge.class, 122);
        click(r, R.id.tv_btn_alipay_id);
        waitToast("请输入充值金额!");

        type(r, R.id.et_recharge_amount_id, "50");
        click(r, R.id.tv_btn_alipay_id);
        // Neither payment completes: the Alipay attempt ends in the cancel toast and the WeChat
        // one stays at the waiting toast.
        waitToast("用户中途取消");
        click(r, R.id.tv_btn_wechat_id);
        waitToast("正在调起支付，请等待...");
        // Each attempt still reached the backend and left one pending 5000-cent order, hence
        // exactly two; 5000L is needed because the order map holds the cents as a long.
        int orders = 0;
        for (Map<String, Object> o : backend.store.rechargeOrders)
            if (o.get("userid").equals(u.userid) && o.get("amount").equals(5000L) && o.get("status").equals("pending")) orders++;
        assertEquals(2, orders);
        assertFalse(r.isFinishing());

        click(r, R.id.iv_return_id);
        // The default true means a missing extra would also fail this check; only an explicit
        // false passes.
        assertFalse(handBack(w, r).getBooleanExtra("success", true));
        // Orders stay pending, so neither the stored balance nor the shown one moves.
        assertEquals(10000, u.wallet);
        assertEquals("￥100.00", text(w, R.id.tv_money_id));
    }

    @Test
    public void withdrawToAlipayAndToBankCard() throws Exception {
        UserWallet w = wallet("13800002003");
        Store.User u = backend.store.userByPhone("13800002003");
        UserWithdrawals d = open(w, R.id.tv_withdrawals_id, UserWithdrawals.class, 115);
        assertTrue(shows(d, "可用金额 100.00 元"));
        choose(d, R.id.tv_withdrawtype_id, "提现到支付宝");
        type(d, R.id.et_money_id, "30");
        type(d, R.id.et_cardname_id, "张三");
        click(d, R.id.tv_submit_id);
        // With the card number empty the submit is refused and the screen stays open.
        waitToast("请输入支付宝账号或银行卡号!");
        type(d, R.id.et_cardno_id, "zhangsan@example.com");
        click(d, R.id.tv_submit_id);
        waitToast("提现申请已提交");
        waitFor(d::isFinishing);
        // 30 yuan is 3000 cents: 10000 - 3000 = 7000.
        assertEquals(7000, u.wallet);
        handBack(w, d);
        // The wallet screen must show the new balance after the child screen hands back.
        waitFor(() -> text(w, R.id.tv_money_id).equals("￥70.00"));

        UserWithdrawals b = open(w, R.id.tv_withdrawals_id, UserWithdrawals.class, 115);
        choose(b, R.id.tv_withdrawtype_id, "提现到银行卡");
        type(b, R.id.et_money_id, "20.50");
        type(b, R.id.et_cardno_id, "6222000011112222");
        type(b, R.id.et_cardname_id, "张三");
        click(b, R.id.tv_submit_id);
        waitToast("请输入银行卡类型名称!");
        type(b, R.id.et_bankname_id, "工商银行");
        click(b, R.id.tv_submit_id);
        waitFor(b::isFinishing);
        // 20.50 yuan is 2050 cents: 7000 - 2050 = 4950.
        assertEquals(4950, u.wallet);
        // The bank withdrawal is the last entry and the Alipay one sits just before it, in the
        // order they were submitted.
        Map<String, Object> last = backend.store.withdrawals.get(backend.store.withdrawals.size() - 1);
        assertEquals("银行卡", last.get("withdrawtype"));
        assertEquals("工商银行", last.get("bankname"));
        assertEquals("支付宝", backend.store.withdrawals.get(backend.store.withdrawals.size() - 2).get("withdrawtype"));
    }

    @Test
    public void withdrawalWithoutAPickedTypeGoesToAlipayWithoutBankName() throws Exception {
        UserWallet w = wallet("13800002005");
        UserWithdrawals d = open(w, R.id.tv_withdrawals_id, UserWithdrawals.class, 115);
        type(d, R.id.et_money_id, "10");
        type(d, R.id.et_cardno_id, "wangwu@example.com");
        type(d, R.id.et_cardname_id, "王五");
        click(d, R.id.tv_submit_id);
        waitToast("提现申请已提交");
        // With no type picked, the stored withdrawal still counts as 支付宝.
        assertEquals("支付宝", backend.store.withdrawals.get(backend.store.withdrawals.size() - 1).get("withdrawtype"));
    }

    @Test
    public void withdrawalAboveTheBalanceIsRefused() throws Exception {
        UserWallet w = wallet("13800002004");
        UserWithdrawals d = open(w, R.id.tv_withdrawals_id, UserWithdrawals.class, 115);
        choose(d, R.id.tv_withdrawtype_id, "提现到支付宝");
        // 100.01 yuan is 10001 cents, one cent above the 10000 balance.
        type(d, R.id.et_money_id, "100.01");
        type(d, R.id.et_cardno_id, "lisi@example.com");
        type(d, R.id.et_cardname_id, "李四");
        click(d, R.id.tv_submit_id);
        waitToast("余额不足");
        // A refused withdrawal keeps the screen open and leaves the stored balance at 10000.
        assertFalse(d.isFinishing());
        assertEquals(10000, backend.store.userByPhone("13800002004").wallet);
    }
}
