package com.qualatec.securitypay.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * A pay method of the pay config, with its pay points per goods id.
 */
public class Paytype {

    private String id;
    private String name;
    private String currencyUnit;
    private String appId;
    private String appKey;
    private String cpid;
    private String cpCode;
    private String softcode;
    private String softkey;
    private String operators;
    private String province;
    private int index;
    private Map<String, Paygoods> paygoods = new HashMap<String, Paygoods>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrencyUnit() {
        return currencyUnit;
    }

    public void setCurrencyUnit(String currencyUnit) {
        this.currencyUnit = currencyUnit;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public String getSoftcode() {
        return softcode;
    }

    public void setSoftcode(String softcode) {
        this.softcode = softcode;
    }

    public String getSoftkey() {
        return softkey;
    }

    public void setSoftkey(String softkey) {
        this.softkey = softkey;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Map<String, Paygoods> getPaygoods() {
        return paygoods;
    }
}
