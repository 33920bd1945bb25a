/*
 * Handles the reply to the recharge-card list request that PayMainView.queryRechargeCards sends.
 * Both the error and the success path first hide the pay activity's loading indicator. An error is
 * shown as a toast. A success stores any returned card list in CardChannelStore and then opens the
 * game-card view with the owner's props info.
 */
package com.bridetra.platform.single.payment.ui;

import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.net.response.RechargeCardListResponse;
import com.bridetra.platform.single.data.CardChannelStore;
import com.bridetra.platform.single.util.ToastUtil;

class GameCardCallback implements NetCallback {
	
	final PayMainView owner;
	
	GameCardCallback(PayMainView pv) {
		owner = pv;
	}
	@Override
	public void onNetError(int requestCmd, int netReason, int errCode,
			String errString) {
		SdkInitManager
		.getInstance()
		.getStatsHelper()
		.getPayActivity()
		.hideLoading();
		ToastUtil.showError(owner.context, requestCmd, netReason, errCode, errString);
	}
	@Override
	public void onProgress(long progress, long total, int reqCmd) {
		
	}
	@Override
	public void onNetResponse(int tag, NetResponse data, int cmdId) {
		SdkInitManager
		.getInstance()
		.getStatsHelper()
		.getPayActivity()
		.hideLoading();
		// The cast assumes the reply belongs to the card-list request; a response of any other
		// type would throw ClassCastException here.
		RechargeCardListResponse gameCard = (RechargeCardListResponse) data;
		// A null list leaves the stored cards unchanged, and the game-card view below is still
		// opened.
		if (null != gameCard.getCardList()) {
			CardChannelStore.getInstance(owner.context).saveCardList(gameCard);
		}
		SdkInitManager
		.getInstance()
		.getStatsHelper()
		.getPayActivity()
		.showView(ViewType.VT_PayMainGameCardView, owner.propsInfo);
	}
	@Override
	public void onNetStatus(NetCallback.NetResult result, int cmdId) {
		
	}

}
