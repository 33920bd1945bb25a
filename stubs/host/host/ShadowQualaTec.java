/*
 * Stand-in for the native engine's side of the QualaTec bridge's `native` callbacks: records the
 * exit choice, the audio flag, the notices and the sign-up result the engine is handed (see Engine).
 */
package host;

import com.cydevan.fusion.QualatecModule.QualaTec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(QualaTec.class)
public class ShadowQualaTec {

	@Implementation
	protected static void onContentReceived(String notice) {
		Engine.record("onContentReceived", notice);
	}

	@Implementation
	protected static void onExitResult(boolean exit) {
		Engine.record("onExitResult", exit);
	}

	@Implementation
	protected static void onFetchedAudioSettings(boolean isAudioEnabled) {
		Engine.record("onFetchedAudioSettings", isAudioEnabled);
	}

	@Implementation
	protected static void onUseActivity(boolean toUse) {
		Engine.record("onUseActivity", toUse);
	}
}
