/*
 * Serializable pair of a message body and its signature text, with plain getters and setters; the
 * fixed serialVersionUID keeps the serialized class identity stable.
 */
package com.qualatec.securitypay.bean;

import java.io.Serializable;

public class CtlBaseVo implements Serializable {
	private static final long serialVersionUID = 6653528705732531891L;

	// 消息内容
	private String message;
    // 验签
    private String psign;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPsign() {
        return psign;
    }

    public void setPsign(String psign) {
        this.psign = psign;
    }

}
