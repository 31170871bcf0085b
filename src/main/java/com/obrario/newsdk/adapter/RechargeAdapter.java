/*
 * Backs the recharge grid with six fixed prices and, when an exchange ratio is given, a matching
 * list of coin amounts computed per price. getView recycles RechargeHolder cells, marks the third
 * cell as recommended and applies the selected style to the first.
 */
package com.obrario.newsdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/*** 充值对话框中的列表gridView的适配器*/
public class RechargeAdapter extends BaseAdapter {

	/**商品的价格数组*/
	private String[] prices = { "10", "30", "100", "200", "500", "1000" };

	/** 价格对应的代金券集合*/
	private List<String> bonusList;
	
	/** 上下文对象 */
	private Context context;

	public RechargeAdapter(Context context, String ratio) {
		this.context = context;
		// A null or "0" ratio skips loadBonus and leaves bonusList null, so every cell hides its
		// coin amount.
		if (ratio != null && !ratio.equals("0")) {
			loadBonus(ratio);
		}
	}

	/**获取某一项的价格*/
	public String getPrice(int position) {
		return prices[position];
	}

	/*** 根据快玩币与人民币的比例，计算出代金券金额集合*/
	public void loadBonus(String ratio) {
		// The list is rebuilt from scratch on each call, so calling again with a new ratio
		// replaces the old amounts instead of appending to them.
		bonusList = new ArrayList<String>();
		for (int i = 0; i < prices.length; i++) {
			String price = prices[i];

			// 价格 和 比例 计算出代金卷
			int bonus = CommonUtil.calcPoints(price, ratio);

			bonusList.add(bonus + "");
		}
		LogUtil2.log(bonusList.toString());

		// Redraws the grid so cells already on screen pick up the new amounts.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return prices.length;
	}

	@Override
	public Object getItem(int position) {
		return getPrice(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			RechargeHolder holder = new RechargeHolder(this);
			convertView = View.inflate(context, ResourceUtil.getLayoutId("item_recharge"), null);
			holder.background = (RelativeLayout) convertView
					.findViewById(ResourceUtil.getIdId("rl_bg_ir"));
			holder.labelView = (ImageView) convertView
					.findViewById(ResourceUtil.getIdId("iv_ir_tuijian_label"));
			holder.priceView = (TextView) convertView
					.findViewById(ResourceUtil.getIdId("tv_ir_price"));
			holder.bonusView = (TextView) convertView
					.findViewById(ResourceUtil.getIdId("tv_ir_discount_price"));

			convertView.setTag(holder);
		}

		RechargeHolder holder = (RechargeHolder) convertView.getTag();
		holder.priceView.setText(prices[position] + "元");

		// Shown on the third row only; hidden again when a recycled view shows another row.
		if (2 == position) { // 第三个是推荐的
			holder.labelView.setVisibility(View.VISIBLE);
		} else {
			holder.labelView.setVisibility(View.GONE);
		}

		// 显示相应的代金券金额，如果没有代金券集合，则不显示
		if (bonusList != null && bonusList.size() > 0) {
			holder.bonusView.setVisibility(View.VISIBLE);
			holder.bonusView.setText("到账" + bonusList.get(position) + "币");
		} else {
			holder.bonusView.setVisibility(View.GONE);
		}

		// Only row 0 is given the selected style here; this method makes no deselect call for any
		// other row.
		if (position == 0) { // 默认选中的是第一个
			holder.select();
		}

		return convertView;
	}
}
