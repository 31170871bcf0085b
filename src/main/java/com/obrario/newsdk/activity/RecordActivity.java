/*
 * Record screen with two tabs, 消费记录 and 充值记录, each backed by a RecordFragment in a ViewPager.
 * Checking a tab sets the title and moves the pager to the tab's index, so fragment order has to
 * match tab order. The tab group is package-visible for the page-change listener built with this
 * activity, and that listener is removed in onDestroy.
 */
package com.obrario.newsdk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.newsdk.adapter.GamePagerAdapter;
import com.obrario.newsdk.fragment.RecordFragment;
import com.obrario.newsdk.pay.AccountUtil;
import com.obrario.newsdk.pay.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends FragmentActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private ImageView backView;  // 返回按钮
    private TextView gameNameView;  // 游戏名称
    private TextView titleView;  // 充值记录 或 消费记录

    /**
     * Package-visible so RecordPageChangeListener can reach the tabs.
     */
    RadioGroup tabGroup;  // 充值记录 或 消费记录
    private ViewPager viewPager;

    private ViewPager.OnPageChangeListener pageChangeListener = new RecordPageChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("activity_record"));
        AccountUtil.addActivity(this);
        initViews();
    }

    private void initViews() {
        backView = (ImageView) this.findViewById(ResourceUtil.getIdId("iv_htwbbg_back"));
        titleView = (TextView) this.findViewById(ResourceUtil.getIdId("tv_htwbbg_title"));
        gameNameView = (TextView) this.findViewById(ResourceUtil.getIdId("tv_htwbbg_bgame"));

        tabGroup = (RadioGroup) this.findViewById(ResourceUtil.getIdId("rg_ar_record"));
        viewPager = (ViewPager) this.findViewById(ResourceUtil.getIdId("vp_ar_record"));
        List<RecordFragment> fragments = createFragments();

        GamePagerAdapter pagerAdapter = new GamePagerAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Listeners are registered before the first tab is checked, so the setChecked call at the
        // end sets the title and moves the pager to page 0.
        tabGroup.setOnCheckedChangeListener(this);
        backView.setOnClickListener(this);
        gameNameView.setOnClickListener(this);

        RadioButton radioButton = (RadioButton) tabGroup.getChildAt(0);
        radioButton.setChecked(true);
    }

    private List<RecordFragment> createFragments() {
        List<RecordFragment> fragments = new ArrayList<>();
        RecordFragment fragment;
        Bundle args;
        for (int i = 0; i < 2; i++) {
            args = new Bundle();
            // Index 0 gets "xiaofei" and index 1 gets "chongzhi", matching tab 0 (消费记录) and tab 1
            // (充值记录), because onCheckedChanged passes the tab index straight to setCurrentItem.
            args.putString("type", i == 0 ? "xiaofei" : "chongzhi");
            fragment = RecordFragment.newInstance(args);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View radioButton = group.findViewById(checkedId);
        int radioButtonIndex = group.indexOfChild(radioButton);
        // Any index other than 0, including -1 for a view that is not found, shows the recharge
        // title.
        if (radioButtonIndex == 0) {
            titleView.setText("消费记录");
        } else {
            titleView.setText("充值记录");
        }
        viewPager.setCurrentItem(radioButtonIndex);
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        } else if (v == gameNameView) {
            AccountUtil.backToGame();
        }
    }

    @Override
    protected void onDestroy() {
        if (pageChangeListener != null) {
            // Detached before super.onDestroy so the pager no longer calls into this activity.
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        super.onDestroy();
    }
}
