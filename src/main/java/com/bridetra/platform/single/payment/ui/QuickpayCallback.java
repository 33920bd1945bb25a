/*
 * Handles the reply to PayMainView's quickpay binding query. Both outcomes first hide the loading
 * indicator, and an error becomes a toast. A success stores the binding list in the static
 * QuickPayView.payChannelList. It then opens the quickpay view with the owner's props info and
 * channel data in an Intent.
 */
package com.bridetra.platform.single.payment.ui;

import android.content.Intent;

import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.net.response.QuickpayBindingResponse;
import com.bridetra.platform.single.util.ToastUtil;

class QuickpayCallback implements NetCallback {

	final PayMainView owner; 
	
	QuickpayCallback(PayMainView pv) {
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
		// The list goes into a static field rather than the Intent, and it is set before showView
		// opens the quickpay view. The cast assumes the reply belongs to the binding request.
		QuickPayView.payChannelList = ((QuickpayBindingResponse) data).getBindingList();
		
		Intent intent = new Intent();
		intent.putExtra("cp_to_bridetra_data", owner.propsInfo);
		intent.putExtra("channel_view_value", owner.channelPayInfo);
		SdkInitManager
		.getInstance()
		.getStatsHelper()
		.getPayActivity()
		.showView(ViewType.VT_PayQuickpayView,
				intent);
	}

	@Override
	public void onNetStatus(NetCallback.NetResult result, int cmdId) {
		
	}
}
