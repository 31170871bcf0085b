/*
 * Lists a user's messages with their time and subject, showing either an unread dot or a delete
 * button according to each message's status. Each row's UnReadMsgHolder is its own delete click
 * listener. Deleting goes through the ReadMsgDao and the single deleteCallback kept here, and
 * pendingMsgId carries the message id from the holder to DeleteMsgCallback.
 */
package com.obrario.newsdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.newsdk.bean.UnReadMsgInfo;
import com.obrario.newsdk.dao.ReadMsgDao;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.ResourceUtil;

import java.util.List;

import org.xutils.common.Callback;

/**
 * 未读消息适配器
 *
 */
public class UnReadMsgAdapter extends BaseAdapter {

    /**
     * Created lazily by UnReadMsgHolder on the first delete click; null until then.
     */
    ReadMsgDao msgStore;
    /**
     * Id of the message being deleted, whose local row goes; cleared by DeleteMsgCallback only
     * after a successful response.
     */
    String pendingMsgId;
    /**
     * One callback serves every delete request, so it reads whatever pendingMsgId holds when the
     * reply arrives.
     */
    Callback.CommonCallback<String> deleteCallback = new DeleteMsgCallback(this);
    /**
     * 上下文对象
     */
    Activity activity;
    /**
     * 消息的集合
     */
    List<UnReadMsgInfo> messages;

    public UnReadMsgAdapter(Activity context) {
        this.activity = context;
    }

    /**
     * 根据索引获取消息
     */
    public UnReadMsgInfo getMessage(int position) {
        return messages.get(position);
    }

    /**
     * 设置消息的集合
     */
    public void setMessages(List<UnReadMsgInfo> messages) {
        this.messages = messages;
    }

    @Override
    public int getCount() {
        // A null list, as before setMessages is called, reads as empty.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnReadMsgInfo message = messages.get(position);
        if (null == convertView) {
            UnReadMsgHolder holder = new UnReadMsgHolder(this);
            convertView = View.inflate(activity, ResourceUtil.getLayoutId("item_my_msg"), null);

            holder.timeView = (TextView) convertView.findViewById(ResourceUtil.getIdId("tv_imm_time"));
            holder.titleView = (TextView) convertView.findViewById(ResourceUtil.getIdId("tv_imm_title"));
            holder.deleteView = (ImageView) convertView.findViewById(ResourceUtil.getIdId("iv_imm_delete_msg"));
            holder.circleView = convertView.findViewById(ResourceUtil.getIdId("v_imm_circle"));

            convertView.setTag(holder);
        }

        UnReadMsgHolder holder = (UnReadMsgHolder) convertView.getTag();

        // inputtime is in seconds; appending "000" turns it into milliseconds as text before
        // parsing, so 12 becomes "12000".
        String time = CommonUtil.formatTime(Long.parseLong(message.getInputtime() + "000"));
        holder.timeView.setText(time);
        holder.titleView.setText(message.getSubject());

        // 根据消息的状态进行对[未读]红点以及[删除]按钮的显示隐藏
        if (message.getStatus() == 0) {// 未读
            holder.circleView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);
        } else {// 已读
            holder.circleView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        // Position and listener are set on every bind because a recycled row's holder would
        // otherwise keep the index of the row it showed before.
        holder.setPosition(position);
        holder.deleteView.setOnClickListener(holder);
        return convertView;
    }
}
