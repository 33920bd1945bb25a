package com.bridetra.platform.single.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.platform.single.constant.EventType;
import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.ResourceUtil;

/**
 * A screen of the pay container (DKContainerActivity): setData builds rootView from its payload, and
 * the container hands it the answers of the requests it started (onRequestResult / onRequestError),
 * found by its view key.
 */
public abstract class BaseView implements View.OnClickListener {

    public Context context;
    public ViewType viewType;
    protected ViewGroup rootView;
    protected View headerView;
    private boolean backEnabled = true;

    public BaseView(Context context) {
        this.context = context;
        initViewType();
    }

    protected abstract void initViewType();

    protected abstract void refreshView();

    public abstract void setData(Object data);

    public abstract void onRequestError(EventType event, int errorCode);

    public abstract void onRequestResult(EventType event, Object data);

    /** Frees what the view holds. */
    protected void release() {
    }

    /** Whether the view used the back key itself. */
    public boolean handleBack() {
        return false;
    }

    protected void bindClicks() {
    }

    @Override
    public void onClick(View view) {
    }

    public View getRootView() {
        return rootView;
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public int getViewId(String name) {
        return ResourceUtil.getId(context, name);
    }

    /** The key the container finds this view by when a request's answer comes back. */
    public int getViewKey() {
        return hashCode();
    }

    public boolean isLandscape() {
        return DKSingleSDKSettings.SCREEN_ORIENT == 0;
    }

    /** Landscape screens take the whole width. */
    public void setLandscapeLayout(boolean landscape) {
        rootView.setMinimumWidth(landscape ? context.getResources().getDisplayMetrics().widthPixels : 0);
    }

    /** Shows or hides the title bar (layout dk_dialog_header). */
    public void showHeader(boolean show) {
        headerView = (View) findView(getViewId("dkMainHeadBack")).getParent();
        headerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isBackEnabled() {
        return backEnabled;
    }

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    /** A hidden view hands the payment on (to a carrier SDK or another screen) and has nothing to show. */
    public boolean isVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
