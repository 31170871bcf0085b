/*
 * Keeps a static list of opened activities so they can be finished together. Every registration
 * entry point funnels into addActivity, and logout and onPasswordChanged both start with
 * backToGame.
 */
package com.obrario.newsdk.pay;

import android.app.Activity;
import android.content.Intent;

import com.obrario.newsdk.activity.CommonLoginActivity;
import com.obrario.newsdk.activity.FAQActivity;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心各界面的栈：登记打开的界面，返回游戏时一并关闭
 */
public class AccountUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Walks from the end so removing entry i never shifts an entry not yet checked. Finishing
        // activities are dropped here before the new one is added.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) activities.remove(i);
        }
        // An activity registered twice stays in the list only once.
        if (!activities.contains(activity)) activities.add(activity);
    }

    /** 关闭所有登记的界面，回到游戏 */
    public static void backToGame() {
        // Activities already finishing are skipped so finish is not called on them again, and the
        // list is emptied afterwards either way.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }

    /** 退出账号：关闭用户中心，打开登录界面换账号登录 */
    public static void logout() {
        backToGame();
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        x.app().startActivity(new Intent(x.app(), CommonLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** 密码修改成功后关闭用户中心 */
    public static void onPasswordChanged() {
        backToGame();
    }

    public static void openFaq() {
        Intent intent = new Intent(x.app(), FAQActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        x.app().startActivity(intent);
    }

    /** 界面初始化时登记，返回游戏时关闭 */
    public static void initWindow(Activity activity) {
        addActivity(activity);
    }

    public static void initStatusBar(Activity activity) {
        addActivity(activity);
    }

    public static void setupWindow(Activity activity) {
        addActivity(activity);
    }
}
