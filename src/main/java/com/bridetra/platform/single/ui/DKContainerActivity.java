package com.bridetra.platform.single.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.bridetra.platform.single.constant.EventType;
import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.model.pay.PayContext;
import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.payment.channel.SmsPayTask;
import com.bridetra.platform.single.payment.channel.YeeCardPayTask;
import com.bridetra.platform.single.payment.ui.CardRechargeView;
import com.bridetra.platform.single.payment.ui.GameCardPayView;
import com.bridetra.platform.single.payment.ui.LoadingDialog;
import com.bridetra.platform.single.payment.ui.PayMainView;
import com.bridetra.platform.single.payment.ui.QuickPayView;
import com.bridetra.platform.single.util.RandomUtil;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.view.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

import cn.cmgame.billing.api.GameInterface;
import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;
import mm.purchasesdk.PurchaseCode;

/**
 * The pay container: it shows one pay view at a time (the last one opened; back returns to the one
 * before), runs the requests the views ask for and hands the answers back to them.
 */
public class DKContainerActivity extends Activity {

    private final ArrayList<BaseView> views = new ArrayList<BaseView>();
    private ViewGroup container;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInitManager.getInstance().getStatsHelper().setPayActivity(this);
        setContentView(ResourceUtil.getLayoutId(this, "dk_container"));
        container = (ViewGroup) findViewById(ResourceUtil.getId(this, "dk_viewcontainer"));
        showView(ViewType.values()[getIntent().getIntExtra("sdk_view_id", 0)], getIntent());
    }

    /** Opens the view of the type with its payload (an Intent, or the GamePropsInfo for the card views). */
    public void showView(ViewType type, Object payload) {
        BaseView view;
        switch (type) {
            case VT_PayMainBaseView:
                view = new PayMainView(this, false);
                break;
            case VT_PayMainOtherView:
            case VT_PayMainSMSView:
                view = new PayMainView(this, true);
                break;
            case VT_PayMainPrepaidCardView:
                view = new CardRechargeView(this);
                break;
            case VT_PayMainGameCardView:
                view = new GameCardPayView(this);
                break;
            case VT_PayQuickpayView:
                view = new QuickPayView(this, false);
                break;
            case VT_PayQuickpayDefaultView:
                view = new QuickPayView(this, true);
                break;
            default:
                return;
        }
        views.add(view);
        view.setData(payload);
        // setData may have opened the next view already, or closed this one.
        if (current() == view) {
            attach(view);
        }
    }

    private BaseView current() {
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    private void attach(BaseView view) {
        container.removeAllViews();
        container.addView(view.getRootView());
    }

    /**
     * Closes the view on top and shows the one before it; when there is none to show (or it only
     * handed the payment on), the user has left the payment: 3014 and the container ends.
     */
    public void closeCurrentView() {
        if (!views.isEmpty()) {
            views.remove(views.size() - 1);
        }
        BaseView previous = current();
        if (previous != null && previous.isVisible() && previous.isBackEnabled()) {
            attach(previous);
        } else if (!isFinishing()) {
            SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3014, null);
            finish();
        }
    }

    /** A view asks for a step of its payment; the answers come back through onEvent / StatsHelper.reportEvent. */
    public void sendViewEvent(ViewType viewType, EventType event, Object data, int viewKey) {
        switch (event) {
            case ET_BackToLastView:
                closeCurrentView();
                break;
            case ET_ConfirmSendSMS:
                new SmsPayTask().execute(data);
                break;
            case ET_UploadYeeCardPay:
            case ET_StartYeeCardPay:
                new YeeCardPayTask().execute(viewType, event, data, viewKey);
                break;
            case ET_GOCMMMView:
                final PayOrder mmOrder = handedOn(data);
                Purchase.getInstance().order(this, mmOrder.getProductId(), 1, mmOrder.getOrderId(), false, new OnPurchaseListener() {
                    public void onInitFinish(int code) {
                    }

                    public void onBillingFinish(int code, HashMap result) {
                        settle(mmOrder, code == PurchaseCode.WEAK_ORDER_OK || code == PurchaseCode.WEAK_ORDER_OK_TIMEOUT);
                    }
                });
                break;
            case ET_GOCMGBView:
                final PayOrder gbOrder = handedOn(data);
                GameInterface.doBilling(this, true, true, gbOrder.getProductId(), gbOrder.getOrderId(), new GameInterface.IPayCallback() {
                    public void onResult(int resultCode, String billingIndex, Object obj) {
                        settle(gbOrder, resultCode == 1);
                    }
                });
                break;
            default:
                // The wallets (alipay, tencentmm), Wo store/reader and ybk: their SDKs are not part
                // of this build, so the order fails as when the SDK refuses it.
                settle(handedOn(data), false);
        }
    }

    /** The order a view hands on to a carrier SDK or wallet, with an id of its own. */
    private static PayOrder handedOn(Object data) {
        PayOrder order = data instanceof PayOrder ? (PayOrder) data
                : data instanceof PayContext ? ((PayContext) data).getPayOrder()
                : (PayOrder) ((Intent) data).getSerializableExtra("order");
        if (order.getOrderId() == null) {
            order.setOrderId(RandomUtil.randomString(15));
        }
        return order;
    }

    /** What the SDK answered: paid, or failed (then a hidden view, which only handed it on, ends the container). */
    private void settle(PayOrder order, boolean paid) {
        if (paid) {
            order.succeeded = true;
            order.completePayment(true);
            return;
        }
        order.failOrder(0);
        if (current() != null && !current().isVisible()) {
            finish();
        }
    }

    /** The answer of a request a view started. */
    public void onEvent(ViewType viewType, EventType event, Object data, int viewKey) {
        BaseView view = findView(viewKey);
        if (view != null) {
            view.onRequestResult(event, data);
        }
    }

    public BaseView findView(int viewKey) {
        for (BaseView view : views) {
            if (view.getViewKey() == viewKey) {
                return view;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        BaseView view = current();
        if (view != null && (!view.isBackEnabled() || view.handleBack())) {
            return;
        }
        closeCurrentView();
    }

    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showMessage(message);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** A payment has ended: the screen waits no more. */
    public void endPaying() {
        hideLoading();
    }

    /** The result dialog was closed: the pay screen ends. */
    public void onDialogDismissed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
