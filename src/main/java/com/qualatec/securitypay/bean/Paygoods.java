/*
 * Mutable holder for one purchasable item's billing details, grouped by the payment channel that
 * reads them: general fee fields, two blocks of carrier-specific fields, and product ids for a
 * further channel. Every value is a String, including amounts, counts and the repeat flag, so
 * callers must parse them before use. Only plain getters and setters act on the fields, with no
 * validation or defaults.
 */
package com.qualatec.securitypay.bean;

public class Paygoods {
	// MOTO自有支付使用
	private String feeCode; 		// 计费代码
	/**
	 * goodsId and goodsubid are meant to carry the same in-game item id, but nothing here keeps
	 * them equal.
	 */
	private String goodsId;  		// 商品的唯一表示，设置为与游戏中的商品ID一致
	private String goodsubid;		// 商品的唯一表示，设置为与游戏中的商品ID一致
	private String requestId; 		// 用于区分购买的同一项道具
	private String ctccCode; 		// 电信用的代码（电信购买的标示）
	/**
	 * Held as text, so it must be parsed before any arithmetic; an empty or non-numeric value is
	 * accepted here unchanged.
	 */
	private String money; 			// 一次性道具的就是计费的金额,但单位是角
	/**
	 * A String rather than a boolean; CMPayer.pay reads an isRepeat key from its order JSON and
	 * treats only the exact text false as a one-time item.
	 */
	private String isRepeat; // 是否可重复购买
	private String appChargeId;		// 计费点

	// MM使用
	private String tip; 			// 在支付界面显示的端游戏信息
	private String okInfo; 			// 购买成功返回的端游戏信息

	// CMCC使用
	private String cmccCode; 		// 移动用的代码（移动购买的标示）
	private String nextCycle; 		// CMCC计费完成时返回描述信息
	private String payCode;			// CMCC支付代码
	/**
	 * A count held as text; parse it before use.
	 */
	private String productNum;		// 购买道具数量
	private String contentCode;		// 自有计费节点代码
	
	//imoge使用
	private String productId;
	private String productCode;
	public String getAppChargeId() {
		return appChargeId;
	}
	public void setAppChargeId(String appChargeId) {
		this.appChargeId = appChargeId;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getFeeCode() {
		return feeCode;
	}
	public void setFeeCode(String feeCode) {
		this.feeCode = feeCode;
	}
	public String getCtccCode() {
		return ctccCode;
	}
	public void setCtccCode(String ctccCode) {
		this.ctccCode = ctccCode;
	}
	public String getIsRepeat() {
		return isRepeat;
	}
	public void setIsRepeat(String isRepeat){
		this.isRepeat = isRepeat;
	}
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public String getOkInfo() {
		return okInfo;
	}
	public void setOkInfo(String okInfo) {
		this.okInfo = okInfo;
	}
	public String getNextCycle() {
		return nextCycle;
	}
	public void setNextCycle(String nextCycle) {
		this.nextCycle = nextCycle;
	}
	public String getCmccCode() {
		return cmccCode;
	}
	public void setCmccCode(String cmccCode) {
		this.cmccCode = cmccCode;
	}
	public String getCuccCode() {
		return cuccCode;
	}
	public void setCuccCode(String cuccCode) {
		this.cuccCode = cuccCode;
	}
	/**
	 * Declared among the accessors rather than beside the other carrier codes, but it is an
	 * ordinary instance field like them.
	 */
	private String cuccCode; 		// 联通用的代码（联通购买的标示）
	public String getPayCode() {
		return payCode;
	}
	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}
	public String getProductNum() {
		return productNum;
	}
	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}
	
	public String getContentCode() {
		return contentCode;
	}
	public void setContentCode(String contentCode) {
		this.contentCode = contentCode;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getGoodsubid() {
		return goodsubid;
	}
	public void setGoodsubid(String goodsubid) {
		this.goodsubid = goodsubid;
	}
	/**
	 * The setter comes before its getter here, unlike the rest; both do a plain assignment and
	 * read.
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
		
	}
	public String getProductCode() {
		return productCode;
	}
}
