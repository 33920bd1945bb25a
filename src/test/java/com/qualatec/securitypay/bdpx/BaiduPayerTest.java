package com.qualatec.securitypay.bdpx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;

import com.bridetra.platform.single.init.SdkFacadeImpl;
import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.suspend.SuspendManager;
import com.bridetra.platform.single.util.ExitDialog;
import com.qualatec.securitypay.IExitCallback;
import com.qualatec.securitypay.MobilePayer;
import com.qualatec.securitypay.MobilePayerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaiduPayerTest {

    @Test
    public void channel25ExitsAndRemovesTheFloatingWindowThroughTheDkSdk() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ReflectionHelpers.setStaticField(MobilePayerImpl.class, "channelid", "25");
        final List<String> heard = new ArrayList<String>();
        MobilePayer.twExit(game, new IExitCallback() {
            public void onConfirmExit() {
                heard.add("confirm");
            }

            public void onCancelExit() {
                heard.add("cancel");
            }
        });
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        exit.findViewById(game.getResources().getIdentifier("dk_btn_quit_game", "id", game.getPackageName())).performClick();
        assertEquals("[confirm]", heard.toString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        int floating = game.getResources().getIdentifier("dk_suspension_good_bt", "id", game.getPackageName());
        SdkFacadeImpl.getInstance().setAppContext(game);
        SuspendManager.getInstance().showSuspend(game, new DrawActivityInfo(1, 1, null, null));
        assertNotNull(game.findViewById(floating));
        MobilePayer.onDestroy(game);
        assertNull(game.findViewById(floating));
    }
}
