/*
 * Lists saved accounts. Each row shows the username, plus the last game and a relative login time
 * when both of those are present.
 */
package com.obrario.newsdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.pay.ResourceUtil;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
	Context context;
	List<User> users;

	public UserListAdapter(Context context, List<User> users) {
		this.context = context;
		this.users = users;
	}

	/**
	 * loginTime must be epoch milliseconds as a decimal string, or parseLong throws. Up to one
	 * minute, and any future time, gives "刚刚". After that it counts minutes under an hour, hours
	 * under a day, and days from 1 to 7, and shows 7 days for anything older. Example: 90 minutes
	 * gives minutes 90 and hours 1, so "1小时前".
	 */
	private String formatLoginTime(String loginTime) {
		long intervalTime = System.currentTimeMillis()
				- Long.parseLong(loginTime);
		long minutes = intervalTime / 1000 / 60;
		if (minutes <= 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		}

		long hours = intervalTime / 1000 / 60 / 60;
		if (hours < 24) {
			return hours + "小时前";
		} else {
			long days = intervalTime / 1000 / 60 / 60 / 24;
			if (days < 8) {
				return days + "天前";
			} else {
				return "7天前";
			}
		}

	}

	public User getUser(int position) {
		return users.get(position);
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		User user = users.get(position);
		UserViewHolder vh = null;
		// A holder is made only when a row is inflated, and it is kept as the row's tag so
		// recycled rows reuse it.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					ResourceUtil.getLayoutId("item_choose"), null);
			vh = new UserViewHolder(this);
			vh.userNameView = (TextView) convertView.findViewById(ResourceUtil
					.getIdId("tv_choose_user"));
			vh.recentGameView = (TextView) convertView
					.findViewById(ResourceUtil.getIdId("tv_ic_recent_game"));
			vh.loginTimeView = (TextView) convertView
					.findViewById(ResourceUtil.getIdId("tv_ic_login_time"));
			convertView.setTag(vh);
		}
		vh = (UserViewHolder) convertView.getTag();
		vh.userNameView.setText(user.getUsername());
		String gamename = user.getGamename();
		String logintime =user.getLogintime();
		// Both visibilities are set in each branch because a recycled row may still show the
		// previous account's game.
		if (!TextUtils.isEmpty(gamename) && !TextUtils.isEmpty(logintime)) {
			vh.recentGameView.setVisibility(View.VISIBLE);
			vh.loginTimeView.setVisibility(View.VISIBLE);
			vh.recentGameView.setText(gamename);
			vh.loginTimeView.setText(formatLoginTime(logintime));
		} else {
			vh.recentGameView.setVisibility(View.GONE);
			vh.loginTimeView.setVisibility(View.GONE);
		}

		return convertView;
	}

}
