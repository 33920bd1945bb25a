/*
 * Stand-in for China Telecom's SDK analytics agent (cn.egame.terminal.sdk.log.EgameAgent), which
 * is not part of this project: it only logs the pauses and resumes it is told of.
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

public class EgameAgent {

	public static void onPause(Context context) {
		Log.d("EgameAgent", "pause");
	}

	public static void onResume(Context context) {
		Log.d("EgameAgent", "resume");
	}
}
