/*
 * Paged list of promoted games. The first page comes from AccountApi.getSpreadGames into
 * loadCallback, and later pages come from loadNextPage, which posts a page number and a count of 6
 * into loadMoreCallback. The list, footer, adapter and page counter are package-visible for the
 * scroll listener and callbacks built with this activity. onResume uses the static install fields
 * of AppChangeReciver to switch a game's row to its "open" state.
 */
package com.obrario.newsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obrario.newsdk.AccountApi;
import com.obrario.newsdk.adapter.RecommendGameAdapter;
import com.obrario.newsdk.adapter.RecommendGameHolder;
import com.obrario.newsdk.receiver.AppChangeReciver;
import com.obrario.newsdk.pay.ResourceUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 推广游戏
 */

public class RecommendGameActivity extends Activity implements View.OnClickListener {

    private ImageView backView;

    ListView listView;
    View footerView;
    RecommendGameAdapter adapter;

    /**
     * Page 1 is the initial request; loadNextPage increments before sending, so its first call
     * asks for page 2.
     */
    int page = 1;

    AbsListView.OnScrollListener scrollListener = new RecommendScrollListener(this);

    private Callback.CommonCallback<String> loadCallback = new RecommendFirstPageCallback(this);

    private Callback.CommonCallback<String> loadMoreCallback = new RecommendMoreCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId("activity_recommend_game"));
        initViews();
    }

    private void initViews() {
        backView = (ImageView) this.findViewById(ResourceUtil.getIdId("iv_arg_back"));
        listView = (ListView) this.findViewById(ResourceUtil.getIdId("lv_arg"));
        footerView = View.inflate(this, ResourceUtil.getLayoutId("footer_loading"), null);
        // The loading footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);

        adapter = new RecommendGameAdapter(this);
        listView.setAdapter(adapter);

        backView.setOnClickListener(this);

        AccountApi.getSpreadGames(loadCallback);
    }

    final void loadNextPage() {
        page++;
        String url = "http://www.gamesite.example/index.php?m=member&c=android3&a=spreadGame";
        RequestParams params = new RequestParams(url);
        // Sent without cookies, as a form POST carrying page and count.
        params.setUseCookie(false);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("count", "6");
        org.xutils.x.http().post(params, loadMoreCallback);
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        // 检查新安装的应用
        if (AppChangeReciver.addedAppName != null) {
            // 刷新下载按钮
            int index = adapter.indexOfTitle(AppChangeReciver.addedAppName);
            // Cleared right after lookup, so each install is handled once even when its row is not
            // on screen.
            AppChangeReciver.addedAppName = null;

            View row = listView.getChildAt(index - listView.getFirstVisiblePosition()); // null when scrolled out of view
            // The index is checked against -1 before the row is used; with -1 the child offset is
            // out of range anyway.
            if (-1 != index && row != null) {
                RecommendGameHolder tag = (RecommendGameHolder) row.getTag();
                if (AppChangeReciver.addedPackage != null) {
                    // The package name is saved into the row once and then cleared like the app
                    // name.
                    tag.savePackageName(AppChangeReciver.addedPackage);
                    AppChangeReciver.addedPackage = null;
                }
                tag.showOpenState();
            }
        }
        super.onResume();
    }
}
