package com.bridetra.platform.single.payment.ui;

import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.net.response.RechargeCardListResponse;
import com.bridetra.platform.single.store.RechargeCardStore;
import com.bridetra.platform.single.util.ToastUtil;

/**
 * Handles the recharge-card list reply. The loading indicator is hidden first on both success and
 * error.
 */
class GameCardCallback implements NetCallback {
	
	final PayMainView owner;
	
	GameCardCallback(PayMainView pv) {
		owner = pv;
	}
	@Override
	public void onError(int requestCmd, int netReason, int errCode,
			String errString) {
		SdkInitManager
		.getInstance()
		.getStatsHelper()
		.getViewController()
		.hideLoading();
		ToastUtil.showError(owner.context, requestCmd, netReason, errCode, errString);
	}
	@Override
	public void onProgress(long totalSize, long downloadSize, int reqCmd) {
		
	}
	@Override
	public void onSuccess(int result, NetResponse data, int cmdId) {
		SdkInitManager
		.getInstance()
		.getStatsHelper()
		.getViewController()
		.hideLoading();
		RechargeCardListResponse gameCard = (RechargeCardListResponse) data;
		// A reply with no card list keeps the stored list, but the game card screen is still
		// shown.
		if (null != gameCard.getCardList()) {
			RechargeCardStore.getInstance(owner.context).saveCardList(gameCard);
		}
		SdkInitManager
		.getInstance()
		.getStatsHelper()
		.getViewController()
		.showView(ViewType.VT_PayMainGameCardView, owner.propsInfo);
	}
	@Override
	public void onStatus(NetCallback.NetResult netType, int cmdId) {
		
	}

}
