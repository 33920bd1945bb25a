package com.bridetra.platform.single.item;

import java.io.Serializable;

/** The item the game sells: id, price, title and the game's own order data. */
public class GamePropsInfo implements Serializable {

    private final String propsId;
    private final String price;
    private final String title;
    private final String userdata;
    /** "qpfangshua" sends the payment to the other-payment list whatever the SIM. */
    private String thirdPay;

    public GamePropsInfo(String propsId, String price, String title, String userdata) {
        this.propsId = propsId;
        this.price = price;
        this.title = title;
        this.userdata = userdata;
    }

    public String getPropsId() {
        return propsId;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getUserdata() {
        return userdata;
    }

    public String getThirdPay() {
        return thirdPay;
    }
}
