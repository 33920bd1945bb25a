package com.bridetra.platform.single.payment.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.bridetra.platform.single.config.SmsCode;
import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.data.LocalDataManager;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.model.pay.PayContext;
import com.bridetra.platform.single.model.pay.PayResult;
import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.payment.PayScreens;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.CryptoUtil;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.DeviceIdUtils;
import com.bridetra.platform.single.util.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayChannelRouterTest {

    @After
    public void tearDown() {
        PayScreens.reset();
    }

    private static PayResult route(String price, DKCMYBKData ybk, String thirdPay) {
        return new PayChannelRouter().resolvePayChannel("p" + price, price, null, null, null, ybk, thirdPay);
    }

    @Test
    public void carrierChannelsComeFirstWithinTheirMonthlyCapsThenTheSmsChannelsThenTheOtherPayments() throws Exception {
        PayScreens game = new PayScreens("46000");
        DKContainerActivity pay = game.pay("2", null, null, null, null);
        PayResult mdo = route("2", null, null);
        assertEquals(ViewType.VT_PayMainSMSView, mdo.getViewType());
        assertEquals("mdo", mdo.getChannel());
        assertEquals("DK01", mdo.getMdoData().getCode());
        assertEquals(ViewType.VT_PayYBKView, route("10", new DKCMYBKData(), null).getViewType());

        // The server's monthly cap of mdo (under the key the carrier support wrote) is below the price: the SMS channel.
        Prefs prefs = Prefs.getInstance(pay);
        prefs.put(DateUtil.makeKey(DeviceIdUtils.getDeviceId(pay), "mdo"), 1);
        PayResult sms = route("2", null, null);
        assertEquals("chinamobile_sms", sms.getChannel());
        assertEquals("10658008", sms.getSmsCode().getSignature());
        // This month's payments through it and the price pass its default cap (50): the other payments, with yeepay.
        LocalDataManager.getInstance(pay).savePayRecord(DateUtil.currentTimeString(), "cm", "chinamobile_sms", "49", false);
        PayResult other = route("2", null, null);
        assertEquals(ViewType.VT_PayMainOtherView, other.getViewType());
        assertTrue(other.isYeepayEnabled());
        assertFalse(route("5", null, null).isYeepayEnabled());

        prefs.put("dk_flag_support_ybk_sdk", 0);
        assertEquals(ViewType.VT_PayMainOtherView, route("10", new DKCMYBKData(), null).getViewType());
        prefs.put("dk_flag_support_ybk_sdk", 1);
        assertEquals(ViewType.VT_PayMainOtherView, route("10", new DKCMYBKData(), "qpfangshua").getViewType());
        shadowOf((TelephonyManager) pay.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(ViewType.VT_PayMainOtherView, route("10", new DKCMYBKData(), null).getViewType());
    }

    private String orderId;

    /** The billing SMS of an order of the channel, its order id written ID. */
    private String sms(String channel, String code, DKCMMdoData mdo) {
        PayOrder order = new PayOrder(SdkInitManager.getInstance().getStatsHelper().getPayActivity());
        order.setPayChannel(channel);
        order.setProductId("p10");
        order.setPrice("10");
        order.extInfo = "u1";
        PayResult result = new PayResult();
        result.setChannel(channel);
        result.setSmsCode(code == null ? null : new SmsCode("10", code, "1065800", channel));
        result.setMdoData(mdo);
        PayContext payment = new PayContext();
        payment.setOrder(order);
        payment.setChannelInfo(result);
        new SmsPayTask().execute(payment);
        orderId = order.getOrderId();
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().replace(orderId, "ID");
    }

    @Test
    public void eachChannelHasItsBillingSmsBody() throws Exception {
        new PayScreens("46000").pay("2", null, null, null, null);
        assertEquals("C9ID,,,p10,10,,,1,u1", sms("chinamobile_sms", "C9", null));
        assertEquals("C9ID___p10_10___1_u1", sms("tcdc", "C9", null));
        assertEquals("C9ID---p10-10---1-u1", sms("ct_lt", "C9", null));
        assertEquals("C9ID,1001,,,,,,1,u1", sms("ct_sfdx", "C9", null));
        assertEquals("DK05,CH01", sms("mdo", null, new DKCMMdoData("p10", "10", "DK05", "10658008", "CH01")));
        assertEquals("H1ID", sms("hfb", "H1", null));
        // cm_rdo: code fields 1 and 2, the order id (FCG + 6 random, product, channel), mmss, the sign, code field 4.
        String[] fields = sms("cm_rdo", "a,b,c,d", null).split(",");
        assertTrue(orderId.matches("FCG\\w{6}00p10000001"));
        assertEquals("ID", fields[2]);
        String digest = CryptoUtil.encode(("ab" + orderId + fields[3] + "c").getBytes(), false);
        assertEquals("a,b,d," + digest.substring(16), fields[0] + "," + fields[1] + "," + fields[5] + "," + fields[4]);
    }
}
