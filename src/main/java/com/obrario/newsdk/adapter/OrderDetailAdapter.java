/*
 * Shows order records in a ListView, one row per OrderDetailInfo, and recycles row views through
 * OrderDetailHolder. Callers supply the list through setOrders and must trigger the redraw
 * themselves. The type given at construction picks the row format: 1212 prefixes a title read from
 * preferences and takes the currency suffix from pay_id, while any other type shows the money with
 * a yuan sign.
 */
package com.obrario.newsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrario.newsdk.bean.OrderDetailInfo;
import com.obrario.newsdk.pay.PrefsStore;
import com.obrario.newsdk.pay.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**订单内容的适配器*/
public class OrderDetailAdapter extends BaseAdapter {

	/**订单类型*/
	private int type;

	/**内容*/
	private List<OrderDetailInfo> orders;

	/**Activity的上下文对象*/
	private Context context;

	/** 日期格式化 */
	private SimpleDateFormat dateFormat;

	/**标题*/
	private String title;

	public OrderDetailAdapter(Context context, int type) {
		this.type = type;
		this.context = context;
		// The title is read only once, here, so later changes to the stored "title" value are not
		// seen by this adapter.
		title = PrefsStore.getStringOrNull(context, "title");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/** 转换日期 */
	private String formatTime(long time) {
		String result = "";
		try {
			if (dateFormat == null) {
				dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			}
			// addtime is in seconds while Date takes milliseconds, so a value of 5 becomes 5000
			// ms. Any exception during formatting returns the empty string.
			result = dateFormat.format(new Date(time * 1000));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**获取某一个订单的内容*/
	public OrderDetailInfo getOrder(int position) {
		return orders.get(position);
	}

	/**设置订单的内容*/
	public void setOrders(List<OrderDetailInfo> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		// A null list, as before setOrders is called, reads as empty.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailInfo message = orders.get(position);
		if (null == convertView) {
			OrderDetailHolder holder = new OrderDetailHolder(this);
			convertView = View.inflate(context, ResourceUtil.getLayoutId("item_order_detail"), null);

			holder.titleView = (TextView) convertView.findViewById(ResourceUtil.getIdId("tv_iod_title"));
			holder.payView = (TextView) convertView.findViewById(ResourceUtil.getIdId("tv_iod_pay_money"));
			holder.orderNoView = (TextView) convertView.findViewById(ResourceUtil.getIdId("tv_iod_order_number"));
			holder.timeView = (TextView) convertView.findViewById(ResourceUtil.getIdId("tv_iod_time_and_state"));

			convertView.setTag(holder);
		}

		OrderDetailHolder holder = (OrderDetailHolder) convertView.getTag();

		if (1212 == type) {
			holder.titleView.setText(title + "-" + message.getContactname()); // 根据订单的的类型设置标题
			String payId = message.getPay_id();
			// pay_id "0" marks a payment in 快玩币. Every other value, including null, is shown as 元,
			// so money 30 displays as "30.0 元".
			String suffix = "0".equals(payId) ? ".0 快玩币" : ".0 元"; // 后缀
			holder.payView.setText(message.getMoney() + suffix);
		} else {
			holder.titleView.setText(message.getMoney() + "\t"
					+ message.getContactname());
			holder.payView.setText("￥" + message.getMoney() + ".0");
		}

		holder.orderNoView.setText("订单号：" + message.getTrade_sn()); // 设置订单编号
		// Long.parseLong throws on a null or non-numeric addtime, and that exception is not caught
		// here.
		String addtime = formatTime(Long.parseLong(message.getAddtime())); // 设置订单时间
		holder.timeView.setText(addtime + "\t状态:" + message.getPayment()
				+ message.getStatus());

		return convertView;
	}
}
