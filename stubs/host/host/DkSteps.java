/*
 * Steps of ./start for the DK SDK: the game's library calls on SdkInitManager (as the README's
 * example makes them), and the device's SIM and network.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.item.DKCMMMData;

import org.robolectric.RuntimeEnvironment;

public final class DkSteps {

	private DkSteps() {
	}

	public static void register(Start start) {
		IDKSDKCallBack callback = response -> System.out.println("dk callback: " + response);
		// dk:initSDK=basic|pay, dk:init, dk:pause, dk:exit, dk:queryOrderStatus=ORDER, dk:uploadLocalData, dk:startDraw
		Start.steps.put("dk", arg -> {
			String[] call = (arg + "=").split("=", -1);
			SdkInitManager sdk = SdkInitManager.getInstance();
			switch (call[0]) {
			case "initSDK":
				boolean pay = call[1].equals("pay");
				sdk.initSDK(start.top(), true, pay ? DKPlatformSettings.SdkMode.SDK_PAY : DKPlatformSettings.SdkMode.SDK_BASIC,
						pay ? new DKCMMMData("300008", "MMKEY0001") : null, null, callback);
				break;
			case "init":
				sdk.init(start.top(), callback);
				break;
			case "pause":
				sdk.pause(start.top(), callback);
				break;
			case "exit":
				sdk.exit(start.top(), callback);
				break;
			case "queryOrderStatus":
				sdk.queryOrderStatus(start.top(), call[1], 1, callback);
				break;
			case "uploadLocalData":
				sdk.uploadLocalData(start.top(), callback);
				break;
			case "startDraw":
				sdk.startDraw(callback);
				break;
			default:
				throw new IllegalArgumentException("unknown dk call " + arg);
			}
		});
		Context app = RuntimeEnvironment.getApplication();
		// sim:MCCMNC puts a SIM of that operator in the phone (46000 China Mobile, 46001 Unicom, 46003 Telecom); sim:none takes it out.
		Start.steps.put("sim", PaySteps::setSim);
		// offline: the phone has no network, and the DK SDK's server cannot be reached.
		Start.steps.put("offline", arg -> {
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			DkServer.offline = true;
		});
		// sleep:MS lets MS milliseconds of real time pass (for the SDK's java.util.Timer).
		Start.steps.putIfAbsent("sleep", arg -> Thread.sleep(Long.parseLong(arg)));
	}
}
