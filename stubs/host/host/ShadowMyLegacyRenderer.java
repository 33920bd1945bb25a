/*
 * Stand-in for the native engine's side of MyLegacyRenderer's `native` methods (see Engine).
 */
package host;

import com.cydevan.fusion.MyLegacyRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MyLegacyRenderer.class)
public class ShadowMyLegacyRenderer {

	@Implementation
	public boolean nativeConfig(String saveFolder) {
		Engine.record("nativeConfig", saveFolder);
		return true;
	}

	@Implementation
	public void nativeInput(int input, float x, float y, int pointerIndex) {
		Engine.record("nativeInput", input, x, y, pointerIndex);
	}

	@Implementation
	public void nativeInputAxis(int axis, float value, int pointerIndex) {
		Engine.record("nativeInputAxis", axis, value, pointerIndex);
	}

	@Implementation
	public void nativeKeyInput(int key, int action, int uchar, int pointerIndex) {
		Engine.record("nativeKeyInput", key, action, uchar, pointerIndex);
	}

	@Implementation
	public void nativeLoadFromUrl(String url) {
		Engine.record("nativeLoadFromUrl", url);
	}

	@Implementation
	public boolean nativeInit(int width, int height) {
		Engine.record("nativeInit", width, height);
		return true;
	}

	@Implementation
	public boolean nativeUpdate() {
		Engine.record("nativeUpdate");
		return Engine.updateResult;
	}

	@Implementation
	public boolean nativeResize(int width, int height) {
		Engine.record("nativeResize", width, height);
		return true;
	}

	@Implementation
	public void nativeDeinit() {
		Engine.record("nativeDeinit");
	}

	@Implementation
	public void nativePause() {
		Engine.record("nativePause");
	}

	@Implementation
	public void nativeResume() {
		Engine.record("nativeResume");
	}

	@Implementation
	public int nativeGetPossibleOrientations() {
		Engine.record("nativeGetPossibleOrientations");
		return Engine.orientations;
	}
}
