/*
 * Uses the selected page index as the child index in the tab group, so tabs and pages must match
 * in order and count.
 */
package com.obrario.newsdk.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/*** 滑动翻页时选中对应的记录标签*/
class RecordPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final RecordActivity activity;

    RecordPageChangeListener(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) activity.tabGroup.getChildAt(position)).setChecked(true);
    }
}
