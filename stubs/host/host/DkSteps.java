/*
 * Stand-in for the game and the device around the DK SDK: ./start steps for the game's library
 * calls on SdkInitManager (as the README's example makes them), the device's SIM, network and SMS,
 * and the pay screens' channel items and drop-down.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCMYBKData;
import com.bridetra.platform.single.item.GamePropsInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

public final class DkSteps {

	private DkSteps() {
	}

	public static void register(Start start) {
		IDKSDKCallBack callback = response -> System.out.println("dk callback: " + response);
		// dk:initSDK=basic|pay, dk:init, dk:pause, dk:exit, dk:queryOrderStatus=ORDER, dk:uploadLocalData, dk:startDraw,
		// dk:pay=PRICE[,mdo][,mm][,gb][,ybk] (the item "pPRICE" with the game's data of those carrier channels)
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
			case "pay":
				String price = call[1].split(",")[0];
				sdk.pay(start.top(), new GamePropsInfo("p" + price, price, "金币x" + price, "order1"),
						call[1].contains(",mdo") ? new DKCMMdoData("p" + price, price, "DK0" + price, "10658008", "CH01") : null,
						call[1].contains(",mm") ? new DKCMMMData("300008", "MMKEY0001") : null,
						call[1].contains(",gb") ? new DKCMGBData("Demo", "Demo CP", "4000000000") : null,
						call[1].contains(",ybk") ? new DKCMYBKData() : null, callback);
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
		// sms:ok|error answers the SMS sent last as the phone's network would (the sent intent's result).
		Start.steps.put("sms", arg -> {
			ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
			sms.getSentIntent().send(app, "ok".equals(arg) ? Activity.RESULT_OK : SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		});
		// tag:TAG clicks the view tagged TAG: a pay channel's item (alipay, yeepay, quickpay, tencentmm, gamecard), a bank card.
		Start.steps.put("tag", arg -> start.top().getWindow().getDecorView().findViewWithTag(arg).performClick());
		// popup clicks the entry of the drop-down open on the screen ("other payment methods").
		Start.steps.put("popup", arg -> {
			View entry = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			System.out.println("popup: " + ((TextView) entry.findViewById(start.top().getResources().getIdentifier("dropdown_tv", "id", app.getPackageName()))).getText());
			entry.performClick();
		});
		// sleep:MS lets MS milliseconds of real time pass (for the SDK's java.util.Timer).
		Start.steps.putIfAbsent("sleep", arg -> Thread.sleep(Long.parseLong(arg)));
	}
}
