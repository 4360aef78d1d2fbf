/*
 * Drives the wallet and order screens under Robolectric, reaching most of them through the
 * launcher's 我的 tab with user 7 logged in. The tests then assert on what the screens show and on
 * the requests that ApiServerStandIn records. center() is the shared entry path, and wallet(),
 * withdrawForm() and orders() build on it, so each test starts from a screen that has already
 * loaded. The payment outcome is set through PayTask.setPaidForTest. MyContestActivity and
 * GetCashActivity are instead built directly with Robolectric.
 */
package com.pelranex.dongbao.pay;

import static com.pelranex.dongbao.JobSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.ChangeJymiActivity;
import com.pelranex.dongbao.app.activity.GetCashActivity;
import com.pelranex.dongbao.app.activity.MyContestActivity;
import com.pelranex.dongbao.app.activity.MyOrderActivity;
import com.pelranex.dongbao.app.activity.MyWalterActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.PaySuccessActivity;
import com.pelranex.dongbao.app.activity.SqtxActivity;
import com.pelranex.dongbao.app.activity.TxjlActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServerStandIn;

/** Wallet, orders and pay, from 我的 > 中心. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * JUnit runs this rule around every test. The after-each reset puts the payment answer back to
     * unpaid, so the paid case set in myOrderPaid cannot reach whichever test runs next.
     */
    @Rule
    public final StandIn standIn = standIn().afterEachTest(() -> PayTask.setPaidForTest(false));

    /** The launcher logged in as user 7, on 我的 > 中心, with the entry tapped. */
    static NewMainActivity center(String entry) {
        // Logs in before the launcher is built, so the 我的 tab starts out as user 7's.
        logIn("7");
        NewMainActivity main = launchMain();
        clickTab(main, "我的");
        // The entry text loads asynchronously. The test waits for it, so a missing entry fails
        // here rather than on the click.
        assertTrue(idleUntilShown(main, entry));
        clickText(main, entry);
        return main;
    }

    /** 我的钱包 shows the balance. */
    @Test
    public void walletBalance() {
        wallet();
    }

    private static MyWalterActivity wallet() {
        // Pairs the activity launched by the entry tap with MyWalterActivity. The 128.50 balance
        // comes from the server data and is the same figure the withdraw form later shows in its
        // hint.
        MyWalterActivity wallet = startedActivity(center("我的钱包"), MyWalterActivity.class);
        assertTrue(idleUntilShown(wallet, "128.50"));
        return wallet;
    }

    /**
     * Fills the account rows but leaves the amount empty, so each caller types its own amount: 50
     * for a normal request, 0 to reach the amount check.
     */
    private static SqtxActivity withdrawForm() {
        MyWalterActivity wallet = wallet();
        clickText(wallet, "申请提现");
        SqtxActivity form = startedActivity(wallet, SqtxActivity.class);
        type(form, R.id.account, "wxm@example.com");
        type(form, R.id.account_name, "王小明");
        return form;
    }

    /** A withdrawal to Alipay is sent and the form closes with the server's message. */
    @Test
    public void withdrawCash() {
        SqtxActivity form = withdrawForm();
        // The hint repeats the wallet's 128.50, which shows the form got the same balance the
        // wallet loaded.
        assertEquals("可提现余额：128.50", ((EditText) form.findViewById(R.id.money)).getHint().toString());
        type(form, R.id.money, "50");
        form.findViewById(R.id.right_txt).performClick();
        // Submitting is asynchronous and the form only finishes after the server answers. Waiting
        // on isFinishing is what makes the toast and the recorded fields below available.
        assertTrue(idleUntil(form::isFinishing));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // The amount is sent exactly as typed, the string 50, not reformatted to two decimals.
        assertEquals("50", sent("addWithdraw").fields.get("money"));
        assertEquals("王小明", sent("addWithdraw").fields.get("account_name"));
    }

    /** A zero amount is refused before anything is sent. */
    @Test
    public void withdrawZero() {
        SqtxActivity form = withdrawForm();
        type(form, R.id.money, "0");
        form.findViewById(R.id.right_txt).performClick();
        // The toast is read right after the click without idling, so the zero check must run
        // synchronously inside the click.
        assertEquals("余额必须大于0", ShadowToast.getTextOfLatestToast());
        // A null result means no addWithdraw request was recorded at all, so the check stops
        // before any network call.
        assertEquals(null, sent("addWithdraw"));
    }

    /** Withdrawal records with status and refuse reason. */
    @Test
    public void withdrawalRecords() {
        MyWalterActivity wallet = wallet();
        clickText(wallet, "提现记录");
        TxjlActivity records = startedActivity(wallet, TxjlActivity.class);
        // Waits for the first record, then checks that a refused record shows its reason in the
        // same list.
        assertTrue(idleUntilShown(records, "提现到银行卡"));
        assertTrue(shows(records, "拒绝理由：账户名不符"));
    }

    /** The bill list with title and money; scrolled to its end, the next page is empty and ends it. */
    @Test
    public void transactionDetails() {
        MyWalterActivity wallet = wallet();
        clickText(wallet, "交易明细");
        ChangeJymiActivity bills = startedActivity(wallet, ChangeJymiActivity.class);
        assertTrue(idleUntilShown(bills, "奖金入账"));
        assertTrue(shows(bills, "-200.00"));
        // Calls the list's own scroll listener with SCROLL_STATE_IDLE directly, the event this
        // screen answers by loading its next page.
        bills.lv.onScrollStateChanged(bills.lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(idleUntilShown(bills, "没有更多了"));
        // Exactly one 奖金入账 row after the empty page shows that page added nothing and the first
        // page was not appended twice.
        assertEquals(1, withText(bills.getWindow().getDecorView(), "奖金入账").size());
    }

    private static MyOrderActivity orders() {
        MyOrderActivity orders = startedActivity(center("我的订单"), MyOrderActivity.class);
        assertTrue(idleUntilShown(orders, "温州市业余足球联赛报名"));
        return orders;
    }

    private static void payFirst(MyOrderActivity orders) {
        // The first row must already be laid out for findViewHolderForAdapterPosition to return
        // it. orders() ensures this by waiting for the order title.
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qwzf).performClick();
    }

    /** My orders with fee, bond and status; paying the unpaid one, which Alipay leaves unpaid. */
    @Test
    public void myOrdersUnpaid() {
        MyOrderActivity orders = orders();
        // Each text doubles as the assertion message, so a failure names the missing label.
        for (String text : new String[]{"200.00", "500.00", "未付款", "已通过"}) assertTrue(text, shows(orders, text));
        payFirst(orders);
        assertTrue(idleUntilToasted("支付失败"));
    }

    /** A paid order opens PaySuccessActivity and the list reloads. */
    @Test
    public void myOrderPaid() {
        MyOrderActivity orders = orders();
        // Set after the list has loaded and before the tap, so only this payment is answered as
        // paid.
        PayTask.setPaidForTest(true);
        // Records the request count so the wait below can detect the reload that follows a
        // successful payment.
        int before = ApiServerStandIn.requests().size();
        payFirst(orders);
        // A new request after the payment is the list reloading. Only after it is
        // PaySuccessActivity looked for.
        assertTrue(idleUntil(() -> ApiServerStandIn.requests().size() > before));
        PaySuccessActivity done = startedActivity(orders, PaySuccessActivity.class);
        assertTrue(shows(done, "支付成功"));
        done.findViewById(R.id.finish).performClick();
        assertTrue(done.isFinishing());
    }

    /** The older order list (opened by RaceEntryActivity after a failed payment); Alipay leaves the order unpaid. */
    @Test
    public void olderOrderList() {
        logIn("7");
        MyContestActivity list = Robolectric.buildActivity(MyContestActivity.class,
                new Intent().putExtra("is_dd", true)).setup().get();
        assertTrue(idleUntilShown(list, "温州足球联赛"));
        assertFalse(list.findViewById(R.id.img_line).isShown());
        assertTrue(shows(list, "未付款"));
        // One 去支付 and one 已支付 means the data holds one unpaid and one paid order. Only the unpaid
        // one has the button tapped below.
        assertEquals(1, withText(list.getWindow().getDecorView(), "去支付").size());
        assertEquals(1, withText(list.getWindow().getDecorView(), "已支付").size());
        clickText(list, "去支付");
        assertTrue(idleUntilToasted("支付失败"));
    }

    /** The cash screen, which nothing opens, shows the wallet title and closes on back. */
    @Test
    public void cashScreen() {
        // setup() runs the activity through create, start and resume, so its views can be read at
        // once.
        GetCashActivity cash = Robolectric.buildActivity(GetCashActivity.class).setup().get();
        assertTrue(shows(cash, "我的钱包"));
        // The back control is found by its 返回 text, and it finishes the activity synchronously.
        clickText(cash, "返回");
        assertTrue(cash.isFinishing());
    }
}
