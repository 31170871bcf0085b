/*
 * Holds the four text views of one order row so getView can refill a recycled row without looking
 * them up again.
 */
package com.obrario.newsdk.adapter;

import android.widget.TextView;

/*** 充值订单明细的Holder*/
class OrderDetailHolder {

	/**标题*/
	TextView titleView;

	/**支付*/
	TextView payView;

	/**订单编号*/
	TextView orderNoView;

	/**订单时间与状态*/
	TextView timeView;

	/**父对象*/
	final OrderDetailAdapter owner;

	OrderDetailHolder(OrderDetailAdapter owner) {
		this.owner = owner;
	}

}
