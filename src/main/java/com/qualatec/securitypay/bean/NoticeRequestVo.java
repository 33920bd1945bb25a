package com.qualatec.securitypay.bean;

/**
 * Request of the notice list (sent as JSON).
 */
public class NoticeRequestVo {

    private String gameId;
    private String channelId;
    private String imei;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
