package com.bridetra.platform.single.ui;

import static com.bridetra.platform.single.payment.PayScreens.await;
import static com.bridetra.platform.single.payment.PayScreens.channel;
import static com.bridetra.platform.single.payment.PayScreens.click;
import static com.bridetra.platform.single.payment.PayScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.payment.PayScreens;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.Prefs;

import host.DkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DKContainerActivityTest {

    @After
    public void tearDown() {
        PayScreens.reset();
    }

    private static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The channels of the other-payment list, in order. */
    private static List<String> channels(Activity activity) {
        List<String> names = new ArrayList<String>();
        for (int i = 1; i <= 6; i++) {
            View item = view(activity, "pay_other_linearlayout").findViewById(activity.getResources().getIdentifier("include_id" + i, "id", activity.getPackageName()));
            if (item.getVisibility() == View.VISIBLE) {
                names.add((String) item.findViewById(activity.getResources().getIdentifier("item_main", "id", activity.getPackageName())).getTag());
            }
        }
        return names;
    }

    private static void sent(DKContainerActivity pay, int result) throws Exception {
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        sms.getSentIntent().send(pay, result, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMdoSmsIsSentOnConfirmAndItsSentResultDecidesThePayment() throws Exception {
        PayScreens game = new PayScreens("46000");
        DKContainerActivity pay = game.pay("5", new DKCMMdoData("p5", "5", "X", "1", "CH01"), null, null, null);
        assertTrue(text(pay, "dk_dialog_tv_main").contains("Coins,信息费5元"));
        click(pay, "dk_dialog_btn2");
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10658008", sms.getDestinationAddress());
        assertEquals("DK02,CH01", sms.getText());
        sent(pay, SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        assertEquals(3011, game.lastCode());
        assertFalse(pay.isFinishing());

        click(pay, "dk_dialog_btn2");
        sent(pay, Activity.RESULT_OK);
        JSONObject paid = new JSONObject(game.responses.get(game.responses.size() - 1));
        assertEquals(3010, paid.getInt("function_status_code"));
        String orderId = paid.getString("bd_order_id");
        await("the paid order's report", () -> Integer.valueOf(3).equals(DkServer.orders.get(orderId)));
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(pay.getResources().getIdentifier("btnOK", "id", pay.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void thePrepaidCardChecksItsInputAndSettlesUnpaid() throws Exception {
        PayScreens game = new PayScreens("");
        DKContainerActivity pay = game.pay("2", null, null, null, null);
        assertEquals("[alipay, yeepay, quickpay, gamecard]", channels(pay).toString());
        channel(pay, "yeepay");
        assertEquals("本次支付2元,请输入卡号和密码", text(pay, "tvRechargeTip"));
        click(pay, "btnRecharge");
        assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) view(pay, "etCardNumber")).setText("12a4");
        ((TextView) view(pay, "etCardPassword")).setText("99");
        click(pay, "btnRecharge");
        assertEquals("卡号和密码只能是数字", ShadowToast.getTextOfLatestToast());
        ((TextView) view(pay, "etCardNumber")).setText("1234567890");
        click(pay, "btnRecharge");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await("the card payment's end", () -> !game.responses.isEmpty());
        JSONObject failed = new JSONObject(game.responses.get(0));
        assertEquals(3011, failed.getInt("function_status_code"));
        assertEquals("DK_ORDER_CHANNEL_YEEPAY", failed.getString("bd_order_pay_channel"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGameCardTakesOnlyTheCardsOfThePriceAndSettlesAsTheServerSays() throws Exception {
        PayScreens game = new PayScreens("");
        DKContainerActivity pay = game.pay("1", null, null, null, null);
        channel(pay, "gamecard");
        await("the card list", () -> "暂无可用的游戏点卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[alipay, quickpay, gamecard]", channels(pay).toString());

        // Only a test makes the card billing settle paid.
        DkServer.cardSettlement = 3;
        pay = game.pay("2", null, null, null, null);
        channel(pay, "gamecard");
        final DKContainerActivity cards = pay;
        await("the game card screen", () -> view(cards, "btnGameCard1") != null);
        assertEquals("QQ卡", text(pay, "btnGameCard2"));
        assertEquals(View.GONE, view(pay, "btnGameCard3").getVisibility());
        click(pay, "btnGameCard2");
        ((TextView) view(pay, "etCardNumber")).setText("1234567890");
        ((TextView) view(pay, "etCardPassword")).setText("99");
        click(pay, "btnRecharge");
        await("the card payment's end", () -> !game.responses.isEmpty());
        JSONObject paid = new JSONObject(game.responses.get(0));
        assertEquals(3010, paid.getInt("function_status_code"));
        assertEquals("DK_ORDER_CHANNEL_GAMECARD", paid.getString("bd_order_pay_channel"));
        assertEquals("2", paid.getString("bd_order_price"));
    }

    @Test
    public void quickPayListsTheBoundCardsAndTheDefaultCardGoesStraightToItsConfirm() throws Exception {
        PayScreens game = new PayScreens("");
        DKContainerActivity pay = game.pay("2", null, null, null, null);
        channel(pay, "quickpay");
        await("the bound cards", () -> pay.getWindow().getDecorView().findViewWithTag("工商银行 ****4321") != null);
        channel(pay, "工商银行 ****4321");
        assertEquals("工商银行 ****4321", text(pay, "lineText"));
        click(pay, "id_btn_payment_default");
        await("the card server's answer", () -> !game.responses.isEmpty());
        assertEquals(3011, game.lastCode());
        pay.onBackPressed();
        assertNotNull(pay.getWindow().getDecorView().findViewWithTag("建设银行 ****6789"));
        pay.onBackPressed();
        assertNotNull(view(pay, "pay_other_linearlayout"));

        Prefs.getInstance(pay).putString("share_last_thirdpay_success", "quickpay");
        DKContainerActivity quick = game.pay("2", null, null, null, null);
        assertEquals("工商银行 ****4321", text(quick, "dropdown_tv"));
        // Only a test makes the card billing pay: the default card's payment settles paid.
        DkServer.cardSettlement = 3;
        click(quick, "dkBtnConfirmPay");
        await("the card server's answer", () -> game.responses.size() == 2);
        JSONObject paid = new JSONObject(game.responses.get(1));
        assertEquals(3010, paid.getInt("function_status_code"));
        assertEquals(Integer.valueOf(3), DkServer.orders.get(paid.getString("bd_order_id")));
        click(quick, "dk_pay_dropdown");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        // The last channel paid with is listed apart; yeepay stays.
        assertEquals("[alipay, yeepay, gamecard]", channels(quick).toString());
    }

    @Test
    public void walletsAndCarrierSdksThatAreNotHereFailThePayment() throws Exception {
        PayScreens game = new PayScreens("");
        DKContainerActivity pay = game.pay("2", null, null, null, null);
        channel(pay, "alipay");
        assertEquals(3011, game.lastCode());
        assertFalse(pay.isFinishing());

        game = new PayScreens("46000");
        // The MM SDK has reported its init.
        DKSingleSDKSettings.MOBILE_MM_INIT_IS_OK = true;
        pay = game.pay("5", null, new DKCMMMData("300008", "MMKEY0001"), null, null);
        assertEquals(3011, game.lastCode());
        assertTrue(pay.isFinishing());

        DKSingleSDKSettings.MOBILE_MM_INIT_IS_OK = false;
        // The game billing SDK has been inited.
        DKSingleSDKSettings.GAMEBASE_SDK_INIT_IS_OK = true;
        pay = game.pay("5", null, null, new DKCMGBData("Demo", "Demo CP", "4000000000"), null);
        assertEquals(3011, game.lastCode());
        assertTrue(pay.isFinishing());

        pay = game.pay("10", null, null, null, new DKCMYBKData());
        click(pay, "dkBtnConfirmPay");
        assertEquals(3011, game.lastCode());
    }

    @Test
    public void theOtherPaymentsListShowsWhatTheLayoutHoldsAndOpensOnlyChannelsItHandles() throws Exception {
        PayScreens game = new PayScreens("");
        Prefs.getInstance(game.game).putString("dk_thirdpay_support_list", "[\"mo9\"]");
        DKContainerActivity pay = game.pay("2", null, null, null, null);
        assertTrue(view(pay, "pay_other_linearlayout").isShown());
        Prefs.getInstance(game.game).putString("dk_thirdpay_support_list", "[\"alipay\",\"alipay\",\"alipay\",\"alipay\",\"alipay\",\"alipay\",\"gamecard\"]");
        pay = game.pay("2", null, null, null, null);
        assertEquals("[alipay, alipay, alipay, alipay, alipay, alipay]", channels(pay).toString());
    }

    @Test
    public void theSmsScreenLeadsToTheOtherPaymentsBackReturnsAndCloseGivesUp() throws Exception {
        PayScreens game = new PayScreens("46001");
        DKContainerActivity pay = game.pay("10", null, null, null, null);
        assertEquals("中国联通短信支付", text(pay, "dropdown_tv"));
        View confirm = view(pay, "dkBtnConfirmPay");
        click(pay, "dk_pay_dropdown");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(confirm.isClickable());
        popup.dismiss();
        assertTrue(confirm.isClickable());
        click(pay, "dk_pay_dropdown");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        assertEquals("[alipay, yeepay, quickpay, gamecard]", channels(pay).toString());
        pay.onBackPressed();
        assertNull(view(pay, "pay_other_linearlayout"));

        click(pay, "dkMainHeadClose");
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(pay.getResources().getIdentifier("dk_dialog_btn1", "id", pay.getPackageName())).performClick();
        assertFalse(pay.isFinishing());
        click(pay, "dkMainHeadClose");
        ShadowDialog.getLatestDialog().findViewById(pay.getResources().getIdentifier("dk_dialog_btn2", "id", pay.getPackageName())).performClick();
        assertEquals("[{\"function_status_code\":3014}]", game.responses.toString());
        assertTrue(pay.isFinishing());
    }
}
