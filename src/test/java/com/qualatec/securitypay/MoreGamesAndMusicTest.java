package com.qualatec.securitypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.cydevan.angrybirds.dl.R;
import com.qualatec.test.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesAndMusicTest {

	@Test
	public void moreGamesShowsTheCarrierPageOnChannels12And14Only() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the build's channel (1) has no more-games page
		activity.findViewById(R.id.button3).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		// China Mobile's channel, as a config with channelsId 12 would set it
		ReflectionHelpers.setStaticField(MobilePayerImpl.class, "channelid", "12");
		activity.findViewById(R.id.button3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog page = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(page.isShowing());
		assertEquals("More games", shadowOf(page).getTitle());
		// China Telecom's
		page.dismiss();
		ReflectionHelpers.setStaticField(MobilePayerImpl.class, "channelid", "14");
		activity.findViewById(R.id.button3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() != page && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void musicShowsTheBillingSdksSetting() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.button4).performClick();
		assertEquals("true", ShadowToast.getTextOfLatestToast());
	}
}
