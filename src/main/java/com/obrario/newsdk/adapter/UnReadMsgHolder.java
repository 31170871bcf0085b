/*
 * Holds one message row's views and handles its delete button. A click removes the message from
 * the adapter's list and records its id in pendingMsgId. When the DAO finds a delete id for that
 * message, it sends the server request that DeleteMsgCallback answers.
 */
package com.obrario.newsdk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.dao.ReadMsgDao;
import com.obrario.newsdk.pay.LogUtil2;

/**
 * 未读消息的ViewHolder
 * 
 */
public class UnReadMsgHolder implements View.OnClickListener {
	/** 创建时间 */
	TextView timeView;
	/** 消息标题 */
	TextView titleView;
	/** 删除按钮 */
	ImageView deleteView;
	/** 未读标志 */
	View circleView;

	/** 当前item在ListView中的位置 */
	int position;

	/** 父对象 */
	final UnReadMsgAdapter owner;

	public UnReadMsgHolder(UnReadMsgAdapter owner) {
		this.owner = owner;
		// -1 marks a holder not yet bound to a row; clicks are ignored until setPosition runs.
		this.position = -1;
	}

	/** 展示删除按钮 */
	public void showDelete() {
		circleView.setVisibility(View.GONE);
		deleteView.setVisibility(View.VISIBLE);
	}

	/** 设置位置 */
	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (-1 != position) {
			// The list entry is removed at once, before the server replies, and this code does not
			// restore it if the request fails.
			UnReadMsgInfo removedMsg = owner.messages.remove(position);

			owner.notifyDataSetChanged(); // 刷新ListView

			if (owner.msgStore == null) {
				owner.msgStore = new ReadMsgDao(owner.activity);
			}
			owner.pendingMsgId = removedMsg.getId();
			String deleteMsgId = owner.msgStore.findDeletedMsgId(owner.pendingMsgId);
			
			LogUtil2.log("正在删除消息" + deleteMsgId);
			
			// When no delete id is found, no request is sent and pendingMsgId stays set.
			if (!TextUtils.isEmpty(deleteMsgId)) {
				AccountApi.deleteMessage(owner.activity, owner.deleteCallback,
						deleteMsgId);
			}
		}
	}
}
