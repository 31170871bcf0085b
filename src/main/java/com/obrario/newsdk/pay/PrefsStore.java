/*
 * Keeps login, account and notice data in two SharedPreferences files. "upuser" (via getUserPrefs)
 * holds the user record, generic key values and the login counter. "loginment" holds service
 * contact numbers, the notice and the auto-login flag. Each writer builds an Editor and commits
 * synchronously, and each reader supplies a default for missing keys. A getter must read the same
 * file as the matching saver: getString, for example, reads only "upuser".
 */
package com.obrario.newsdk.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.obrario.newsdk.bean.NoticeInfo;
import com.obrario.newsdk.bean.ServeNumbersInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.bean.UserInfo;

public class PrefsStore {

    private static SharedPreferences getUserPrefs(Context context) {
        return context.getSharedPreferences("upuser", Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, Object value) {

        // Only Integer, String and Boolean values are written; any other type, or null, passes all
        // three checks and commits an unchanged file.
        SharedPreferences.Editor edit = getUserPrefs(context).edit();

        if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        }

        if (value instanceof String) {
            edit.putString(key, (String) value);
        }

        if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        }

        edit.commit();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences prefs = getUserPrefs(context);
        // -1 stands for a missing key, so a caller cannot tell it apart from a stored -1.
        int value = prefs.getInt(key, -1);
        return value;
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = getUserPrefs(context);
        String value = prefs.getString(key, defValue);
        return value;
    }


    public static void saveServeNumbers(Context context,ServeNumbersInfo serveInfo){

        SharedPreferences sp=context.getSharedPreferences("loginment",Context.MODE_PRIVATE);
        Editor edit=sp.edit();
        edit.putString("qqServe", serveInfo.getQq()) ;
        edit.putString("weixinServe", serveInfo.getWeixin()) ;
        edit.putString("telServe", serveInfo.getTel()) ;
        edit.commit();

    }
    public static ServeNumbersInfo getServeNumbers(Context context){

        SharedPreferences sp=context.getSharedPreferences("loginment",Context.MODE_PRIVATE);
        // Each default applies to a key that saveServeNumbers has never written.
        String qqServe=sp.getString("qqServe","10000000");
        String weixinServe=sp.getString("weixinServe","service_account");
        String telServe=sp.getString("telServe","000-00000000");
        ServeNumbersInfo item=new ServeNumbersInfo(qqServe, weixinServe, telServe);
        return item;
    }


    public static void saveUser(Context context,UserInfo userInfo,String pwd) {
        SharedPreferences prefs = getUserPrefs(context);

        Editor edit = prefs.edit();

        edit.putString("username", userInfo.getUsername() );
        edit.putString("password", pwd );

        edit.putString("userid",userInfo.getUserid() );
        edit.putString("sessionid",userInfo.getSessionid() );
        edit.putString("amount",userInfo.getAmount() );
        edit.putString("mobile",userInfo.getMobile() );
        edit.putString("headimg",userInfo.getHeadimg() );


        // The counter defaults to 1 and is incremented before storing, so the first saveUser
        // writes 2 and the next writes 3.
        int i = prefs.getInt("loginCount", 1);
        edit.putInt("loginCount", ++i);//登录次数

        edit.commit();
    }


    public static void saveNotice(Context context, NoticeInfo noticeInfo, boolean haveNotice) {

        SharedPreferences sp = context.getSharedPreferences("loginment",
                Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean("haveNotice",haveNotice);
        // The flag is written even when noticeInfo is null. The earlier content, title and other
        // keys then stay as they were, so saveNotice(context, null, true) makes getNotice rebuild
        // the previous notice.
        if(noticeInfo==null){
            edit.commit();
            return;
        }
        edit.putString("content", noticeInfo.getContent());
        edit.putString("thumb", noticeInfo.getThumb());
        edit.putString("title", noticeInfo.getTitle());
        edit.putString("type", noticeInfo.getType());
        edit.putString("url", noticeInfo.getUrl());

        edit.commit();
    }


    public static void saveAutoLogin(Context activity,boolean autoLogin){

        SharedPreferences sp = activity.getSharedPreferences("loginment",
                activity.MODE_PRIVATE);
        Editor edit = sp.edit();
        edit.putBoolean("autologin",autoLogin );
        edit.commit();
    }

    public static boolean isAutoLogin(Context activity){
        SharedPreferences sp = activity.getSharedPreferences("loginment",
                activity.MODE_PRIVATE);
        return sp.getBoolean("autologin", false);
    }

    public static NoticeInfo getNotice(Context context) {

        SharedPreferences sp=context.getSharedPreferences("loginment",Context.MODE_PRIVATE);
        NoticeInfo no=null;
        boolean havenotice=sp.getBoolean("haveNotice", false);
        // Returns null unless the flag is true. If the flag is true but the fields were never
        // saved, the NoticeInfo holds null fields.
        if(havenotice){
            String content=sp.getString("content",null);
            String thumb=sp.getString("thumb",null) ;
            String title=sp.getString("title",null) ;
            String type=sp.getString("type",null) ;
            String url=sp.getString("url",null) ;
            no=new NoticeInfo(content, thumb, title, type, url,havenotice);
        }

        return no;
    }

    /**
     *  从SP中获取用户登陆信息
     */
    public static User getUser(Context context) {
        SharedPreferences sp=getUserPrefs(context);
        String username=sp.getString("username", null);
        // A User is built only when both username and password are non-empty; otherwise the method
        // returns null.
        if(!TextUtils.isEmpty(username)){
            String password=sp.getString("password", null);
            if(!TextUtils.isEmpty(password)){
                User user=new User(username, password);
                return user;
            }
        }

        return null;
    }

    public static String getStringOrNull(Context context, String key) {
        // Reads from "upuser" with a null default, whereas getString takes the caller's default.
        return getUserPrefs(context).getString(key, null);
    }
}
