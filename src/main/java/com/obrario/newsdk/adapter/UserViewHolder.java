/*
 * Holds the three text views of one account row so recycled rows skip findViewById.
 */
package com.obrario.newsdk.adapter;

import android.widget.TextView;

class UserViewHolder {
	final UserListAdapter adapter;

	UserViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView userNameView;

	TextView recentGameView;

	TextView loginTimeView;

}
