/*
 * Holds the views of one recharge grid cell and switches the cell between a selected look (chosen
 * background, blue text) and a normal look (plain background, grey text).
 */
package com.obrario.newsdk.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrario.newsdk.pay.ResourceUtil;

/*** 每一项的RechargeHolder*/
public class RechargeHolder {

	/** 背景View */
	RelativeLayout background;

	/** 标签 */
	ImageView labelView;

	/** 价格 */
	TextView priceView;

	/** 优惠价格 */
	TextView bonusView;

	/** 父对象 */
	final RechargeAdapter owner;

	public RechargeHolder(RechargeAdapter owner) {
		this.owner = owner;
	}

	/**设置被选中的样式*/
	public void select() {
		// Drawables are looked up by name through ResourceUtil, so both background names must
		// exist among the package resources.
		background.setBackgroundResource(ResourceUtil.getDrawableId("bg_item_recharge_choose")); // 选中的背景
		priceView.setTextColor(Color.parseColor("#0198e5"));
		bonusView.setTextColor(Color.parseColor("#33adeb"));
	}

	/**设置未被选中的样式*/
	public void deselect() {
		background.setBackgroundResource(ResourceUtil.getDrawableId("bg_item_recharge_normal"));

		int color = Color.parseColor("#777777");
		priceView.setTextColor(color);
		bonusView.setTextColor(color);
	}

}
