/*
 * Stand-in for the engine's side of the Weibo social service: ./start steps that make the
 * engine's calls into SinaWeiboService on a thread of their own, as the engine's GL thread does,
 * and record the answers of the callbacks as calls the engine received.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydevan.skynest.socialnetwork.SinaWeiboService;
import com.cydevan.skynest.socialnetwork.SocialServiceObject;
import com.cydevan.skynest.socialnetwork.SocialServiceRequest;
import com.cydevan.skynest.socialnetwork.SocialServiceResponse;

import java.util.Collections;

public final class WeiboSteps {

	private static Start start;
	private static SinaWeiboService service;
	private static volatile int answers;

	private WeiboSteps() {
	}

	public static void register(Start start) {
		WeiboSteps.start = start;
		Start.steps.put("weibo-login", arg -> engine(() -> service.login(
				(error, success) -> answer("weibo login: " + (success ? "success" : "failed")), null)));
		Start.steps.put("weibo-logout", arg -> engine(() -> service.logout()));
		Start.steps.put("weibo-profile", arg -> request(new SocialServiceRequest.SocialGetUserProfileRequest()));
		Start.steps.put("weibo-friends", arg -> request(new SocialServiceRequest.SocialGetFriendsRequest("full".equals(arg)
				? SocialServiceRequest.SocialGetFriendsRequest.RequestType.FULL : SocialServiceRequest.SocialGetFriendsRequest.RequestType.ID_ONLY)));
		Start.steps.put("weibo-share", arg -> {
			java.util.Map<String, String> form = Servers.form(arg);
			request(new SocialServiceRequest.SocialSharingRequest(form.get("text"), form.get("url"), form.get("image"),
					Collections.singletonMap("Weibo", form.get("mention"))));
		});
	}

	private interface Call {
		void run() throws Exception;
	}

	/**
	 * Runs the engine's call on its own thread, once the answer of a sign-in the user allowed has come
	 * (the user waits up to 10 s for it). The first call creates the service before, as
	 * `new SinaWeiboService(null)` in a frame of its own, and lets its setup run on the UI thread.
	 */
	private static void engine(Call call) throws Exception {
		for (int i = 0; i < 200 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "WeiboAuthorize".equals(t.getName())); i++)
			Thread.sleep(50);
		start.settle();
		if (service == null) {
			onGLThread(() -> service = new SinaWeiboService(null));
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (service != null)
			onGLThread(call);
	}

	private static void onGLThread(Call call) throws InterruptedException {
		Thread thread = new Thread(() -> {
			try {
				call.run();
			} catch (Exception e) {
				answer("weibo: " + e);
			}
		}, "GLThread");
		thread.start();
		thread.join();
	}

	/** Makes the request and waits (up to 10 s) for its answer, delivering the UI thread's work meanwhile. */
	private static void request(final SocialServiceRequest request) throws Exception {
		int before = answers;
		engine(() -> service.startRequest(request, new SocialServiceRequest.Callback() {
			@Override
			public void onStarted(SocialServiceRequest started) {
				answer("weibo request started: " + started.getClass().getSimpleName());
			}

			@Override
			public void onCompleted(SocialServiceResponse response) {
				answer("weibo answer: " + describe(response));
				answers++;
			}
		}));
		for (int i = 0; i < 400 && answers == before; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
	}

	private static void answer(String line) {
		synchronized (Engine.class) {
			Engine.calls.add(line);
		}
	}

	private static String describe(SocialServiceResponse response) {
		StringBuilder text = new StringBuilder(response.serviceName());
		SocialServiceObject object = response.object();
		if (object instanceof SocialServiceObject.SocialUserProfile) {
			SocialServiceObject.SocialUserProfile profile = (SocialServiceObject.SocialUserProfile) object;
			text.append(", profile ").append(user(profile)).append(" token ").append(profile.token());
		} else if (object instanceof SocialServiceObject.SocialUserList) {
			text.append(", users [");
			for (SocialServiceObject.SocialUser user : ((SocialServiceObject.SocialUserList) object).users())
				text.append(text.charAt(text.length() - 1) == '[' ? "" : "; ").append(user(user));
			text.append(']');
		} else if (object instanceof SocialServiceObject.SocialSharingResult) {
			text.append(", status ").append(((SocialServiceObject.SocialSharingResult) object).statusId());
		}
		if (response.error() != null)
			text.append(", error ").append(response.error().code()).append(": ").append(response.error().message());
		return text.toString();
	}

	private static String user(SocialServiceObject.SocialUser user) {
		return user.id() + (user.login().isEmpty() ? "" : " @" + user.login() + " " + user.name() + " " + user.imageURL());
	}
}
