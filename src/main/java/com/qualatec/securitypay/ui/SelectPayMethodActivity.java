/*
 * Shows the goods name, price and available payment methods of an order and starts the chosen
 * payment. ALIPAY pays at once. PHONEPAY first checks for a SIM card and a known operator; when
 * the operator is unknown, it opens SelectOperatorActivity for a phone number and pays once that
 * returns RESULT_OK. Closing this screen reports code 2000 through MobilePayerImpl.onPayCallback.
 */
package com.qualatec.securitypay.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatec.common.DeviceUtil;
import com.qualatec.common.RequestHelper;
import com.qualatec.common.Resource;
import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.PayHelper;
import com.qualatec.securitypay.PaySettings;

/**
 * 选择付费方式界面
 */
public class SelectPayMethodActivity extends Activity {

	public final static int REQUEST_SELECT_OPERATOR_AND_PROVINCE = 1;
	private String phoneNumber = null;
	private boolean isVertical;
	private PayGridView lvPayMethods;
	private PayHelper payHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		isVertical = intent.getBooleanExtra("isVertical", true);
		// SCREEN_ORIENTATION_BEHIND follows the activity beneath, so isVertical only picks the
		// layout here.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
		if (!isVertical) {
			setContentView(Resource.getLayout(this, "tw_selectpaymethod_hor"));
		}
		else {
			setContentView(Resource.getLayout(this, "tw_selectpaymethod_ver"));
		}

		String order = intent.getStringExtra("order");
		payHelper = new PayHelper(order, this, false);
		// If init fails, the labels and list are never filled, so no payment can start from this
		// screen.
		if (payHelper.init()) {
			TextView tvGoods = findViewById(Resource.getId(this, "tvGoods"));
			String goods = payHelper.getGoodsName();
			// A missing name or amount shows as an empty string rather than null.
			if(null == goods){
				goods="";
			}
			tvGoods.setText(Resource.getString(this, "tw_label_goodsname") + goods);
			
			TextView tvMoney = findViewById(Resource.getId(this, "tvMoney"));
			String money =payHelper.getMoney();
			if(null == money){
				money="";
			}
			tvMoney.setText(String.format(Resource.getString(this, "tw_label_money"), money));

			lvPayMethods = findViewById(Resource.getId(this, "lvPayMethods"));
			
			PayMethodAdapter adapter = new PayMethodAdapter(this, Resource.getLayout(this, "tw_paymethod_item"),
					payHelper.getPayMethodTypeList());
			lvPayMethods.setAdapter(adapter);
			lvPayMethods.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PayMethodType key = (PayMethodType) lvPayMethods.getItemAtPosition(position);

					switch (key) {
					case ALIPAY: {
						payHelper.pay(key);
						break;
					}

					case PHONEPAY:
						PaySettings settings;
						try {
							settings = PaySettings.getInstance();
							String simOperator = settings.getOperators();

							// The SIM check comes first: without a SIM, code 1027 is sent and
							// nothing else happens, even if an operator is known.
							if (!DeviceUtil.getSimState(SelectPayMethodActivity.this)) {
								RequestHelper.sendMessage(payHelper.getCallback(), 1027, Resource.getString(SelectPayMethodActivity.this,"tw_err_simcard"));
							}
							else if (simOperator == null || simOperator.length() == 0) {
								Intent intent = new Intent(SelectPayMethodActivity.this, SelectOperatorActivity.class);
								intent.putExtra("isVertical", isVertical);
								// isNoUi is not passed, so the operator screen only returns the
								// number and this activity makes the payment in onActivityResult.
								intent.putExtra("order", getIntent().getStringExtra("order"));
								startActivityForResult(intent, REQUEST_SELECT_OPERATOR_AND_PROVINCE);
							}
							else {
								payHelper.pay(key);
							}
						}
						catch (Exception e) {
							// Any exception from the settings or the checks is printed and shown
							// as a long toast instead of reaching the caller.
							System.out.println(e.toString());
							Toast.makeText(SelectPayMethodActivity.this, e.toString(), Toast.LENGTH_LONG).show();
						}
						break;

					default:
						break;
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Check which request we're responding to
		switch (requestCode) {
		case REQUEST_SELECT_OPERATOR_AND_PROVINCE:
			// A cancelled operator screen returns no data and is ignored here; that screen sends
			// its own cancel message.
			if (RESULT_OK == resultCode){
				phoneNumber = data.getStringExtra("phoneNumber");
				payHelper.setOperatorAndProvince(phoneNumber);
				payHelper.pay(PayMethodType.PHONEPAY);
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity first, and the 2000 callback with null data follows.
		super.onBackPressed();
		MobilePayerImpl.onPayCallback(2000, null);
	}

	public void onBack(View v) {
		MobilePayerImpl.onPayCallback(2000, null);
		finish();
	}
}
