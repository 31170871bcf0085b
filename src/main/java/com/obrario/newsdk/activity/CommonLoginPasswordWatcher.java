/*
 * Keeps the login activity's password field in step with the watched text. After each change it
 * looks the whole text up as a username in userDao and fills in that user's stored password. It
 * clears the field when the text is empty or no user matches.
 */
package com.obrario.newsdk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.pay.LogUtil2;

class CommonLoginPasswordWatcher implements TextWatcher {
    final CommonLoginActivity activity;

    CommonLoginPasswordWatcher(CommonLoginActivity commonLoginActivity) {
        this.activity=commonLoginActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtil2.log("CommonLoginActivity", "---" + s);
        // Empty text skips the lookup; for example, deleting the last character clears the
        // password.
        if (TextUtils.isEmpty(s)) {
            activity.passwordEdit.setText("");
        } else {
            // The lookup runs after every edit, so typing "ab" queries "a" and then "ab".
            User user = activity.userDao.findByUsername(s.toString());
            if (user != null) {
                activity.passwordEdit.setText(user.getPassword());
            } else {
                activity.passwordEdit.setText("");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
