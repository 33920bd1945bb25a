package com.qualatec.securitypay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of pay methods (layouts tw_selectpaymethod_*).
 */
public class PayGridView extends GridView {

	public PayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
