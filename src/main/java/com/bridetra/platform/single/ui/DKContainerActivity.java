package com.bridetra.platform.single.ui;

import android.app.Activity;
import android.os.Bundle;

import com.bridetra.platform.single.init.SdkInitManager;

/** The pay container: the screen the pay views are shown in. */
public class DKContainerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkInitManager.getInstance().getStatsHelper().setPayActivity(this);
    }

    /** A payment has ended. */
    public void endPaying() {
    }

    /** The result dialog was closed: the pay screen ends. */
    public void onDialogDismissed() {
        finish();
    }
}
