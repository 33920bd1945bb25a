package com.qualatec.securitypay;

import android.app.Activity;

import com.qualatec.securitypay.bean.TwPayConfig;

/**
 * The SDK's state for the process: the pay config in use, the SIM's operator, province and ICCID,
 * and the activity that pays.
 */
public class PaySettings {

    private static final PaySettings instance = new PaySettings();

    private Activity context;
    private boolean endInit;
    private boolean endSync;
    private boolean endPaySync;
    private boolean mmInit;
    private TwPayConfig twPayConfig;
    private String operators;
    private String province;
    private String iccid;
    private String distributionChannels;
    private String appDeveloperName;
    private String appName;
    private String channelsId;
    private String serviceCall;
    private String updateTime;

    public static PaySettings getInstance() {
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public boolean isEndInit() {
        return endInit;
    }

    public void setEndInit(boolean endInit) {
        this.endInit = endInit;
    }

    public void setEndSync(boolean endSync) {
        this.endSync = endSync;
    }

    public void setEndPaySync(boolean endPaySync) {
        this.endPaySync = endPaySync;
    }

    public boolean isMmInit() {
        return mmInit;
    }

    public void setMmInit(boolean mmInit) {
        this.mmInit = mmInit;
    }

    public TwPayConfig getTwPayConfig() {
        return twPayConfig;
    }

    public void setTwPayConfig(TwPayConfig twPayConfig) {
        this.twPayConfig = twPayConfig;
    }

    public String getOperators() {
        return operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getDistributionChannels() {
        return distributionChannels;
    }

    public void setDistributionChannels(String distributionChannels) {
        this.distributionChannels = distributionChannels;
    }

    public void setAppDeveloperName(String appDeveloperName) {
        this.appDeveloperName = appDeveloperName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannelsId(String channelsId) {
        this.channelsId = channelsId;
    }

    public void setServiceCall(String serviceCall) {
        this.serviceCall = serviceCall;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
