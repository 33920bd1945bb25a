/*
 * Lets the player pay for an item with a prepaid phone card. It offers one tab per operator code
 * (cm, cu, ct) that the price's PayConfig entry allows, checks the card number and password, and
 * drives the payment through events sent via the pay activity. setData builds the order, the views
 * and the starting tab. A submit click stamps the order and sends an upload event, and
 * onRequestResult then either sends the card-pay event or retries the upload. The card-pay result
 * either fails the order, reporting code 3011 to the result listener, or queues it for the
 * background OrderQueryTask.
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

import com.bridetra.platform.single.config.PayConfig;
import com.bridetra.platform.single.constant.EventType;
import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.data.LocalDataManager;
import com.bridetra.platform.single.data.PayConfigManager;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.net.NetworkUtil;
import com.bridetra.platform.single.net.response.QueryOrderResponse;
import com.bridetra.platform.single.net.response.UploadOrderResponse;
import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.polling.PendingOrderQueue;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.task.OrderQueryTask;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.PhoneInfoUtil;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.RandomUtil;
import com.bridetra.platform.single.util.Prefs;
import com.bridetra.platform.single.util.ToastUtil;
import com.bridetra.platform.single.util.SdkConfig;

import java.util.ArrayList;

public class CardRechargeView extends BasePayView implements TextView.OnEditorActionListener {

    /**
     * Maximum card-number lengths, indexed by selectedChannel minus one: channel 1 allows 17
     * digits, channel 2 allows 15 and channel 3 allows 19.
     */
    private int[] lengthLimits = {17, 15, 19};
    /**
     * Maximum password lengths on the same index: 18, 19 and 18 for channels 1, 2 and 3.
     */
    private int[] passwordLengthLimits = {18, 19, 18};
    private Button mobileButton;
    private Button unicomButton;
    private Button telecomButton;
    /**
     * Resource id of the tab shown as selected; onTabClick ignores a click on this id. It starts
     * at 0 and is also set by chooseOperatorChannel.
     */
    private int selectedTabId = 0;
    private Button submitButton;
    private EditText cardNumberEdit;
    private EditText cardPasswordEdit;
    private TextView tipView;
    /**
     * Operator channel from 1 to 3 that picks the length limits and is passed to
     * buildCardPayRequest. It defaults to 1, and initViews seeds it from the SIM operator.
     */
    private int selectedChannel = 1;
    /**
     * Stays null when the config check finishes the activity or no operator code matches;
     * setData's onClick(null) then matches no branch, so no tab is selected.
     */
    private Button otherPayButton;
    /**
     * Built by initOrder without an id; submitRecharge gives it an id, status and times before the
     * upload.
     */
    private PayOrder orderInfo;
    /**
     * Item being paid for, set in setData; its price selects the PayConfig entry and fills the tip
     * text.
     */
    private GamePropsInfo propsInfo;
    private Logger log = Logger.getLogger(getClass().getName());

    public CardRechargeView(Context context) {
        super(context);
    }

    /*
     * 按列表中第一个运营商选择渠道：
     * 1 - 中国移动
     * 2 - 中国联通
     * 3 - 中国电信
     */
    private int chooseOperatorChannel(ArrayList<String> arrayList) {
        // Only the first entry counts: for "cu,ct" it returns 2 and marks the
        // btnCardRechargeLiantong tab as selected. An empty list, or a first entry other than cm,
        // cu or ct, returns the current selectedChannel and leaves selectedTabId unchanged.
        if (arrayList.size() > 0) {
            if (arrayList.get(0).equals("cm")) {
                selectedTabId = ResourceUtil.getId(context, "btnCardRechargeYidong");
                return 1;
            } else if (arrayList.get(0).equals("cu")) {
                selectedTabId = ResourceUtil.getId(context, "btnCardRechargeLiantong");
                return 2;
            } else if (arrayList.get(0).equals("ct")) {
                selectedTabId = ResourceUtil.getId(context, "btnCardRechargeDianxin");
                return 3;
            }
        }
        return selectedChannel;
    }

    /**
     * Returns true at the first character that Character.isDigit rejects, and false for an empty
     * string. isDigit accepts any Unicode decimal digit, not only 0 to 9.
     */
    private boolean containsNonDigit(String string) {
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            if (!Character.isDigit(ch))
                return true;
        }
        return false;
    }

    private void uploadYeeCardPay(String orderId) {
        // Builds the upload request from orderInfo's channel, id, price and extra data plus the
        // item's id and title, with an empty fifth argument. It is sent as ET_UploadYeeCardPay;
        // the outcome is handled under ET_UploadEndPay in onRequestResult and under
        // ET_UploadYeeCardPay in onRequestError.
        String jsonString = OrderRequestBuilder.getRequestBuilder().buildPayRequest(orderInfo.getPayChannel(),
                orderInfo.getOrderId(),
                orderInfo.getPrice(),
                propsInfo.getPropsId(),
                "",
                propsInfo.getTitle(),
                orderInfo.extInfo);

        SdkInitManager.getInstance().getStatsHelper().getPayActivity().sendViewEvent(
                viewType,
                EventType.ET_UploadYeeCardPay,
                jsonString,
                getViewKey());
    }

    private void initViews() {
        initHeadButtons();
        initFootView();
        mobileButton = (Button) findView(ResourceUtil.getId(context, "btnCardRechargeYidong"));
        unicomButton = (Button) findView(ResourceUtil.getId(context, "btnCardRechargeLiantong"));
        telecomButton = (Button) findView(ResourceUtil.getId(context, "btnCardRechargeDianxin"));
        submitButton = (Button) findView(ResourceUtil.getId(context, "btnRecharge"));
        tipView = (TextView) findView(ResourceUtil.getId(context, "tvRechargeTip"));
        cardNumberEdit = (EditText) findView(ResourceUtil.getId(context, "etCardNumber"));
        cardPasswordEdit = (EditText) findView(ResourceUtil.getId(context, "etCardPassword"));
        // The tip is a format string from resources filled with the item's price.
        tipView.setText(String.format(context.getString(ResourceUtil.getStringId(context, "dk_payment_hint_yuan")),
                propsInfo.getPrice()));
        cardPasswordEdit.setOnEditorActionListener(this);
        // Seeds selectedChannel from the SIM operator, using 1 for any other result.
        // setupOperatorTabs replaces it only when that operator's tab is not allowed.
        PhoneInfoUtil.Operator operatorId = PhoneInfoUtil.getOperatorType(context);
        switch (operatorId) {
            case ChinaMobile:
                selectedChannel = 1;
                break;
            case ChinaUnicom:
                selectedChannel = 2;
                break;
            case ChinaTelcom:
                selectedChannel = 3;
                break;
            default:
                selectedChannel = 1;
                break;
        }
        // Must run after the buttons and edit fields are looked up, because it hides tabs and sets
        // filters on them.
        setupOperatorTabs();
    }

    private void setupOperatorTabs() {
        PayConfig pay = PayConfigManager.getInstance(context).getPayConfig();
        // A missing config, or no entry for this price, closes the pay activity and returns before
        // any tab is hidden or chosen.
        if (!(pay != null && pay.priceChannels.containsKey(propsInfo.getPrice()))) {
            SdkInitManager.getInstance().getStatsHelper().getPayActivity().finish();
            return;
        }

        // Operator codes arrive as a comma-separated string such as "cm,ct" and are split without
        // trimming, so each code must match exactly.
        String[] channelValues = pay.priceChannels.get(propsInfo.getPrice()).getOperators().split(",");
        if (channelValues.length < 1) {
            SdkInitManager.getInstance().getStatsHelper().getPayActivity().finish();
            return;
        }

        ArrayList<String> operatorList = new ArrayList<String>();
        for (String channelValue : channelValues) {
            operatorList.add(channelValue);
        }
        // otherPayButton becomes the first supported tab in the order cm, cu, ct. setData
        // clicks it to select the starting tab.
        if (operatorList.contains("cm")) {
            if (otherPayButton == null) {
                otherPayButton = mobileButton;
            }
        } else {
            // A disallowed tab is hidden, and if the SIM channel points at it, the channel moves
            // to the first listed operator with its tab styled and limits applied. Example: with
            // SIM channel 1 and codes "cu,ct", the mobile tab hides and the channel becomes 2;
            // setData's later click on unicomButton is then ignored because selectedTabId already
            // matches.
            mobileButton.setVisibility(View.GONE);
            if (selectedChannel == 1) {
                selectedChannel = chooseOperatorChannel(operatorList);
                applyLengthFilters();
            }
        }
        if (operatorList.contains("cu")) {
            if (otherPayButton == null) {
                otherPayButton = unicomButton;
            }
        } else {
            unicomButton.setVisibility(View.GONE);
            // Only reached when the earlier blocks left the channel at 2; the same first-listed
            // rule applies.
            if (selectedChannel == 2) {
                selectedChannel = chooseOperatorChannel(operatorList);
                applyLengthFilters();
            }
        }
        if (operatorList.contains("ct")) {
            if (otherPayButton == null) {
                otherPayButton = telecomButton;
            }
        } else {
            telecomButton.setVisibility(View.GONE);
            // Same rule for channel 3: with SIM channel 3 and codes "cm", the channel becomes 1
            // and the mobile tab is styled.
            if (selectedChannel == 3) {
                selectedChannel = chooseOperatorChannel(operatorList);
                applyLengthFilters();
            }
        }
    }

    /**
     * Clears every tab to no background and grey text. applyLengthFilters styles only the chosen
     * tab, so this must run first whenever the selection changes.
     */
    private void resetTabStyles() {
        mobileButton.setBackgroundResource(0);
        mobileButton.setTextColor(Color.parseColor("#333333"));
        unicomButton.setBackgroundResource(0);
        unicomButton.setTextColor(Color.parseColor("#333333"));
        telecomButton.setBackgroundResource(0);
        telecomButton.setTextColor(Color.parseColor("#333333"));
    }

    private void applyLengthFilters() {
        // Styles the tab for selectedChannel and replaces both fields' filters with the limits at
        // index channel minus one. For channel 2, the card number is capped at 15 characters and
        // the password at 19. Any other value changes nothing.
        switch (selectedChannel) {
            case 1:
                mobileButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "tab_selected"));
                mobileButton.setTextColor(Color.parseColor("#ffffff"));
                cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lengthLimits[0])});
                cardPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLengthLimits[0])});
                break;
            case 2:
                unicomButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "tab_selected"));
                unicomButton.setTextColor(Color.parseColor("#ffffff"));
                cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lengthLimits[1])});
                cardPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLengthLimits[1])});
                break;
            case 3:
                telecomButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "tab_selected"));
                telecomButton.setTextColor(Color.parseColor("#ffffff"));
                cardNumberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lengthLimits[2])});
                cardPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLengthLimits[2])});
                break;
        }
    }

    private void submitRecharge() {
        // The empty checks come first, each with its own message; the digit check then covers both
        // fields at once.
        if (cardNumberEdit.getText().toString().equals("")) {
            ToastUtil.showText(context,
                    context.getString(ResourceUtil.getStringId(context, "alert_card_num_cannot_null")),
                    1000);
            return;
        }
        if (cardPasswordEdit.getText().toString().equals("")) {
            ToastUtil.showText(context,
                    context.getString(ResourceUtil.getStringId(context, "alert_card_pwd_cannot_null")),
                    1000);
            return;
        }
        String cardNumber = cardNumberEdit.getText().toString();
        String cardPassword = cardPasswordEdit.getText().toString();
        if (containsNonDigit(cardNumber) || containsNonDigit(cardPassword)) {
            ToastUtil.showResource(context,
                    ResourceUtil.getStringId(context, "dk_incorrect_type_of_card_num_or_pwd"),
                    1000);
            return;
        }

        // The loading indicator stays up until a reply path calls hideLoading; the branch that
        // queues a pending order does not call it.
        SdkInitManager.getInstance().getStatsHelper().getPayActivity().showLoading("充值时间较长请耐心等候...");
        hideKeyboard();
        // A fresh random 15-character id is drawn on every submit, so each attempt uploads as a
        // new order. Status "1" and the start and pay times in milliseconds are set before the
        // upload reads them.
        orderInfo.setOrderId(RandomUtil.randomString(15));
        orderInfo.setStatus("1");
        orderInfo.startTime = System.currentTimeMillis();
        orderInfo.setPayTime(new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
        orderInfo.retryOnDealing = false;
        // Only the upload runs here. The card payment starts after ET_UploadEndPay succeeds, in
        // onRequestResult.
        uploadYeeCardPay(orderInfo.orderId);
    }

    /**
     * If no view has focus, getCurrentFocus returns null; the resulting exception is caught and
     * printed, and the keyboard stays as it is.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(SdkInitManager.getInstance().getStatsHelper().getPayActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startYeeCardPay() {

        // Builds the card-pay request from the order id, selectedChannel, the item's price and id,
        // and the raw text of both fields, read at this point rather than at submit. It is sent as
        // ET_StartYeeCardPay; the outcome is handled under ET_EndYeeCardPay.
        String jsonString = OrderRequestBuilder.getRequestBuilder().buildCardPayRequest(orderInfo.getOrderId(),
                selectedChannel,
                1,
                propsInfo.getPrice(),
                cardNumberEdit.getText().toString(),
                cardPasswordEdit.getText().toString(),
                selectedChannel,
                propsInfo.getPropsId());

        SdkInitManager.getInstance().getStatsHelper().getPayActivity().sendViewEvent(
                viewType,
                EventType.ET_StartYeeCardPay,
                jsonString,
                getViewKey());
    }

    public void onTabClick(View view) {
        // A click on the already selected tab does nothing. Otherwise the styles are reset, the
        // clicked id maps to channel 1, 2 or 3, and the new tab is styled with its limits applied.
        if (selectedTabId != view.getId()) {
            selectedTabId = view.getId();
            resetTabStyles();

            if (selectedTabId == mobileButton.getId()) {
                selectedChannel = 1;
            }

            if (selectedTabId == unicomButton.getId()) {
                selectedChannel = 2;
            }

            if (selectedTabId == telecomButton.getId()) {
                selectedChannel = 3;
            }
            applyLengthFilters();
        }
    }

    @Override
    public void onRequestError(EventType event, int errCode) {
        // A card-pay error clears the password, hides the loading indicator and saves the order
        // with status "2", the same status the result path uses on error.
        if (EventType.ET_EndYeeCardPay == event) {
            cardPasswordEdit.setText("");
            SdkInitManager.getInstance().getStatsHelper().getPayActivity().hideLoading();
            orderInfo.setStatus("2");
            LocalDataManager.getInstance(context).saveOrder(orderInfo);
            ToastUtil.showText(context,
                    context.getString(ResourceUtil.getStringId(context, "dk_payment_yeepay_timeout")),
                    1000);
        } else if (EventType.ET_UploadYeeCardPay == event) {
            // An upload error only hides the loading indicator and shows a network message. The
            // order is not saved and keeps the id and status from submitRecharge.
            SdkInitManager.getInstance().getStatsHelper().getPayActivity().hideLoading();
            ToastUtil.showText(context,
                    context.getString(ResourceUtil.getStringId(context, "dk_payment_yeepay_net_error")),
                    1000);
        }
    }

    @Override
    public void onRequestResult(EventType event, Object data) {
        if (event == EventType.ET_UploadEndPay) {
            // Upload reply: a nonzero error code stops here with a message. Status 4 uploads again
            // under a new random id and leaves the loading indicator shown; any other status
            // registers the order and starts the card payment.
            UploadOrderResponse response = (UploadOrderResponse) data;
            ToastUtil.showDebugToast(context,
                    new StringBuilder("tag:").append(response.getTag())
                            .append("\nerrorcode:").append(response.getErrorCode())
                            .append("\nerrormessage:")
                            .append(response.getErrorMessage())
                            .append("\norderstatus:").append(response.getOrderStatus())
                            .toString(), 1000);
            if (response.getErrorCode() != 0) {
                SdkInitManager.getInstance().getStatsHelper().getPayActivity().hideLoading();
                ToastUtil.showText(context,
                        context.getString(ResourceUtil.getStringId(context, "dk_payment_error_1001")),
                        1000);
                return;
            }
            if (response.getOrderStatus() == 4) {
                orderInfo.orderId = RandomUtil.randomString(15);
                uploadYeeCardPay(orderInfo.orderId);
            } else {
                orderInfo.ensureRegistered();
                startYeeCardPay();
            }
        } else if (event == EventType.ET_EndYeeCardPay) {
            // The password is cleared whatever the outcome.
            cardPasswordEdit.setText("");
            QueryOrderResponse response = (QueryOrderResponse) data;

            ToastUtil.showDebugToast(context,
                    new StringBuilder("tag:").append(response.getTag())
                            .append("\nerrorcode:").append(response.getErrorCode())
                            .append("\nerrormessage:").append(response.getErrorMessage())
                            .append("\norderstatus:").append(response.getOrderStatus())
                            .append("\norderprice").append(response.getOrderPrice())
                            .toString(), 1000);

            // The numeric status is turned into text for the comparisons below and for storing on
            // the order.
            String orderStatus = new StringBuilder(String.valueOf(response.getOrderStatus())).toString();

            // Every branch reports the channel, price and product id. The order id comes from the
            // local order on error and from the response otherwise.
            DKOrderInfoData dkOrderInfoData = new DKOrderInfoData();
            dkOrderInfoData.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_YEEPAY);
            dkOrderInfoData.setDkOrderPrice(orderInfo.getPrice());
            dkOrderInfoData.setDkOrderProductId(orderInfo.productId);

            // A nonzero error code fails the order: it is saved with status "2" and the listener
            // gets code 3011 with a failure status.
            if (response.getErrorCode() != 0) {
                SdkInitManager.getInstance().getStatsHelper().getPayActivity().hideLoading();
                orderInfo.setStatus("2");
                LocalDataManager.getInstance(context).saveOrder(orderInfo);
                dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
                dkOrderInfoData.setDkOrderId(orderInfo.orderId);
                SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3011, dkOrderInfoData);
            } else {
                dkOrderInfoData.setDkOrderId(response.getOrderId());
                // Statuses 1 and 3 leave the order open: it is queued for polling and the loading
                // indicator stays shown. The shared OrderQueryTask is created once, and a thread
                // starts only while its state compares equal to INVALID, so no second thread
                // starts while it reports another state.
                if (orderStatus.equals("1") || orderStatus.equals("3")) {
                    PendingOrderQueue.getInstance().addOrder(orderInfo);
                    if (SdkConfig.orderQueryTask == null) {
                        SdkConfig.orderQueryTask = new OrderQueryTask(context);
                    }
                    if (SdkConfig.orderQueryTask.getState()
                            .compareTo(OrderQueryTask.State.INVALID) == 0) {
                        new Thread(SdkConfig.orderQueryTask).start();
                    }

                } else {
                    // Any other status is stored on the saved order and reported as failed with
                    // code 3011, after buildOrderDetailRequest is called with the same data.
                    SdkInitManager.getInstance().getStatsHelper().getPayActivity().hideLoading();
                    orderInfo.setStatus(orderStatus);
                    LocalDataManager.getInstance(context).saveOrder(orderInfo);
                    dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
                    OrderRequestBuilder.getRequestBuilder().buildOrderDetailRequest(3011, dkOrderInfoData);
                    SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3011, dkOrderInfoData);
                }
            }
        }
    }

    public void initOrder(GamePropsInfo gamePropsInfo) {
        // Copies price, description, product, item name and extra data from the item, with channel
        // "yeepay" and status "0". No order id is set until submitRecharge.
        orderInfo = new PayOrder(context);
        orderInfo.setPrice(gamePropsInfo.getPrice());
        orderInfo.setDescription(gamePropsInfo.getTitle());
        orderInfo.setProductId(gamePropsInfo.getPropsId());
        orderInfo.itemName = gamePropsInfo.getTitle();
        orderInfo.setPayChannel("yeepay");
        orderInfo.setStatus("0");
        orderInfo.startTime = System.currentTimeMillis();
        orderInfo.extInfo = gamePropsInfo.getUserdata();
    }

    @Override
    public void setData(Object payload) {
        // Records this channel under share_last_thirdpay in preferences.
        Prefs.getInstance(context).putString("share_last_thirdpay", "yeepay");
        // The payload must be a GamePropsInfo, or the cast throws. It is set first because
        // initOrder and initViews both read it.
        propsInfo = ((GamePropsInfo) payload);
        initOrder(propsInfo);
        rootView = ((ViewGroup) View.inflate(context,
                ResourceUtil.getLayoutId(context, "dk_payment_channel_rechargecard"), null));
        // bindClicks needs the buttons that initViews looks up, and the final click on
        // otherPayButton selects the starting tab. Example: with SIM channel 2 and codes "cm,cu",
        // otherPayButton is the mobile tab, and the click switches the channel to 1 with limits 17
        // and 18, so the first allowed tab wins over the SIM.
        initViews();
        bindClicks();
        onClick(otherPayButton);
    }

    @Override
    protected void initViewType() {
        viewType = ViewType.VT_PayMainPrepaidCardView;
    }

    @Override
    protected void bindClicks() {
        // Listeners are attached only when viewType holds the value that initViewType assigns.
        if (viewType == ViewType.VT_PayMainPrepaidCardView) {
            mobileButton.setOnClickListener(this);
            unicomButton.setOnClickListener(this);
            telecomButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Tab clicks go to onTabClick, and submit first requires a network connection. Other
        // views, including the null that setData may pass, are ignored.
        if (view == mobileButton) {
            onTabClick(mobileButton);
        } else if (view == unicomButton) {
            onTabClick(unicomButton);
        } else if (view == telecomButton) {
            onTabClick(telecomButton);
        } else if (view == submitButton) {
            if (NetworkUtil.isNetworkAvailable() == false) {
                ToastUtil.showResource(context,
                        ResourceUtil.getStringId(context, "dk_payment_error_2003"),
                        1000);
                return;
            }
            submitRecharge();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true, consuming the editor action, only when no network is available; otherwise
        // it returns false so the field's default action runs. It never submits.
        boolean actionCanceled = false;
        if (NetworkUtil.isNetworkAvailable() == false) {
            ToastUtil.showResource(context,
                    ResourceUtil.getStringId(context, "dk_payment_error_2003"),
                    1000);
            actionCanceled = true;
        }
        return actionCanceled;
    }
}
