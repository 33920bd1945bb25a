/*
 * Plain data holder with two string properties, code and limittime, read and written through
 * getters and setters, with no checks or conversion.
 */
package com.qualatec.securitypay.bean;

public class ActivityRegistrationResponseVo {

    /**
     * 唯一色码dk2
     */
    private String code;
    private String limittime;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLimittime() {
        return limittime;
    }

    public void setLimittime(String limittime) {
        this.limittime = limittime;
    }

}
