/*
 * Shows the quick payment screen for one item, either embedded with an SMS confirm panel or as a
 * channel list. setData reads the item and channel value from an Intent, builds a new order and
 * inflates the layout. initPayViews then hands the order, panel stack and hint container to
 * PayPanelBuilder. The package-visible fields are shared with the listener classes: the panel
 * stack and hint container drive back navigation, and the dropdown and popup fields drive the
 * other-channels popup.
 */
package com.bridetra.platform.single.payment.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.item.PayChannelItem;
import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.model.pay.PayResult;
import com.bridetra.platform.single.payment.panel.PanelViewStack;
import com.bridetra.platform.single.payment.panel.PayPanelBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.Prefs;
import com.bridetra.platform.single.util.RandomUtil;
import com.bridetra.platform.single.util.ResourceUtil;

import java.util.List;

public class QuickPayView extends BasePayView {
    View dropdownView;
    RelativeLayout hintContainer;
    PopupWindow channelPopup;
    GamePropsInfo propsInfo;
    PayResult channelValue;
    PanelViewStack payPanel;
    /**
     * Channel list for the non-embedded mode. It is static, starts null here and is passed as is
     * to showChannels.
     */
    public static List<PayChannelItem> payChannelList = null;
    private PayOrder orderInfo;
    private ViewStub hintStub;
    private TextView gameNameView;
    private TextView goodsNameView;
    private TextView goodsPriceView;
    private TextView warningView;
    private Logger log = Logger.getLogger(getClass().getName());
    /**
     * True selects the SMS confirm layout. False clears the hint container, hides the close
     * button, lists channels and lets handleBack pop panels.
     */
    private boolean embedded = false;

    public QuickPayView(Context context, boolean embedded) {
        super(context);
        this.embedded = embedded;
    }

    private void initPayViews() {
        initHeadButtons();
        initFootView();
        PayPanelBuilder builder = new PayPanelBuilder(context);
        // The same PanelViewStack goes to the builder and is kept here, so both back paths work on
        // the history the builder was given.
        payPanel = new PanelViewStack();
        builder.setViewHistory(payPanel);
        builder.setOrder(orderInfo);
        builder.setContainer(hintContainer);

        if (embedded) {
            initSmsView();
            builder.showQuickPay();
        } else {
            closeButton.setVisibility(View.GONE);
            builder.showChannels(payChannelList);
        }
        // Back clicks go to BackClickListener in both modes, while handleBack does not pop when
        // embedded.
        backButton.setOnClickListener(new BackClickListener(this));
    }

    private void initSmsView() {
        // Orientation value 0 triggers setLandscapeLayout(true).
        if (DKSingleSDKSettings.SCREEN_ORIENT == 0) {
            setLandscapeLayout(true);
        }
        hintStub = (ViewStub) findView(getViewId("dkPaySMSTip"));
        // The stub's layout is inflated first so the confirm button and text views below can be
        // found.
        hintStub.inflate();
        Button confirmButton = (Button) findView(getViewId("dkBtnConfirmPay"));
        goodsNameView = (TextView) findView(getViewId("dkTxtGoodsName"));
        gameNameView = (TextView) findView(getViewId("dkTxtGameName"));
        goodsPriceView = (TextView) findView(getViewId("dkTxtGoodsPrice"));
        warningView = (TextView) findView(getViewId("dkTxtWarning"));
        if (propsInfo != null) {
            goodsNameView.setText(propsInfo.getTitle());
            gameNameView.setText(DateUtil.getGameName(context));
            // The price view's current text serves as the format string, filled with the item's
            // price.
            goodsPriceView.setText(String.format(goodsPriceView.getText().toString(), propsInfo.getPrice()));
            warningView.setVisibility(View.GONE);
        }

        dropdownView = findView(getViewId("dk_pay_dropdown"));
        // The dropdown hides its icon and shows the label saved in preferences under display.
        dropdownView.findViewById(getViewId("dropdown_iv")).setVisibility(View.GONE);
        TextView dropdownLabel = (TextView) dropdownView.findViewById(getViewId("dropdown_tv"));
        dropdownLabel.setText(Prefs.getInstance(context).getString("display"));
        OtherChannelClickListener otherChannelListener = new OtherChannelClickListener(this);

        // A dropdown click opens the popup with OtherChannelClickListener as its item listener and
        // disables the confirm button until the popup closes.
        dropdownView.setOnClickListener(new ChannelDropdownListener(this, otherChannelListener, confirmButton));
    }

    public void initOrder(GamePropsInfo gamePropsInfo) {
        orderInfo = new PayOrder(context);
        // Unlike CardRechargeView, the 15-character random id is drawn once, here, with status
        // "0".
        orderInfo.setOrderId(RandomUtil.randomString(15));
        orderInfo.setPrice(gamePropsInfo.getPrice());
        orderInfo.setDescription(gamePropsInfo.getTitle());
        orderInfo.setProductId(gamePropsInfo.getPropsId());
        orderInfo.itemName = gamePropsInfo.getTitle();
        orderInfo.setPayChannel("quickpay");
        orderInfo.setStatus("0");
        orderInfo.startTime = System.currentTimeMillis();
        orderInfo.extInfo = gamePropsInfo.getUserdata();
    }

    @Override
    public void setData(Object payload) {
        Prefs.getInstance(context).putString("share_last_thirdpay", "quickpay");
        Intent intent = (Intent) payload;
        // The payload must be an Intent carrying the item and channel-value extras, the same keys
        // OtherChannelClickListener writes. The item is read right away by initOrder.
        propsInfo = (GamePropsInfo) intent.getSerializableExtra("cp_to_bridetra_data");
        channelValue = (PayResult) intent.getSerializableExtra("channel_view_value");
        initOrder(propsInfo);

        rootView = ((ViewGroup) View.inflate(context,
                ResourceUtil.getLayoutId(context, "dk_new_main_payview"), null));
        hintContainer = (RelativeLayout) rootView.findViewById(ResourceUtil.getId(context, "hintContainer"));
        if (embedded == false) {
            // Only the channel-list mode clears the container; in embedded mode it keeps whatever
            // the layout placed there.
            hintContainer.removeAllViews();
        }
        initPayViews();
    }

    @Override
    protected void initViewType() {
        viewType = ViewType.VT_PayQuickpayView;
    }

    @Override
    public boolean handleBack() {
        // Returns false, leaving the back press to the caller, when embedded or at the root panel.
        // Otherwise it swaps the popped panel into the container and returns true.
        boolean customCallback = embedded || payPanel.isAtRoot();
        if (customCallback == false) {
            hintContainer.removeAllViews();
            hintContainer.addView(payPanel.popView());
            return true;
        }
        return false;
    }
}
