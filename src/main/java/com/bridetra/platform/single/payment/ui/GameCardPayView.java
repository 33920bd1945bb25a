/*
 * Runs the game-card payment screen. setData builds a PayOrder from the GamePropsInfo, loads the
 * card channels priced for it and wires one button per channel. A recharge tap checks the card
 * number and password, gives the order a random 15-character id and dispatches an upload event.
 * The upload result either retries with a new id or dispatches the start-pay event. The end-pay
 * result either hands the order to OrderQueryTask or reports failure code 3011 to the pay listener.
 * selectedCardIndex and payOrder are the shared state that every step reads.
 */
package com.bridetra.platform.single.payment.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetra.platform.single.data.CardChannelStore;
import com.bridetra.platform.single.data.LocalDataManager;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.net.NetworkUtil;
import com.bridetra.platform.single.net.response.QueryOrderResponse;
import com.bridetra.platform.single.net.response.UploadOrderResponse;
import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.constant.EventType;
import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.polling.PendingOrderQueue;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.task.OrderQueryTask;
import com.bridetra.platform.single.util.Prefs;
import com.bridetra.platform.single.util.RandomUtil;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.SdkConfig;
import com.bridetra.platform.single.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCardPayView extends BasePayView implements TextView.OnEditorActionListener
{
	/**
	 * One button per entry of cardChannels, taken from layout ids btnGameCard1, btnGameCard2 and
	 * so on. Each button carries its index as a tag so onClick can tell it apart from other views.
	 */
	private Button[] cardButtons;
	private Button rechargeButton;
	private TextView rechargeTipView;
	private EditText cardNumberEdit;
	private EditText passwordEdit;
	/**
	 * Per-channel maximum lengths, indexed like cardChannels. With the empty arrays set here, the
	 * bounds checks in updateCardSelection skip the length filters.
	 */
	private int[] cardNumberLengths = new int[]{};
	private int[] passwordLengths = new int[] {};
	/**
	 * Index into cardChannels and cardButtons of the highlighted channel. setup indexes
	 * cardButtons[0] through it, so at least one channel is expected.
	 */
	private int selectedCardIndex = 0;
	/**
	 * Index of the button highlighted before the current one, or -1 before any switch, so
	 * updateCardSelection knows which button to reset.
	 */
	private int previousCardIndex = -1;
	private List<Map<String, String>> cardChannels;
	/**
	 * Maps a channel's id string to the pay channel name written into payOrder. It is filled by
	 * initChannelNames.
	 */
	private Map<String, String> channelNameMap = new HashMap<String, String>();
	private GamePropsInfo propsInfo;
	private PayOrder payOrder;

	public GameCardPayView(Context context)
	{
		super(context);
	}

	/**
	 * Returns true as soon as any character fails Character.isDigit. For example, "12a4" stops at
	 * index 2 and returns true. An empty string returns false, which is why submitRecharge rejects
	 * empty input first.
	 */
	private boolean hasNonDigit(String cardnum) {
		boolean hasOther=false;
		for(int i=0; i<cardnum.length(); i++)
		{
			if (!Character.isDigit(cardnum.charAt(i))) {
				hasOther = true;
				break;
			}
		}
		return hasOther;
	}

	private void uploadCardPay(String orderId) {
		// The request is built from payOrder's current fields, so the id set by submitRecharge or
		// by the status-4 retry is the one sent. The props id and title come from propsInfo.
		String sign = OrderRequestBuilder.getRequestBuilder().buildPayRequest(payOrder.getPayChannel(), payOrder.getOrderId(), payOrder.getPrice(), propsInfo.getPropsId(), "", propsInfo.getTitle(), payOrder.extInfo);
		// The outcome returns later as ET_UploadEndPay in onRequestResult, or as
		// ET_UploadYeeCardPay in onRequestError.
		SdkInitManager.getInstance().getStatsHelper().getPayActivity().sendViewEvent(viewType, EventType.ET_UploadYeeCardPay, sign, getViewKey());
	}

	private void initChannelNames()
	{
		// Only ids 4 to 14 are mapped; updateChannelName falls back to "gamecard" for any other
		// id.
		channelNameMap.put("4", "JUNNET");
		channelNameMap.put("5", "SNDACARD");
		channelNameMap.put("6", "NETEASE");
		channelNameMap.put("7", "ZHENGTU");
		channelNameMap.put("8", "SOHU");
		channelNameMap.put("9", "WANMEI");
		channelNameMap.put("10", "QQCARD");
		channelNameMap.put("11", "JIUYOU");
		channelNameMap.put("12", "TIANXIA");
		channelNameMap.put("13", "ZONGYOU");
		channelNameMap.put("14", "TIANHONG");
	}

	private void initViews()
	{
		initHeadButtons();
		initFootView();

		// Sized to the channel list; the layout must provide btnGameCardN for N from 1 up to the
		// channel count.
		cardButtons = new Button[cardChannels.size()];
		
		for(int i=0; i<cardChannels.size(); i++)
		{
			cardButtons[i] = (Button) findView(ResourceUtil.getId(context, "btnGameCard" + (i + 1)));
			cardButtons[i].setText(cardChannels.get(i).get("cardname"));
			cardButtons[i].setVisibility(View.VISIBLE);
			cardButtons[i].setOnClickListener(this);
			// The Integer tag is what onClick uses to recognise a channel button and learn its
			// index.
			cardButtons[i].setTag(i);
		}
		
		
		rechargeButton = (Button)findView(ResourceUtil.getId(context, "btnRecharge"));
		rechargeButton.setOnClickListener(this);
		rechargeTipView = (TextView)findView(ResourceUtil.getId(context, "tvRechargeTip"));
		cardNumberEdit = (EditText)findView(ResourceUtil.getId(context, "etCardNumber"));
		passwordEdit = (EditText)findView(ResourceUtil.getId(context, "etCardPassword"));
		
		// Fills the hint string's format slot with the prop's price.
		rechargeTipView.setText(String.format(context.getString(ResourceUtil.getStringId(context, "dk_payment_hint_yuan")),  propsInfo.getPrice()));
		// Only the password field gets the editor action hook, so only its IME action is blocked
		// when the network is down.
		passwordEdit.setOnEditorActionListener(this);
	}

	private void updateCardSelection() {
		// Skipped on the first call, when no other button has been highlighted yet.
		if (previousCardIndex != -1)
		{
			cardButtons[previousCardIndex].setBackgroundResource(0);
			cardButtons[previousCardIndex].setTextColor(Color.parseColor("#333333"));
		}
		cardButtons[selectedCardIndex].setBackgroundResource(ResourceUtil.getDrawableId(context, "tab_selected"));
		cardButtons[selectedCardIndex].setTextColor(Color.parseColor("#ffffff"));

		// A length filter is set only when an entry exists for this index. For example, with an
		// empty array and index 0, the field keeps its existing filters.
		if (selectedCardIndex < cardNumberLengths.length) {
			cardNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					cardNumberLengths[selectedCardIndex]) });
		}

		if (selectedCardIndex < passwordLengths.length) {
			passwordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					passwordLengths[selectedCardIndex]) });
		}
	}

	private void submitRecharge() {
		// Checks run in order: empty number, empty password, then non-digit characters. Each
		// failure shows a toast and sends nothing.
		if (cardNumberEdit.getText().toString().equals(""))
		{
			ToastUtil.showText( context, context.getString(ResourceUtil.getStringId(context, "alert_card_num_cannot_null")), 1000);
		}
		else if (passwordEdit.getText().toString().equals(""))
		{
			ToastUtil.showText( context, context.getString(ResourceUtil.getStringId(context, "alert_card_pwd_cannot_null")), 1000);
		}
		else
		{
			String CardNumber = (cardNumberEdit.getText().toString());
			String CardPassword = passwordEdit.getText().toString();
			if (hasNonDigit(CardNumber) || hasNonDigit(CardPassword))
			{
				ToastUtil.showResource(context, ResourceUtil.getStringId(context, "dk_incorrect_type_of_card_num_or_pwd"),
						1000);
				return;
			}
			else
			{
				// 显示正在充值提示
				SdkInitManager.getInstance().getStatsHelper().getPayActivity().showLoading("充值时间较长请耐心等候...");
				// 隐藏键盘
				hideKeyboard();

				// Each submit draws a fresh random 15-character id, sets status "1" and resets
				// startTime. A second tap after a failure therefore sends a new id rather than the
				// earlier one.
				payOrder.setOrderId(RandomUtil.randomString(15));
				payOrder.setStatus("1");
				payOrder.startTime = System.currentTimeMillis();
				payOrder.setPayTime(System.currentTimeMillis() + "");
				payOrder.retryOnDealing=false;
				uploadCardPay(payOrder.orderId);
			}
		}
	}

	private void hideKeyboard() {
		try
		{
			// getCurrentFocus can return null when nothing has focus; the catch keeps that from
			// aborting the recharge.
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏输入法
			imm.hideSoftInputFromWindow(SdkInitManager.getInstance().getStatsHelper().getPayActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void startCardPay() {
		// The channel id fills both channel arguments of the start request, and Integer.parseInt
		// throws if the stored id is not numeric. The order id is the one the upload just
		// succeeded with.
		int channelid = Integer.parseInt(cardChannels.get(selectedCardIndex).get("id"));
		String sign = OrderRequestBuilder.getRequestBuilder().buildCardPayRequest(payOrder.getOrderId(), channelid, 1, propsInfo.getPrice(),
				(cardNumberEdit.getText().toString()), passwordEdit.getText().toString(), channelid, propsInfo.getPropsId());
		// The outcome comes back as ET_EndYeeCardPay in onRequestResult or onRequestError.
		SdkInitManager.getInstance().getStatsHelper().getPayActivity().sendViewEvent(viewType, EventType.ET_StartYeeCardPay, sign, getViewKey());
	}

	@Override
	public void onRequestError(EventType event, int errorCode)
	{
		// 开始游戏点卡支付出错
		if (EventType.ET_EndYeeCardPay==event)
		{
			// Clears the password so a retry must re-enter it, then marks the order status "2" and
			// saves it locally.
			passwordEdit.setText("");

			SdkInitManager.getInstance().getStatsHelper().getPayActivity().hideLoading();

			payOrder.setStatus("2");
			LocalDataManager.getInstance(context).saveOrder(payOrder);

			ToastUtil.showText(context, context.getString(ResourceUtil.getStringId(context, "dk_payment_yeepay_timeout")), 1000);
		}
		else if (EventType.ET_UploadYeeCardPay==event)
		{
			// An upload failure only hides the loading view; the order keeps status "1" and is not
			// saved.
			SdkInitManager.getInstance().getStatsHelper().getPayActivity().hideLoading();
			ToastUtil.showText(context, context.getString(ResourceUtil.getStringId(context, "dk_payment_yeepay_net_error")), 1000);
		}
	}

	@Override
	public void onRequestResult(EventType event, Object resultObj) {
		if (event == EventType.ET_UploadEndPay) {
			// 充值结束返回
			UploadOrderResponse uploadResult = (UploadOrderResponse) resultObj;
			ToastUtil.showDebugToast(context, "tag:" + uploadResult.getTag() + "\nerrorcode:" + uploadResult.getErrorCode() + "\nerrormessage:" + uploadResult.getErrorMessage()
					+ "\norderstatus:" + uploadResult.getOrderStatus(), 1000);
			// On error code 0 the order status picks the path. Status 4 draws a new id and repeats
			// the upload. Any other status marks the order uploaded and sends the start-pay
			// request.
			if (uploadResult.getErrorCode() == 0) {
				if (uploadResult.getOrderStatus() == 4) {// 请求发送失败，订单重发起
					payOrder.orderId=RandomUtil.randomString(15);
					uploadCardPay(payOrder.orderId);
				} else {// 再调开始支付
					payOrder.ensureRegistered();
					startCardPay();
				}
			} else {
				// A non-zero error code ends the attempt with loading hidden and no local order
				// update.
				SdkInitManager.getInstance().getStatsHelper().getPayActivity().hideLoading();
				ToastUtil.showText(context, context.getString(ResourceUtil.getStringId(context, "dk_payment_error_1001")), 1000);
			}

		} else if (event == EventType.ET_EndYeeCardPay) {
			passwordEdit.setText("");

			// 游戏点卡支付结束返回
			QueryOrderResponse queryResult = (QueryOrderResponse) resultObj;
			ToastUtil.showDebugToast(context, "tag:" + queryResult.getTag() + "\nerrorcode:" + queryResult.getErrorCode() + "\nerrormessage:"
					+ queryResult.getErrorMessage() + "\norderstatus:" + queryResult.getOrderStatus() + "\norderprice:"
					+ queryResult.getOrderPrice(), 1000);

			// The status is compared as a string, so an int 3 from the response becomes "3".
			String orderstatus = queryResult.getOrderStatus() + "";
			DKOrderInfoData retPayInfo = new DKOrderInfoData();
			retPayInfo.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_GAMECARD);
			retPayInfo.setDkOrderPrice(payOrder.getPrice());
			retPayInfo.setDkOrderProductId(payOrder.productId);
			if (0 == queryResult.getErrorCode()) {
				retPayInfo.setDkOrderId(queryResult.getOrderId());
				// For statuses "1" and "3", the order goes to PendingOrderQueue and the polling
				// task. The loading view stays up, and no result is sent to the pay listener
				// here.
				if ("1".equals(orderstatus) || "3".equals(orderstatus)) {
					PendingOrderQueue.getInstance().addOrder(payOrder);

					// SdkConfig.orderQueryTask is one shared instance, created on first need. A new
					// thread runs it only when its status is INVALID, so a sync already under way
					// is not started twice.
					if (null == SdkConfig.orderQueryTask) {
						SdkConfig.orderQueryTask = new OrderQueryTask(context);
					}

					if (SdkConfig.orderQueryTask.getState().compareTo(OrderQueryTask.State.INVALID)==0) {
						new Thread(SdkConfig.orderQueryTask).start();
					}
				} else {
					// Any other status is saved as the order's status and reported as failure with
					// code 3011, both to buildOrderDetailRequest and to the pay listener.
					SdkInitManager.getInstance().getStatsHelper().getPayActivity().hideLoading();
					payOrder.setStatus(orderstatus);
					LocalDataManager.getInstance(context).saveOrder(payOrder);
					retPayInfo.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
					OrderRequestBuilder.getRequestBuilder().buildOrderDetailRequest(3011,
							retPayInfo);
					SdkInitManager.getInstance().getStatsHelper()
							.getResultListener().onResult(3011, retPayInfo);
				}
			} else {
				// A non-zero error code saves status "2" and reports 3011 with the local order id,
				// because the response's id is not read here. Unlike the branch above, this one
				// does not call buildOrderDetailRequest.
				SdkInitManager.getInstance().getStatsHelper().getPayActivity().hideLoading();
				payOrder.setStatus("2");
				LocalDataManager.getInstance(context).saveOrder(payOrder);
				retPayInfo.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
				retPayInfo.setDkOrderId(payOrder.orderId);
				SdkInitManager.getInstance().getStatsHelper()
							.getResultListener().onResult(3011, retPayInfo);
			}
		}
	}

	@Override
	public void setData(Object obj)
	{
		// Records game card as the last third-party pay choice before building the view.
		Prefs.getInstance(context).putString("share_last_thirdpay", "gamecard");
		propsInfo = (GamePropsInfo) obj;
		// The order is built first because the channel list is fetched by its price. rootView is
		// inflated before initViews looks up views by id, and initChannelNames runs before
		// updateChannelName reads the map.
		initOrder(propsInfo);
		cardChannels = CardChannelStore.getInstance(context).getChannels(payOrder.getPrice());
		// No card takes the price: nothing to pay with here.
		if (cardChannels.isEmpty()) {
			ToastUtil.showText(context, "暂无可用的游戏点卡", 1000);
			closeView();
			return;
		}
		rootView = (ViewGroup) View.inflate(context, ResourceUtil.getLayoutId(context, "dk_payment_channel_gamecard"), null);
		initChannelNames();
		initViews();
		updateCardSelection();
		updateChannelName();
	}

	/**
	 * Creates the order with status "0" and the generic "gamecard" channel. updateChannelName
	 * later replaces the channel with the selected card's mapped name.
	 */
	public void initOrder(GamePropsInfo props) {
		payOrder = new PayOrder(context);
		payOrder.setPrice(props.getPrice());
		payOrder.setDescription(props.getTitle());
		payOrder.setProductId(props.getPropsId());
		payOrder.itemName=props.getTitle();
		payOrder.setPayChannel("gamecard");
		payOrder.setStatus("0");
		payOrder.startTime = System.currentTimeMillis();
		payOrder.extInfo = props.getUserdata();
	}

	@Override
	protected void initViewType()
	{
		viewType = ViewType.VT_PayMainGameCardView;
	}

	public void updateChannelName() {
		if (payOrder != null) {
			// Looks up the selected channel's id in channelNameMap. A mapped id such as "10" sets
			// its name, while an id with no entry resets the channel to "gamecard".
			String chName = channelNameMap.get(cardChannels.get(selectedCardIndex).get("id"));
			if (chName != null) {
				payOrder.setPayChannel(chName);
			} else {
				payOrder.setPayChannel("gamecard");
			}
		}
	}
			
	@Override
	public void onClick(View v)
	{
		// 点击充值
		if (v == rechargeButton)
		{
			// Recharge is refused with a toast when no network is available, before any field is
			// checked.
			if(!NetworkUtil.isNetworkAvailable())
			{
				ToastUtil.showResource(context, ResourceUtil.getStringId(context, "dk_payment_error_2003"), 1000);
			}
			else
			{
				submitRecharge();
			}
		}
		else if (v.getTag() != null && v.getTag() instanceof Integer) // 点击充值方式的按钮
		{
			int tag = (Integer)v.getTag();
			// Re-tapping the selected channel does nothing. A switch records the old index so its
			// highlight can be cleared, then refreshes the filters and the order's channel name.
			if (tag != selectedCardIndex && selectedCardIndex != previousCardIndex)
			{
				previousCardIndex = selectedCardIndex;
				selectedCardIndex = tag;
				updateCardSelection();
				updateChannelName();
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the action when the network is down; otherwise false lets the
		// field's default handling run.
		boolean ret=false;
		if(!NetworkUtil.isNetworkAvailable())
		{
			ToastUtil.showResource(context, ResourceUtil.getStringId(context, "dk_payment_error_2003"), 1000);
			ret = true;
		}
		return ret;
	}
}
