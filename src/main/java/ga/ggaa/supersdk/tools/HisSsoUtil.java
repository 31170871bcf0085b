/*
 * Keeps the last login and a history of logins as JSON files in a directory on external storage.
 * sso.dat holds one JSON object for the most recent save, and hs.dat holds a JSON array of
 * accounts with the newest first. SaveUserInfo first loads the history into the instance's cached
 * list through getHistoryAccountList, then rewrites both files whole. Each account is an
 * AccountInfoBean holding username, authtoken and logintime.
 */
package ga.ggaa.supersdk.tools;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HisSsoUtil {

    /** 历史账号文件名 */
    private static final String FILE_NAME_HISTORY_ACCOUNT = "hs.dat";
    /** 单点登录文件 */
    private static final String FILE_NAME_SSO = "sso.dat";

    /** SD卡 */
    private static final String SDCARD = Environment.getExternalStorageDirectory().getPath();
    /** 文件存放位置根路径 */
    private static final String ROOT_DIR = SDCARD + File.separator + "YuanZheng";

    /**
     * The account built by the latest SaveUserInfo call on this instance.
     */
    private AccountInfoBean ssoAccount;
    /**
     * While null, getHistoryAccountList will try to read hs.dat again; once set, the in-memory
     * list is used and the file is not reread.
     */
    private List<AccountInfoBean> historyAccountList = null;

    /**
     * The bean is created before the fields are read, so a missing key prints the exception and
     * returns a partly filled bean. Fields are read in the order username, logintime, authtoken;
     * for example, a missing logintime leaves only the username set. A null JSON object gives
     * null.
     */
    private AccountInfoBean accountJsonToAccountObj (JSONObject json){
        AccountInfoBean accountInfo = null;
        if(json != null){
            try {
                accountInfo = new AccountInfoBean();
                accountInfo.setUsername(json.getString("username"));
                accountInfo.setLogintime(json.getLong("logintime"));
                accountInfo.setAuthtoken(json.getString("authtoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return accountInfo;
    }

    /**
     * Returns null for a null bean or when a put throws JSONException; the history loop in
     * SaveUserInfo skips such entries.
     */
    private static JSONObject accountToJsonObject (AccountInfoBean accountInfo){
        JSONObject result = null;
        if(accountInfo == null){
            result = null;
        }else{
            result = new JSONObject();
            try {
                result.put("username", accountInfo.getUsername());
                result.put("authtoken", accountInfo.getAuthtoken());
                result.put("logintime", accountInfo.getLogintime());
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }


    /**
     * Returns null when the path is not an existing file, when the content is empty, or on any
     * read error. Lines are joined with no separator, and bytes are decoded with the platform
     * default charset.
     */
    private static String readFile(File file) {
        BufferedReader reader = null;
        StringBuffer sb = null;
        try {
            if (!file.isFile() || !file.exists()) {
                return null;
            }
            sb = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line = null;
            while((line = reader.readLine()) != null){
                sb.append(line);
            }
            if(!TextUtils.isEmpty(sb.toString())){
                return sb.toString();
            }else{
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally{
            if(reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * FileWriter truncates the file, so each call replaces its whole content. IO errors are
     * printed and not passed to the caller.
     */
    private static void writerFile(File file, String data) {
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            writer.write(data);
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if(writer != null){
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The history has to be loaded first, because the list is rewritten to hs.dat below; saving
     * without loading would overwrite earlier accounts. The username must be non-null, since
     * equals is called on it.
     */
    public void SaveUserInfo(String username, String token){
        //先读取历史账号文件，获取历史账号列表
        getHistoryAccountList();
        File rootFile = new File(ROOT_DIR);
        if(!rootFile.exists()){
            rootFile.mkdirs();
        }
        File ssoAccountFile = new File(rootFile, FILE_NAME_SSO);
        if(!ssoAccountFile.exists()){
            try {
                ssoAccountFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ssoAccount = new AccountInfoBean();
        ssoAccount.setAuthtoken(token);
        ssoAccount.setUsername(username);
        // logintime holds milliseconds since the epoch.
        ssoAccount.setLogintime(System.currentTimeMillis());

        writerFile(ssoAccountFile, accountToJsonObject(ssoAccount).toString());

        //写历史账号文件
        File hisAccountFile = new File(rootFile, FILE_NAME_HISTORY_ACCOUNT);
        if(!hisAccountFile.exists()){
            try {
                hisAccountFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An existing entry with the same username is removed and the new one is put at index 0.
        // For example, history [b, a, c] with a saved again becomes [a, b, c], and a carries the
        // new token and time.
        if(historyAccountList != null && historyAccountList.size() >0){
            Iterator<AccountInfoBean> iterator = historyAccountList.iterator();
            while(iterator.hasNext()){
                AccountInfoBean accountInfoBean = iterator.next();
                if(username.equals(accountInfoBean.getUsername())){
                    // The loop breaks right after the removal; calling next on the iterator after
                    // changing the list would throw ConcurrentModificationException.
                    historyAccountList.remove(accountInfoBean);
                    break;
                }
            }
            //历史账号中有数据
            historyAccountList.add(0, ssoAccount);
        }else{
            //历史账号中没有数据
            historyAccountList = new ArrayList<HisSsoUtil.AccountInfoBean>();
            historyAccountList.add(ssoAccount);
        }

        // The entire list is serialized again in order, and entries that fail conversion are left
        // out.
        JSONArray ja= new JSONArray();
        Iterator<AccountInfoBean> iterator = historyAccountList.iterator();
        while(iterator.hasNext()){
            AccountInfoBean accountInfoBean = iterator.next();
            JSONObject jo = accountToJsonObject(accountInfoBean);
            if(jo != null){
                ja.put(jo);
            }
        }
        String jaString = ja.toString();
        writerFile(hisAccountFile, jaString);
    }

    public void getHistoryAccountList() {
        // 如果内存中的账号列表为空，才去拿，否则说明已经拿过了。
        if (historyAccountList == null) {
            File hisFile = new File(ROOT_DIR, FILE_NAME_HISTORY_ACCOUNT);
            if (hisFile.exists()) {
                String historyAccount = readFile(hisFile);
                if (!TextUtils.isEmpty(historyAccount)) {
                    try {
                        // The list is assigned before the loop, so if a later element fails to
                        // parse, the accounts read before it stay in the list.
                        JSONArray historyAccountArray = new JSONArray(historyAccount);
                        historyAccountList = new ArrayList<HisSsoUtil.AccountInfoBean>();
                        for (int i = 0; i < historyAccountArray.length(); i++) {
                            AccountInfoBean tmpAccountInfo = accountJsonToAccountObj(historyAccountArray.getJSONObject(i));
                            historyAccountList.add(tmpAccountInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * A non-static inner class, so each instance is tied to a HisSsoUtil instance; that is why
     * accountJsonToAccountObj is an instance method.
     */
    class AccountInfoBean{
        private String username;
        private String authtoken;
        private long logintime;


        public String getAuthtoken() {
            return authtoken;
        }
        public long getLogintime() {
            return logintime;
        }
        public String getUsername() {
            return username;
        }
        public void setAuthtoken(String authtoken) {
            this.authtoken = authtoken;
        }
        public void setLogintime(long logintime) {
            this.logintime = logintime;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            return "AccountInfoBean [username=" + username + ", authtoken="
                    + authtoken + ", logintime=" + logintime + "]";
        }

    }
}
