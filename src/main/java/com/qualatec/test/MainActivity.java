/*
 * A test screen that drives the MobilePayer API from buttons. The buttons run two pay flows, a
 * catalog dump, a goods lookup, a music flag check, a more-games screen and an update check.
 * MobilePayer.init runs in onCreate before any listener is attached. onResume, onPause and the
 * back key are also forwarded to MobilePayer. Results come back through callbacks or return values
 * and are shown as toasts.
 */
package com.qualatec.test;

import android.app.Activity;
import android.app.DownloadManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cydevan.angrybirds.dl.R;
import com.qualatec.securitypay.IExitCallback;
import com.qualatec.securitypay.IPayCallback;
import com.qualatec.securitypay.IUpdateCallback;
import com.qualatec.securitypay.MobilePayer;

import java.util.UUID;

import org.json.JSONObject;

public class MainActivity extends Activity {

	private Button btnPay;
	private Button noUiPay;
	private Button more;
	private Button music;
	private Button loadCatalog;
	private Button getGoodsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dk_notification_with_custom_icon);
		// Initialised before any listener is set, so every button below can call MobilePayer.
		MobilePayer.init(this);
		btnPay = findViewById(R.id.button1);
		noUiPay = findViewById(R.id.button2);

		music = findViewById(R.id.button4);
		more = findViewById(R.id.button3);

		loadCatalog = findViewById(R.id.button5);
		getGoodsInfo = findViewById(R.id.button6);
		loadCatalog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(MainActivity.this,
						MobilePayer.loadCatalog(), Toast.LENGTH_LONG).show();
			}
		});

		getGoodsInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks up goods id 3, and a null result shows nothing.
				String goods = MobilePayer.getGoodsFromGoodsId("3");
				if (goods != null)
					Toast.makeText(MainActivity.this, goods,
							Toast.LENGTH_LONG).show();
			}
		});

		music.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(MainActivity.this,
						String.valueOf(MobilePayer.isCmccMusicEnabled()), Toast.LENGTH_LONG).show();
			}

		});
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// More games opens only when viewMoreGameststate returns true.
				if (MobilePayer.viewMoreGameststate())
					MobilePayer.viewMoreGames(MainActivity.this);
			}
		});

		noUiPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The order number is the first 17 characters of a random UUID string, hyphens
				// included; for example 3f2a9c10-7b4d-4e21-... becomes 3f2a9c10-7b4d-4e2.
				final String orderNumber = UUID.randomUUID().toString()
						.substring(0, 17);

				JSONObject msg = new JSONObject();
				try {
					// The request is a JSON object with payCode and orderNumber, passed to pay as
					// its string form.
					msg.put("payCode", "14010001");
					msg.put("orderNumber", orderNumber);
				} catch (Exception e1) {
				}

				IPayCallback callback = new IPayCallback() {

					@Override
					public void onPayCallback(int code, String msg,
							String orderNumber) {
						// Codes 0 and 2000 show the order number, 1000 shows the message text, and
						// any other code shows both the code and the message.
						switch (code) {
						case 0:
							Toast.makeText(MainActivity.this,
									"orderNumber " + orderNumber,
									Toast.LENGTH_LONG).show();
							break;
						case 1000:
							Toast.makeText(MainActivity.this, msg,
									Toast.LENGTH_LONG).show();

							break;
						case 2000:
							Toast.makeText(MainActivity.this,
									"orderNumber " + orderNumber,
									Toast.LENGTH_LONG).show();
							break;
						default:
							Toast.makeText(MainActivity.this, code + " " + msg,
									Toast.LENGTH_LONG).show();
							break;
						}
					}
				};
				System.out.println(msg.toString());
				// Unlike the other pay button, this call passes an extra int argument of 2000.
				MobilePayer.pay(msg.toString(), MainActivity.this, callback,
						2000);
			}
		});

		btnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				final String orderNumber = UUID.randomUUID().toString()
						.substring(0, 17);

				JSONObject msg = new JSONObject();
				try {
					msg.put("payCode", "20020001");
					msg.put("orderNumber", orderNumber);
				} catch (Exception e1) {
				}

				IPayCallback callback = new IPayCallback() {

					@Override
					public void onPayCallback(int code, String msg,
							String orderNumber) {
						switch (code) {
						case 0:
							Toast.makeText(MainActivity.this,
									"orderNumber " + orderNumber,
									Toast.LENGTH_LONG).show();
							break;
						// The codes are handled as in the other pay button, except that 1000
						// prefixes the message with "msg ".
						case 1000:
							Toast.makeText(MainActivity.this, "msg " + msg,
									Toast.LENGTH_LONG).show();

							break;
						case 2000:
							Toast.makeText(MainActivity.this,
									"orderNumber " + orderNumber,
									Toast.LENGTH_LONG).show();
							break;
						default:
							Toast.makeText(MainActivity.this, code + " " + msg,
									Toast.LENGTH_LONG).show();
							break;
						}
					}
				};

				MobilePayer.pay(msg.toString(), MainActivity.this, callback);
			}
		});

		findViewById(R.id.button7).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The final argument ORs NETWORK_MOBILE and NETWORK_WIFI, allowing the download
				// over either network type.
				MobilePayer.checkUpdate(MainActivity.this, new IUpdateCallback() {

		 			@Override
					public void onUpdateResult(boolean forcedUpdate,
							int updateStatusCode, int curVersionCode,
							int latestVersionCode, String updateInfo) {
						// With forcedUpdate set, status codes 4 and 7 finish the activity, and the
						// update info toast below is shown for every status.
						switch (updateStatusCode) {
						case 4:
						case 7: {
							if(forcedUpdate){
								MainActivity.this.finish();
							}
						}
							break;
						default:
							break;
						}
						Toast.makeText(MainActivity.this, updateInfo, Toast.LENGTH_SHORT).show();
					}
				}, DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			}
		});
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lifecycle calls are forwarded to MobilePayer after the superclass call.
		MobilePayer.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobilePayer.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes to MobilePayer's exit flow only when twExitstate is true, and
			// returning true consumes the key so default back handling does not close the
			// activity; otherwise the default behaviour applies.
			if (MobilePayer.twExitstate()) {
				MobilePayer.twExit(this, new IExitCallback() {

					@Override
					public void onConfirmExit() {
						MainActivity.this.finish();
						// finish alone would leave the process running, so System.exit(0) ends it
						// once exit is confirmed.
						System.exit(0);
					}

					@Override
					public void onCancelExit() {
						Toast.makeText(MainActivity.this, "test",
								Toast.LENGTH_SHORT).show();
					}
				});
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
