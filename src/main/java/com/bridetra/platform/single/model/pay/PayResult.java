package com.bridetra.platform.single.model.pay;

import com.bridetra.platform.single.config.SmsCode;
import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;

import java.io.Serializable;

/**
 * The channel a payment goes through, as PayChannelRouter chose it: the screen that shows it, the
 * channel's name and its SMS code or carrier data; it travels between the pay views under the
 * intent key "channel_view_value".
 */
public class PayResult implements Serializable {

    private ViewType viewType;
    private String channel;
    private SmsCode smsCode;
    private DKCMMdoData mdoData;
    private DKCMMMData mmData;
    private DKCMGBData gbData;
    private DKCMYBKData ybkData;
    /** Whether the prepaid phone card (yeepay) takes this price. */
    private boolean yeepayEnabled;
    private String propsId;
    private String thirdPay;
    private String price;

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public SmsCode getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(SmsCode smsCode) {
        this.smsCode = smsCode;
    }

    public DKCMMdoData getMdoData() {
        return mdoData;
    }

    public void setMdoData(DKCMMdoData mdoData) {
        this.mdoData = mdoData;
    }

    public void setMmData(DKCMMMData mmData) {
        this.mmData = mmData;
    }

    public void setGbData(DKCMGBData gbData) {
        this.gbData = gbData;
    }

    public void setYbkData(DKCMYBKData ybkData) {
        this.ybkData = ybkData;
    }

    public boolean isYeepayEnabled() {
        return yeepayEnabled;
    }

    public void setYeepayEnabled(boolean yeepayEnabled) {
        this.yeepayEnabled = yeepayEnabled;
    }

    public String getPropsId() {
        return propsId;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public String getThirdPay() {
        return thirdPay;
    }

    public void setThirdPay(String thirdPay) {
        this.thirdPay = thirdPay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
