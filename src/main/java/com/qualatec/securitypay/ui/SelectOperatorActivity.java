/*
 * Asks the user for a phone number and returns it to the caller as the phoneNumber extra with
 * RESULT_OK. When started with isNoUi, it also builds its own PayHelper from the shared
 * PaySettings context and starts the payment itself, but only for type 2000. Leaving by the back
 * key or by onBack reports a cancel with code 2000 through a fresh PayHelper's callback.
 */
package com.qualatec.securitypay.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.qualatec.common.RequestHelper;
import com.qualatec.common.Resource;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.PayHelper;
import com.qualatec.securitypay.PaySettings;

/**
 * 运营商选择界面
 */
public class SelectOperatorActivity extends Activity {

	private boolean isNoUi;
	String order;
	private EditText txtPhoneNumber;
	private Button btnPay;
	private int payType;
	private PayHelper payHelper;

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (btnPay == v) {
				String phoneNumber = txtPhoneNumber.getText().toString().trim();
				// Input shorter than 11 characters after trimming just refocuses the field and
				// keeps the screen open.
				if (phoneNumber.length() < 11) {
					txtPhoneNumber.requestFocus();
				}
				else {
					Intent i = new Intent();
					i.putExtra("phoneNumber", phoneNumber);
					setResult(RESULT_OK, i);
					// finish only schedules the close, so the payment below still runs in this
					// handler.
					finish();

					if(isNoUi){
						payHelper = new PayHelper(order, PaySettings.getInstance().getContext(), true);
						if(payHelper.init()){
							payHelper.setOperatorAndProvince(phoneNumber);
							// Only type 2000 leads to a PHONEPAY payment; the default 0, or any
							// other value, pays nothing.
							switch(payType){
							    case 2000:
								    payHelper.pay(MobilePayerImpl.PayMethodType.PHONEPAY);
						    		break;
							    default:
								    break;
							}
						}
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		// Missing extras default to portrait, no isNoUi and type 0.
		boolean isVertical = intent.getBooleanExtra("isVertical", true);
		isNoUi = intent.getBooleanExtra("isNoUi", false);
		order = intent.getStringExtra("order");
		payType = intent.getIntExtra("type", 0);

		if (!isVertical) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(Resource.getLayout(this, "tw_selectoperator_hor"));
		}
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(Resource.getLayout(this, "tw_selectoperator_ver"));
		}

		btnPay = findViewById(Resource.getId(this, "btnPay"));
		btnPay.setOnClickListener(onClickListener);

		txtPhoneNumber = findViewById(Resource.getId(this, "txtPhoneNumber"));
	}
	
	private void onCancel(){
		// The cancel message is sent only if the helper initialises; otherwise the screen closes
		// without reporting anything.
		payHelper = new PayHelper(order, PaySettings.getInstance().getContext(), true);
		if (payHelper.init()) {
		    RequestHelper.sendMessage(payHelper.getCallback(), 2000, Resource.getString(this, "tw_paying_canceled"));	
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Back is consumed here so the cancel report is sent before closing; other keys keep their
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handled = true;
			onCancel();
			finish();
		}
		else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/**
	 * Has the public View-argument signature that a layout onClick attribute needs, and behaves
	 * like the back key.
	 */
	public void onBack(View v){
		onCancel();
		finish();
	}
}
