package com.cydevan.skynest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydevan.fusion.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTrackSdkTest {

	@Test
	public void loadsTheNamedSdkOnceStartsItAndForwardsTheLifecycleUntilDestroyed() {
		ActivityController<App> controller = Robolectric.buildActivity(App.class).setup();
		AppTrackSdk track = new AppTrackSdk();
		track.load("NoSuch", "accept", "app-42");
		assertNull(track.delegate);
		track.load("StandInTrack", "accept", "app-42");
		track.load("StandInTrack", "again", "app-43");
		controller.pause().resume();
		track.destroy();
		controller.pause();
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StandInTrackSdk"))
			calls.add(item.msg);
		assertEquals(Arrays.asList("start(accept, app-42)", "pause()", "resume()", "stop()"), calls);
	}
}
