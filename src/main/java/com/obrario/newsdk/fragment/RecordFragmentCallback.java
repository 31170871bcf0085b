/*
 * Handles the order-list response for RecordFragment. It hides the loading bar, parses the JSON
 * into OrderDetailInfoRes with Gson, and then either gives the orders to the fragment's adapter or
 * shows the empty view. It writes the fragment's fields directly, so it relies on onCreateView
 * having set them before the request went out.
 */
package com.obrario.newsdk.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.OrderDetailInfo;
import com.obrario.newsdk.bean.OrderDetailInfoRes;
import com.obrario.newsdk.pay.CommonUtil;
import com.obrario.newsdk.pay.LogUtil2;

import java.util.List;

import org.xutils.common.Callback;

/*default*/ class RecordFragmentCallback implements Callback.CommonCallback<String> {
    final RecordFragment fragment;

    RecordFragmentCallback(RecordFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(String result) {
       LogUtil2.log(result);
        fragment.progressBar.setVisibility(View.GONE);

        OrderDetailInfoRes orderrecordinfo = new Gson().
                fromJson(result,OrderDetailInfoRes.class);
        // A result code of 1 means success. Any other code shows the empty view and toasts the
        // error text from the response.
        if (1 == orderrecordinfo.getResult()) {
            List<OrderDetailInfo> orders = orderrecordinfo.getOrderlist();
            // A null or empty order list on success is shown the same way as no data.
            if (orders != null && orders.size() > 0) {

                fragment.adapter.setOrders(orders);
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
            CommonUtil.showToast(orderrecordinfo.getError());
        }
    }


    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.emptyView.setText("加载失败...");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {


    }

    @Override
    public void onFinished() {

    }

}
