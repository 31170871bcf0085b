/*
 * Shows a list of order records, where the "type" argument picks which of two lists is requested.
 * The first onCreateView inflates the layout, builds an OrderDetailAdapter and calls
 * AccountApi.getOrderList with a RecordFragmentCallback. That callback later writes progressBar,
 * emptyView and adapter straight from this fragment to show the result.
 */
package com.obrario.newsdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.adapter.OrderDetailAdapter;
import com.obrario.newsdk.pay.LogUtil2;
import com.obrario.newsdk.pay.ResourceUtil;

import org.xutils.common.Callback;

public class RecordFragment extends Fragment {

    /**
     * Cached across onCreateView calls, so the layout is inflated and the request is sent only
     * once per fragment instance.
     */
    private View rootView;
    /**
     * These fields are package-private so RecordFragmentCallback can update them when the response
     * arrives.
     */
    OrderDetailAdapter adapter;
    ProgressBar progressBar;
    TextView emptyView;

    /**
     * The bundle is expected to carry a "type" string, which onCreateView reads.
     */
    public static RecordFragment newInstance(Bundle bundle) {
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        LogUtil2.logWithTag("RecordFragment",bundle.getString("type"));


        if (rootView == null) {
            rootView = inflater.inflate(ResourceUtil.getLayoutId("fragment_record"), container, false);
            //加载中...
            progressBar = (ProgressBar) rootView.findViewById(ResourceUtil.getIdId("pb_fr_loading"));
            //没有数据...
            emptyView = (TextView) rootView.findViewById(ResourceUtil.getIdId("tv_fr_no_data"));
            //列表
            ListView recordList = (ListView) rootView.findViewById(ResourceUtil.getIdId("lv_fr_data"));
            // A type of "xiaofei" requests list 0 with adapter mode 1212. Any other value,
            // including a missing type, requests list 1 with mode 6969.
            if ("xiaofei".equals(bundle.getString("type"))) {
                adapter = new OrderDetailAdapter(getActivity(), 1212);
                AccountApi.getOrderList(0, getActivity(), callback);

            } else {
                adapter = new OrderDetailAdapter(getActivity(), 6969);
                AccountApi.getOrderList(1, getActivity(), callback);

            }
            recordList.setAdapter(adapter);
        }


        return rootView;
    }

    /**
     * This field initializer runs at construction, before onCreateView, so the callback exists
     * when getOrderList is called.
     */
    private Callback.CommonCallback<String> callback = new RecordFragmentCallback(this);
}
