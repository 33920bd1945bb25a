package com.bridetra.platform.single.payment.panel;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.item.PayChannelItem;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.util.Prefs;
import com.bridetra.platform.single.util.ResourceUtil;

import java.util.List;

/**
 * Builds the quick pay panels in the quick pay view: the list of bound bank cards, the confirm panel
 * of the chosen card, and the confirm button of the default card (its label kept as pref
 * "display", the card as "display_card": bank,number,token). A bound card pays through the card
 * server (tag 138), whose reply settles the order as a card order's query does.
 */
public class PayPanelBuilder {

    private final Context context;
    private PanelViewStack history;
    private PayOrder order;
    private RelativeLayout container;

    public PayPanelBuilder(Context context) {
        this.context = context;
    }

    public void setViewHistory(PanelViewStack history) {
        this.history = history;
    }

    public void setOrder(PayOrder order) {
        this.order = order;
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    /** The confirm button of the SMS-style panel pays with the default card. */
    public void showQuickPay() {
        container.findViewById(ResourceUtil.getId(context, "dkBtnConfirmPay")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String[] card = Prefs.getInstance(context).getString("display_card").split(",", -1);
                pay(new PayChannelItem(card[0], card[1], card[2]));
            }
        });
    }

    /** One button per bound card; a card opens its confirm panel. */
    public void showChannels(List<PayChannelItem> cards) {
        View panel = View.inflate(context, ResourceUtil.getLayoutId(context, "dk_payment_credit_bind"), null);
        LinearLayout list = (LinearLayout) panel.findViewById(ResourceUtil.getId(context, "dk_list_view_bind_credit"));
        for (final PayChannelItem card : cards) {
            Button item = new Button(context);
            item.setText(card.getLabel());
            item.setTag(card.getLabel());
            item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showConfirm(card);
                }
            });
            list.addView(item);
        }
        show(panel);
    }

    private void showConfirm(final PayChannelItem card) {
        View panel = View.inflate(context, ResourceUtil.getLayoutId(context, "dk_payment_default_bind"), null);
        ((TextView) panel.findViewById(ResourceUtil.getId(context, "lineText"))).setText(card.getLabel());
        panel.findViewById(ResourceUtil.getId(context, "id_btn_payment_default")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pay(card);
            }
        });
        history.push(container.getChildAt(0));
        show(panel);
    }

    private void show(View panel) {
        container.removeAllViews();
        container.addView(panel);
    }

    private void pay(PayChannelItem card) {
        Prefs.getInstance(context).putString("display", card.getLabel());
        Prefs.getInstance(context).putString("display_card", card.getBankName() + "," + card.getCardNo() + "," + card.getBindId());
        SdkInitManager.getInstance().getStatsHelper().getPayActivity().showLoading("正在购买,请耐心等待...");
        order.ensureRegistered();
        HttpClient.getInstance().request("https://gamesdk.example/standalone/bindCardPay", 138,
                OrderRequestBuilder.getRequestBuilder().buildBindPayRequest(card.getBindId(), order.getPrice(), order.getOrderId(), "",
                        card.getBankName(), card.getCardNo(), order.getDescription(), order.getPayChannel(), 0), order);
    }
}
