package com.qualatec.securitypay.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The pay config (assets/twpay.xml or the one the pay server sent): merchant, application,
 * channel, portal, goods and pay types.
 */
public class TwPayConfig {

    private String merchantId;
    private String merchantName;
    private String applicationId;
    private String applicationName;
    private String channelsId;
    private String portal;
    private String url;
    private String versionCode;
    private String telephone;
    private Date versionTime;
    private List<Goods> goodses = new ArrayList<Goods>();
    private List<Paytype> paytypes = new ArrayList<Paytype>();

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getChannelsId() {
        return channelsId;
    }

    public void setChannelsId(String channelsId) {
        this.channelsId = channelsId;
    }

    public String getPortal() {
        return portal;
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Date getVersionTime() {
        return versionTime;
    }

    public void setVersionTime(Date versionTime) {
        this.versionTime = versionTime;
    }

    public List<Goods> getGoodses() {
        return goodses;
    }

    public List<Paytype> getPaytypes() {
        return paytypes;
    }
}
