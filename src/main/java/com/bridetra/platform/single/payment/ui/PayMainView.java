/*
 * Builds the first payment screen for one game item and routes the user to a payment channel.
 * setData reads the item and carrier data from an Intent, builds the PayOrder and obtains a
 * PayResult. The PayResult's view type selects a branch in showPayView: a hand-off to a carrier
 * view, a jump straight to the last successful third-party channel, a list of channel items, or an
 * SMS screen or confirmation dialog. Clicks on confirm or on channel items come back to onClick,
 * which sends a view event through the pay activity or starts a query whose callback opens the
 * next view.
 */
package com.bridetra.platform.single.payment.ui;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bridetra.platform.single.constant.EventType;
import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.data.CardChannelStore;
import com.bridetra.platform.single.data.ChannelProvider;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.model.pay.PayContext;
import com.bridetra.platform.single.model.pay.PayResult;
import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.payment.channel.PayChannelRouter;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.store.DefaultChannels;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.BanChecker;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.ExitDialog;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.PhoneInfoUtil;
import com.bridetra.platform.single.util.Prefs;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.TencentMMUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>支付首界面,包含常用支付方式及其他支付方式选项</p>
 *
 */
public class PayMainView extends BasePayView {

    /**
     * Item being bought. It is read from the Intent in setData and shared with the click listeners
     * and network callbacks that open the next view.
     */
    GamePropsInfo propsInfo;
    private DKCMMdoData mdoData;
    private DKCMMMData mmData;
    private DKCMGBData gbData;
    private DKCMYBKData ybkData;
    /**
     * Built by initOrder. Every "payOrder = order" below is an alias, so setPayChannel always
     * changes this one instance.
     */
    private PayOrder order;
    /**
     * Channel decision for this screen. Its view type selects the showPayView branch, and the
     * callbacks pass it on to the next view.
     */
    PayResult channelPayInfo;

    private DKContainerActivity activity;

    private LinearLayout mainViewLayout;
    private TextView mainTipText;
    private TextView recentPayMethodText;
    private TextView otherPayMethodText;
    private LinearLayout recentPayLayout;
    private LinearLayout otherPayLayout;
    private TableLayout recentPayTable;
    private TableLayout otherPayTable;

    private ViewStub payThirdPartStub;

    private TextView goodsNameText;
    private TextView gameNameText;
    private TextView goodsPriceText;
    private TextView warningText;
    /**
     * Assigned only by showSmsView or showSmsConfirmDialog. On other branches it stays null, so
     * the confirm branch of onClick cannot match there.
     */
    Button confirmButton;
    private TextView tipText;
    private Button dialogButton;
    private LinearLayout bottomLayout;

    /**
     * Popup opened by DropdownClickListener; it is null until the dropdown row is first clicked.
     */
    PopupWindow dropdownPopup;
    /**
     * Dropdown row on the SMS screen; it anchors the popup and carries the operator icon and
     * label.
     */
    View dropdownView;

    /**
     * True when the screen is rebuilt from a saved Intent. setData then reuses the stored
     * PayResult, and showPayView skips the quickpay shortcut.
     */
    private boolean isRestored = false;

    private Button cancelButton;
    private Button extraButton1;
    private Button extraButton2;
    private Button extraButton3;

    View.OnClickListener clickListener = null;

    private Logger logger = Logger.getLogger(getClass().getName());

    /**
     * The context must be a DKContainerActivity or the cast throws. Each new instance also
     * registers itself as ExitDialog's current pay view.
     */
    public PayMainView(Context context, boolean isRestored) {
        super(context);
        activity = (DKContainerActivity) context;
        this.isRestored = isRestored;
        ExitDialog.currentPayView = this;
    }

    /**
     * Shows the third-party channel screen. channelList is modified: the last successful channel,
     * if it is in the list, moves into the recent section. Example: with last success alipay and
     * list [alipay, yeepay], recent shows alipay and other shows yeepay. With no match, the recent
     * section is hidden and all channels go to other.
     */
    private void showChannelList(List<String> channelList) {
        showHeader(true);
        initHeadButtons();
        // 0 stands for landscape orientation
        if (DKSingleSDKSettings.SCREEN_ORIENT == 0) {
            headerView.setVisibility(View.GONE);
        }
        // The stub must be inflated before the finds below, because its child views do not exist
        // in the tree until then.
        payThirdPartStub = (ViewStub) findView(getViewId("dkPayThirdPart"));
        payThirdPartStub.inflate();
        goodsNameText = (TextView) findView(getViewId("dkTxtGoodsName"));
        goodsPriceText = (TextView) findView(getViewId("dkTxtGoodsPrice"));

        if (null != propsInfo) {
            goodsNameText.setText(propsInfo.getTitle());
            // The layout's own text is the format pattern, and the price fills its placeholder.
            goodsPriceText.setText(String.format(goodsPriceText.getText().toString(), propsInfo.getPrice()));
        }
        recentPayMethodText = (TextView) findView(getViewId("dkTxtRecentPaymethod"));
        otherPayMethodText = (TextView) findView(getViewId("dkTxtOtherPaymethod"));
        recentPayLayout = (LinearLayout) findView(getViewId("pay_recent_linearlayout"));
        otherPayLayout = (LinearLayout) findView(getViewId("pay_other_linearlayout"));
        recentPayTable = (TableLayout) findView(getViewId("pay_recent_tablelayout"));
        otherPayTable = (TableLayout) findView(getViewId("pay_other_tablelayout"));

        List<String> recentList = new ArrayList<String>();
        // This must run before any list is filled, because it removes the moved channel from
        // channelList so it does not appear in both sections.
        moveLastPaySuccessToFront(recentList, channelList);
        if (recentList.isEmpty()) {
            recentPayLayout.setVisibility(View.GONE);
            otherPayMethodText.setText("选择支付方式");
            fillChannelItems(channelList, otherPayLayout);
        } else {
            fillChannelItems(recentList, recentPayLayout);
            fillChannelItems(channelList, otherPayLayout);
        }

    }

    /**
     * Shows the include_id1..include_idN placeholders in llt, one per channel in order, as many as
     * the layout holds.
     */
    private void fillChannelItems(List<String> channelList, LinearLayout llt) {
        View itemView;
        String channelName;

        for (int i = 1; i <= channelList.size(); i++) {
            channelName = channelList.get(i - 1);
            // Placeholders are numbered from 1, so channel index i-1 fills include_idi.
            int resId = ResourceUtil.getId(context, "include_id" + i);
            itemView = llt.findViewById(resId);
            if (itemView == null) {
                break;
            }
            itemView.setVisibility(View.VISIBLE);

            int resIdImg = ResourceUtil.getDrawableId(context, "pay_other_" + channelName + "_icon");
            int resIdStrTitle = ResourceUtil.getStringId(context, "channel_" + channelName);

            // A missing icon or title resource yields id 0. The placeholder is then visible but
            // has no content and no click handler.
            if (0 == resIdImg || 0 == resIdStrTitle) {
                continue;
            }

            ImageView imgView = (ImageView) itemView.findViewById(ResourceUtil.getId(context, "item_img"));
            imgView.setImageResource(resIdImg);
            TextView nameView = (TextView) itemView.findViewById(ResourceUtil.getId(context, "item_name"));
            nameView.setText(resIdStrTitle);
            Button mainBtn = (Button) itemView.findViewById(ResourceUtil.getId(context, "item_main"));
            // The tag carries the channel name that onClick dispatches on.
            mainBtn.setTag(channelName);
            mainBtn.setOnClickListener(this);

            // Without TencentMMUtil support, the tencentmm item stays in the list with its
            // disabled icon and a button that ignores clicks.
            if (!TencentMMUtil.isSupported(context)) {
                if ("tencentmm".equals(channelName)) {
                    imgView.setImageResource(ResourceUtil.getDrawableId(context, "pay_other_tencentmm_icon_unable"));
                    mainBtn.setClickable(false);
                }
            }
        }
    }

    /**
     * Lays the channels out as table rows with one freshly inflated item per channel. It uses two
     * columns, or three in landscape. Example: 5 channels at 2 columns give 3 rows holding 2, 2
     * and 1 items.
     */
    private void fillChannelTable(List<String> channelList, TableLayout payTable) {
        View itemView;
        String channelName;
        TableRow tableRow;
        int col_count;

        int cloumCount = 2;
        if (DKSingleSDKSettings.SCREEN_ORIENT == 0) {
            cloumCount = 3;
        }
        // Ceiling division: 7 channels at 3 columns give 7/3 + 1 = 3 rows.
        int row_count =
                channelList.size() % cloumCount == 0 ? channelList.size() / cloumCount : (channelList.size() / cloumCount) + 1;
        int i = 0, j = 0;

        for (i = 0; i < row_count; i++) {
            tableRow = new TableRow(context);

            // Full rows take cloumCount items, and the last row takes only the remainder.
            col_count = channelList.size() - i * cloumCount >= cloumCount ? cloumCount : channelList.size() - i * cloumCount;

            for (j = 0; j < col_count; j++) {

                channelName = channelList.get(i * cloumCount + j);
                itemView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "dk_new_payment_item"), null, false);
                int resIdImg = ResourceUtil.getDrawableId(context, "pay_other_" + channelName + "_icon");
                int resIdStrTitle = ResourceUtil.getStringId(context, "channel_" + channelName);

                // An item lacking either resource is still added to the row, but it is empty and
                // not clickable.
                if (0 != resIdImg && 0 != resIdStrTitle) {
                    ImageView imgView = (ImageView) itemView.findViewById(ResourceUtil.getId(context, "item_img"));
                    imgView.setImageResource(resIdImg);
                    TextView nameView = (TextView) itemView.findViewById(ResourceUtil.getId(context, "item_name"));
                    nameView.setText(resIdStrTitle);
                    Button mainBtn = (Button) itemView.findViewById(ResourceUtil.getId(context, "item_main"));
                    mainBtn.setTag(channelName);
                    mainBtn.setOnClickListener(this);
                }

                tableRow.addView(itemView);
            }
            payTable.addView(tableRow);
        }

    }

    /**
     * Reads the last successful third-party channel from Prefs and, if otherList contains it,
     * moves it into recentList. An empty stored value, or no match, leaves both lists unchanged.
     */
    private void moveLastPaySuccessToFront(List<String> recentList, List<String> otherList) {
        String chn = Prefs.getInstance(context).getString("share_last_thirdpay_success");
        String curChannel = null;

        if ("".equals(chn)) {
            return;
        } else {
            for (String channel : otherList) {
                if (channel.equals(chn)) {
                    curChannel = channel;
                    break;
                }
            }
            if (null != curChannel) {
                recentList.add(curChannel);
                // remove(Object) drops only the first equal entry.
                otherList.remove(curChannel);
            }
        }
    }

    /**
     * Picks the screen for viewType. It needs setData to have set order, channelPayInfo and
     * viewType first. View types without a branch get only the header and footer setup.
     */
    private void showPayView() {
        logger.debug("DKPaycenterMainView viewType = " + viewType);

        mainViewLayout = (LinearLayout) findView(getViewId("dkMainViewLayout"));
        initHeadButtons();
        initFootView();
        backButton.setVisibility(View.GONE);
        // Default channel on the order; the branches below may overwrite it.
        order.setPayChannel(channelPayInfo.getChannel());

        // GB and MM hand off immediately: this view hides itself and blocks back, and the order
        // and channel data travel in an Intent.
        if (viewType == ViewType.VT_PayCMGBView) {
            Intent intent = new Intent();
            intent.putExtra("order", order);
            intent.putExtra("channel_view_value", channelPayInfo);
            setBackEnabled(false);
            setVisible(false);
            SdkInitManager
                    .getInstance()
                    .getStatsHelper()
                    .getPayActivity()
                    .sendViewEvent(ViewType.VT_PayCMGBView,
                            EventType.ET_GOCMGBView,
                            intent, 0);

        } else if (viewType == ViewType.VT_PayCMMMView) {
            Intent intent = new Intent();
            intent.putExtra("order", order);
            intent.putExtra("channel_view_value", channelPayInfo);
            setBackEnabled(false);
            setVisible(false);
            SdkInitManager
                    .getInstance()
                    .getStatsHelper()
                    .getPayActivity()
                    .sendViewEvent(ViewType.VT_PayCMMMView,
                            EventType.ET_GOCMMMView,
                            intent, 0);

        } else if (viewType == ViewType.VT_PayMainOtherView) {
            // The last successful channel acts as a shortcut. Alipay and tencentmm go straight to
            // their payment. Quickpay goes straight to its default view only when the view is not
            // restored and the "display" pref is non-empty. Every other case falls through to the
            // channel list below.
            String lastChannel = Prefs.getInstance(context).getString("share_last_thirdpay_success");
            if (lastChannel.equals("alipay")) {
                setBackEnabled(false);
                setVisible(false);
                PayOrder payOrder = order;
                payOrder.setPayChannel("alipay");
                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .sendViewEvent(viewType, EventType.ET_GOAlipayView, payOrder, getViewKey());
                return;
            }
            if (lastChannel.equals("quickpay")) {
                if (!isRestored) {
                    String display = Prefs.getInstance(context).getString("display");
                    if (!"".equals(display)) {
                        Intent intent = new Intent();
                        intent.putExtra("cp_to_bridetra_data", propsInfo);
                        intent.putExtra("channel_view_value", channelPayInfo);
                        setBackEnabled(false);
                        setVisible(false);
                        SdkInitManager
                                .getInstance()
                                .getStatsHelper()
                                .getPayActivity()
                                .showView(ViewType.VT_PayQuickpayDefaultView,
                                        intent);
                        return;
                    }
                }
            } else if (lastChannel.equals("tencentmm")) {
                setBackEnabled(false);
                setVisible(false);
                PayOrder payOrder = order;
                payOrder.setPayChannel("tencentmm");
                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .sendViewEvent(viewType, EventType.ET_GOTencentMMView, payOrder, getViewKey());
                return;
            }
            // Available channels are filtered: yeepay is dropped when the PayResult disables it,
            // and tencentmm when the device lacks support.
            List<String> otherChannlList = ChannelProvider.getInstance(context).getThirdPayChannels();
            if (!channelPayInfo.isYeepayEnabled() && otherChannlList.contains("yeepay")) {
                otherChannlList.remove("yeepay");
            }
            if (!TencentMMUtil.isSupported(context)) {
                if (otherChannlList.contains("tencentmm")) {
                    otherChannlList.remove("tencentmm");
                }
            }
            // With exactly one usable channel that onClick handles, a click on the main layout is
            // simulated. That path bypasses the fast-click ban in onClick.
            if (otherChannlList.size() == 1 && Arrays.asList(DefaultChannels.NAMES).contains(otherChannlList.get(0))) {
                String channelName = otherChannlList.get(0);
                setBackEnabled(false);
                setVisible(false);
                PayOrder payOrder = order;
                payOrder.setPayChannel(channelName);
                mainViewLayout.setTag(channelName);
                onClick(mainViewLayout);
            } else if (otherChannlList.isEmpty()) {
                List<String> deftChannlList = new ArrayList<String>();
                for (String channelName : DefaultChannels.NAMES) {
                    deftChannlList.add(channelName);
                }
                if (deftChannlList.contains("yeepay") && !channelPayInfo.isYeepayEnabled()) {
                    deftChannlList.remove("yeepay");
                }
                showChannelList(deftChannlList);
            } else {
                // Also reached when the single remaining channel is not one of the default names.
                showChannelList(otherChannlList);
            }
        } else if (viewType == ViewType.VT_PayMainSMSView || viewType == ViewType.VT_PayWoShopView || viewType == ViewType.VT_PayWoReadView) {
            // The mdo channel gets the confirmation dialog, and any other channel gets the full
            // SMS screen. Both keep the PayResult's channel on the order.
            if ("mdo".equals(channelPayInfo.getChannel()) || "mdo".equals(channelPayInfo.getChannel())) {
                PayOrder payOrder = order;
                payOrder.setPayChannel(channelPayInfo.getChannel());
                showSmsConfirmDialog();
            } else {
                PayOrder payOrder = order;
                payOrder.setPayChannel(channelPayInfo.getChannel());
                showSmsView();
            }
        } else if (viewType == ViewType.VT_PayYBKView) {
            PayOrder payOrder = order;
            payOrder.setPayChannel(channelPayInfo.getChannel());
            showSmsView();
        }
    }

    /**
     * Inflates the SMS tip stub, fills the item, game and price texts, and wires confirm to
     * onClick. It also turns the dropdown row into a toggle for the other-payment popup. The
     * operator type selects the row's icon and label; for any other operator the layout defaults
     * stay.
     */
    private void showSmsView() {
        if (DKSingleSDKSettings.SCREEN_ORIENT == 0) {
            setLandscapeLayout(true);
        }

        payThirdPartStub = (ViewStub) findView(getViewId("dkPaySMSTip"));
        payThirdPartStub.inflate();
        goodsNameText = (TextView) findView(getViewId("dkTxtGoodsName"));
        gameNameText = (TextView) findView(getViewId("dkTxtGameName"));
        goodsPriceText = (TextView) findView(getViewId("dkTxtGoodsPrice"));
        warningText = (TextView) findView(getViewId("dkTxtWarning"));
        confirmButton = (Button) findView(getViewId("dkBtnConfirmPay"));
        confirmButton.setOnClickListener(this);

        if (null != propsInfo) {
            goodsNameText.setText(propsInfo.getTitle());
            gameNameText.setText(DateUtil.getGameName(context));
            goodsPriceText.setText(String.format(goodsPriceText.getText().toString(), propsInfo.getPrice()));
            // The warning text is also a format pattern, filled with the price.
            warningText.setText(String.format(warningText.getText().toString(), propsInfo.getPrice()));
        }

        dropdownView = findView(getViewId("dk_pay_dropdown"));
        dropdownView.setBackgroundResource(ResourceUtil.getDrawableId(context, "new_bg_popup1"));
        PhoneInfoUtil.Operator operatorType = PhoneInfoUtil.getOperatorType(context);
        if (PhoneInfoUtil.Operator.ChinaMobile == operatorType) {
            ((ImageView) dropdownView.findViewById(getViewId("dropdown_iv")))
                    .setImageResource(ResourceUtil.getDrawableId(context, "pay_sms_cm_icon"));
            ((TextView) dropdownView.findViewById(getViewId("dropdown_tv")))
                    .setText(context.getString(ResourceUtil.getStringId(context, "dk_payment_sms_cm")));
        } else if (PhoneInfoUtil.Operator.ChinaTelcom == operatorType) {
            ((ImageView) dropdownView.findViewById(getViewId("dropdown_iv")))
                    .setImageResource(ResourceUtil.getDrawableId(context, "pay_sms_ct_icon"));
            ((TextView) dropdownView.findViewById(getViewId("dropdown_tv")))
                    .setText(context.getString(ResourceUtil.getStringId(context, "dk_payment_sms_ct")));
        } else if (PhoneInfoUtil.Operator.ChinaUnicom == operatorType) {
            ((ImageView) dropdownView.findViewById(getViewId("dropdown_iv")))
                    .setImageResource(ResourceUtil.getDrawableId(context, "pay_sms_cu_icon"));
            ((TextView) dropdownView.findViewById(getViewId("dropdown_tv")))
                    .setText(context.getString(ResourceUtil.getStringId(context, "dk_payment_sms_cu")));
        }

        dropdownView.findViewById(getViewId("dropdown_arrow_iv")).setVisibility(View.GONE);

        // Choosing the popup entry dispatches ET_TransverseToOther, which is one of the two events
        // onRequestResult switches screens on.
        View.OnClickListener clickListenerOtherPay = new OtherPayClickListener(
                PayMainView.this);
        dropdownView.setOnClickListener(new DropdownClickListener(PayMainView.this, clickListenerOtherPay));
    }

    /**
     * Shows the in-view dialog pane instead of the SMS screen. The message holds the game name,
     * item title and price, and only the second button remains, serving as confirm. Unlike
     * showSmsView, this path reads propsInfo without a null check.
     */
    private void showSmsConfirmDialog() {
        if (DKSingleSDKSettings.SCREEN_ORIENT == 0) {
            setLandscapeLayout(true);
        }
        headerView.setVisibility(View.GONE);

        this.findView(ResourceUtil.getId(context, "dk_pay_dialog_pane")).setVisibility(View.VISIBLE);

        TextView tv = (TextView) this.findView(ResourceUtil.getId(context, "dk_dialog_tv_main"));
        tv.setText(String.format(
                "     您将购买    \"%s\"  %s,信息费%s元,需要发送一条短信%s元/条(不含通信费),是否确认？",
                DateUtil.getGameName(context), propsInfo.getTitle(),
                propsInfo.getPrice(), propsInfo.getPrice()));
        tv.setGravity(Gravity.NO_GRAVITY);
        this.findView(ResourceUtil.getId(context, "dk_dialog_btn1")).setVisibility(View.GONE);
        confirmButton = (Button) this.findView(ResourceUtil.getId(context, "dk_dialog_btn2"));
        confirmButton.setText("确认");
        confirmButton.setOnClickListener(this);

    }

    /**
     * Shows the loading indicator and then sends the device request with command 135.
     * QuickpayCallback hides the indicator and either shows an error or opens the quickpay view.
     */
    private void queryQuickpayBinding() {
        SdkInitManager
                .getInstance()
                .getStatsHelper()
                .getPayActivity()
                .showLoading("正在载入,请稍等...");

        String param = OrderRequestBuilder.getRequestBuilder().buildDeviceRequest();
        HttpClient.getInstance()
                .request("https://gamesdk.example/standalone/getQuickpayBindinglist", 135, param,
                        new QuickpayCallback(this));
    }

    /**
     * Errors for these events are not handled here.
     */
    @Override
    public void onRequestError(EventType event, int code) {
    }

    /**
     * Rebuilds the item and carrier Intent and switches screens. ET_TransverseToOther replaces the
     * copied PayResult with a fresh one from createOtherResult for the item price.
     * ET_TransverseToSMS keeps the copied fields and forces the SMS view type. Any other event
     * does nothing.
     */
    @Override
    public void onRequestResult(EventType event, Object data) {

        if (event == EventType.ET_TransverseToOther
                || event == EventType.ET_TransverseToSMS) {
            Intent intent = new Intent();
            intent.putExtra("cp_to_bridetra_data", propsInfo);
            intent.putExtra("cm_mdo_data", mdoData);
            intent.putExtra("cm_mm_data", mmData);
            intent.putExtra("cm_gb_data", gbData);

            PayResult viewValue = new PayResult();

            viewValue.setPropsId(channelPayInfo.getPropsId());
            viewValue.setThirdPay(channelPayInfo.getThirdPay());
            viewValue.setYeepayEnabled(channelPayInfo.isYeepayEnabled());
            viewValue.setPrice(channelPayInfo.getPrice());

            if (EventType.ET_TransverseToOther == event) {

                PayChannelRouter creator = new PayChannelRouter();
                viewValue = creator.createOtherResult(propsInfo.getPrice());
                intent.putExtra("channel_view_value", viewValue);
                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .showView(ViewType.VT_PayMainOtherView,
                                intent);
            } else if (EventType.ET_TransverseToSMS == event) {
                viewValue.setViewType(ViewType.VT_PayMainSMSView);
                intent.putExtra("channel_view_value", viewValue);
                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .showView(ViewType.VT_PayMainSMSView,
                                intent);
            }
        }
    }

    public void initOrder(GamePropsInfo propsInfo) {
        order = new PayOrder(context);
        order.setPrice(propsInfo.getPrice());
        order.setDescription(propsInfo.getTitle());
        order.setProductId(propsInfo.getPropsId());
        order.itemName = propsInfo.getTitle();
        order.extInfo = propsInfo.getUserdata();
        // A new order starts with status "0" and its start time in epoch milliseconds.
        order.setStatus("0");
        order.startTime = System.currentTimeMillis();
    }

    /**
     * Entry point for this view. data must be an Intent carrying the item under
     * cp_to_bridetra_data, and initOrder dereferences it. A restored view reuses the saved
     * PayResult, while a new one resolves it from the item and carrier data. The layout is
     * inflated into rootView before showPayView runs.
     */
    @Override
    public void setData(Object data) {
        Intent intent = (Intent) data;
        propsInfo = (GamePropsInfo) intent.getSerializableExtra("cp_to_bridetra_data");
        mdoData = (DKCMMdoData) intent.getSerializableExtra("cm_mdo_data");
        mmData = (DKCMMMData) intent.getSerializableExtra("cm_mm_data");
        gbData = (DKCMGBData) intent.getSerializableExtra("cm_gb_data");
        ybkData = (DKCMYBKData) intent.getSerializableExtra("cm_ybk_data");

        initOrder(propsInfo);

        if (isRestored) {
            channelPayInfo = (PayResult) intent.getSerializableExtra("channel_view_value");
        } else {
            PayChannelRouter creator = new PayChannelRouter();
            channelPayInfo =
                    creator.resolvePayChannel(propsInfo.getPropsId(), propsInfo.getPrice(), mdoData, mmData, gbData, ybkData, propsInfo.getThirdPay());
        }
        viewType = channelPayInfo.getViewType();
        rootView = (ViewGroup) View.inflate(context, ResourceUtil.getLayoutId(context, "dk_new_main_payview"), null);
        showPayView();
    }

    /**
     * Placeholder type only; setData replaces it with the PayResult's view type.
     */
    @Override
    protected void initViewType() {
        viewType = ViewType.VT_PayMainBaseView;
    }

    @Override
    protected void release() {
    }

    /**
     * Shows loading, sets alipay on the shared order and sends ET_GOAlipayView keyed by this view.
     */
    public void payWithAlipay() {
        SdkInitManager
                .getInstance()
                .getStatsHelper()
                .getPayActivity()
                .showLoading("");

        PayOrder payOrder = order;
        payOrder.setPayChannel("alipay");

        SdkInitManager
                .getInstance()
                .getStatsHelper()
                .getPayActivity()
                .sendViewEvent(viewType,
                        EventType.ET_GOAlipayView,
                        payOrder, getViewKey());
    }

    /**
     * Same flow as payWithAlipay, but with the tencentmm channel and ET_GOTencentMMView.
     */
    public void payWithTencentMM() {
        SdkInitManager
                .getInstance()
                .getStatsHelper()
                .getPayActivity()
                .showLoading("");

        PayOrder payOrder = order;
        payOrder.setPayChannel("tencentmm");

        SdkInitManager
                .getInstance()
                .getStatsHelper()
                .getPayActivity()
                .sendViewEvent(viewType,
                        EventType.ET_GOTencentMMView,
                        payOrder, getViewKey());
    }

    public void queryQuickpay() {
        queryQuickpayBinding();
    }

    /**
     * The request carries the channel id stored in CardChannelStore, using command 146.
     * GameCardCallback saves the returned list and opens the game-card view.
     */
    public void queryRechargeCards() {
        SdkInitManager
                .getInstance()
                .getStatsHelper()
                .getPayActivity()
                .showLoading("正在载入,请稍等...");
        int curChannelId = CardChannelStore.getInstance(context).getChannelId();
        String param = OrderRequestBuilder.getRequestBuilder().buildCheckInfoRequest(
                curChannelId);

        HttpClient.getInstance()
                .request("https://gamesdk.example/standalone/queryRechargeCardList",
                        146, param,
                        new GameCardCallback(this));
    }

    /**
     * The first confirm press skips the BanChecker check and always proceeds. Later presses are
     * dropped when BanChecker reports them as too soon.
     */
    private boolean firstClick = true;

    /**
     * Handles two kinds of click. The confirm button sends a confirm event chosen by viewType. Any
     * other view is a channel item whose tag names the channel. An unknown tag, or confirm on a
     * view type without a branch, does nothing.
     */
    @Override
    public void onClick(View v) {

        if (confirmButton == v) {
            if (firstClick) {
                firstClick = false;
            } else {
                if (BanChecker.isTooSoon()) {
                    return;
                }
            }

            // The order and the channel decision travel together to whichever handler receives the
            // event below.
            PayContext payContext = new PayContext();
            payContext.setOrder(order);
            payContext.setChannelInfo(channelPayInfo);

            if (viewType == ViewType.VT_PayMainSMSView) {
                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .showLoading("正在购买,请耐心等待...");

                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .sendViewEvent(viewType,
                                EventType.ET_ConfirmSendSMS,
                                payContext, getViewKey());
            } else if (viewType == ViewType.VT_PayWoShopView) {
                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .showLoading("正在购买,请耐心等待...");
                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .sendViewEvent(viewType,
                                EventType.ET_GOWoShopView,
                                payContext, getViewKey());
            } else if (viewType == ViewType.VT_PayWoReadView) {
                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .showLoading("正在购买,请耐心等待...");
                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .sendViewEvent(viewType,
                                EventType.ET_GOWoReaderView,
                                payContext, getViewKey());
            } else if (viewType == ViewType.VT_PayYBKView) {
                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .showLoading("正在购买,请耐心等待...");
                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .sendViewEvent(viewType,
                                EventType.ET_CM_YBK_VIEW,
                                payContext, getViewKey());
            }
        } else {

            // a click forwarded from the main layout skips the repeated-click check
            if (null != mainViewLayout && mainViewLayout == v) {

            } else {
                if (BanChecker.isTooSoon()) {
                    return;
                }
            }

            // Tags come from fillChannelItems, fillChannelTable or the single-channel path in
            // showPayView. A null tag matches no branch, and a tag that is not a String would
            // throw ClassCastException.
            String tag = (String) v.getTag();

            if ("alipay".equals(tag)) {
                payWithAlipay();
            } else if ("yeepay".equals(tag)) {
                // Yeepay opens the prepaid card view directly, with no network call.
                SdkInitManager
                        .getInstance()
                        .getStatsHelper()
                        .getPayActivity()
                        .showView(ViewType.VT_PayMainPrepaidCardView,
                                propsInfo);
            } else if ("quickpay".equals(tag)) {
                queryQuickpay();
            } else if ("tencentmm".equals(tag)) {
                payWithTencentMM();
            } else if ("gamecard".equals(tag)) {
                queryRechargeCards();
            }
        }
    }
}
