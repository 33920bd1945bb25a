/*
 * Supplies the rows of a payment method list, one button per PayMethodType, and reuses recycled
 * row views through a ViewHolder stored as the view's tag.
 */
package com.qualatec.securitypay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.qualatec.common.Resource;
import com.qualatec.securitypay.MobilePayerImpl;

/**
 * adapter for payment method list
 */
public class PayMethodAdapter extends ArrayAdapter<MobilePayerImpl.PayMethodType> {

	private int resId;
	private Context ctx;

	public PayMethodAdapter(Context context, int textViewResourceId, MobilePayerImpl.PayMethodType[] objects) {
		super(context, textViewResourceId, objects);

		ctx = context;
		// resId is the row layout inflated for each new row, not a text view id; that layout must
		// contain a view named btnPayMethod.
		resId = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder holder = null;

		if (null == convertView) {
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(resId, parent, false);

			holder = new ViewHolder();
			holder.btn = rowView.findViewById(Resource.getId(ctx, "btnPayMethod"));
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		MobilePayerImpl.PayMethodType type = getItem(position);
		// Types other than ALIPAY and PHONEPAY keep iconId 0, which leaves the button with no left
		// drawable.
		int iconId = 0;
		switch (type) {
			case ALIPAY: {
				iconId = Resource.getDrawable(ctx, "tw_ali_pay");
				break;
			}

			case PHONEPAY: {
				iconId = Resource.getDrawable(ctx, "tw_phone_pay");
				break;
			}

			default:
				break;
		}

		// Icon and text are set on every call, so a recycled row never keeps the previous item's
		// content.
		holder.btn.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
		holder.btn.setText(type.toString(ctx));

		return rowView;
	}

	static class ViewHolder {
		public Button btn;
	}
}
