package com.pelranex.dongbao.pay;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.pelranex.dongbao.JobSupport;
import com.pelranex.dongbao.R;
import com.pelranex.dongbao.app.activity.MyOrderActivity;
import com.pelranex.dongbao.app.activity.MyWalterActivity;
import com.pelranex.dongbao.app.activity.NewMainActivity;
import com.pelranex.dongbao.app.activity.PaySuccessActivity;
import com.pelranex.dongbao.common.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.ApiServerStandIn;

/** Wallet, orders and pay: W1-W7, from 我的 > 中心. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Before
    public void setUp() throws IOException {
        UserPreferences.INSTANCE.reset();
        JobSupport.startServer();
    }

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
        ApiServerStandIn.stop();
    }

    static boolean shows(Activity activity, String text) {
        return !JobSupport.withText(activity.getWindow().getDecorView(), text).isEmpty();
    }

    /** The launcher logged in as user 7, on 我的 > 中心, with the entry tapped. */
    static NewMainActivity center(String entry) {
        JobSupport.logIn("7");
        NewMainActivity main = JobSupport.launchMain();
        ((android.view.ViewGroup) main.findViewById(R.id.ctl_tab)).getChildAt(4).performClick();
        assertTrue(JobSupport.idleUntil(() -> shows(main, entry)));
        JobSupport.clickText(main, entry);
        return main;
    }

    /** W1: 我的钱包 shows the balance. */
    @Test
    public void walletBalance() {
        MyWalterActivity wallet = JobSupport.startedActivity(center("我的钱包"), MyWalterActivity.class);
        assertTrue(JobSupport.idleUntil(() -> shows(wallet, "128.50")));
    }

    private static MyOrderActivity orders() {
        MyOrderActivity orders = JobSupport.startedActivity(center("我的订单"), MyOrderActivity.class);
        assertTrue(JobSupport.idleUntil(() -> shows(orders, "温州市业余足球联赛报名")));
        return orders;
    }

    private static void payFirst(MyOrderActivity orders) {
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.qwzf).performClick();
    }

    /** W5: my orders with fee, bond and status; paying the unpaid one, which Alipay leaves unpaid. */
    @Test
    public void myOrdersUnpaid() {
        MyOrderActivity orders = orders();
        for (String text : new String[]{"200.00", "500.00", "未付款", "已通过"}) assertTrue(text, shows(orders, text));
        payFirst(orders);
        assertTrue(JobSupport.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** W5, W7: a paid order opens PaySuccessActivity and the list reloads. */
    @Test
    public void myOrderPaid() {
        MyOrderActivity orders = orders();
        PayTask.setPaidForTest(true);
        int before = ApiServerStandIn.requests().size();
        payFirst(orders);
        assertTrue(JobSupport.idleUntil(() -> ApiServerStandIn.requests().size() > before));
        PaySuccessActivity done = JobSupport.startedActivity(orders, PaySuccessActivity.class);
        assertTrue(shows(done, "支付成功"));
        done.findViewById(R.id.finish).performClick();
        assertTrue(done.isFinishing());
    }
}
