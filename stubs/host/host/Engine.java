/*
 * Stand-in for the game's native engine (the native library is not part of this project).
 * The shadows of the `native` methods record each call here and answer plainly; the driver
 * methods play the engine's side: they run frames as the GL thread would.
 */
package host;

import com.cydevan.fusion.App;
import com.cydevan.fusion.MyLegacyRenderer;

import java.util.ArrayList;
import java.util.List;

public final class Engine {

	/** Native calls in the order they were made, e.g. "nativeInput(0, 10.0, 20.0, 0)". */
	public static final List<String> calls = new ArrayList<String>();
	/** What nativeUpdate answers; false makes the game quit. */
	public static boolean updateResult = true;
	/** What nativeGetPossibleOrientations answers: bits 1, 4 portrait, 2, 8 landscape. */
	public static int orientations = 0xF;
	/** Renderers whose surface was already handed to the engine. */
	private static final List<MyLegacyRenderer> surfaces = new ArrayList<MyLegacyRenderer>();

	private Engine() {
	}

	static synchronized void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++)
			call.append(i > 0 ? ", " : "").append(args[i] instanceof String ? "\"" + args[i] + "\"" : args[i]);
		calls.add(call.append(')').toString());
	}

	/**
	 * Runs n frames of the game activity's renderer: the surface first, then onDrawFrame. None
	 * while the activity is paused: its GL thread waits then.
	 */
	public static void frames(App app, int n) {
		if (!app.isResumed())
			return;
		MyLegacyRenderer renderer = app.m_view.m_renderer;
		if (!surfaces.contains(renderer)) {
			surfaces.add(renderer);
			int width = app.m_view.getWidth() > 0 ? app.m_view.getWidth() : 800;
			int height = app.m_view.getHeight() > 0 ? app.m_view.getHeight() : 480;
			renderer.onSurfaceChanged(null, width, height);
		}
		for (int i = 0; i < n && !app.isFinishing(); i++)
			renderer.onDrawFrame(null);
	}

	public static void reset() {
		calls.clear();
		surfaces.clear();
		updateResult = true;
		orientations = 0xF;
	}
}
