/*
 * Fills the login form from the saved account the user taps in the account popup list, then closes
 * the popup.
 */
package com.obrario.newsdk.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obrario.newsdk.bean.User;

class CommonLoginAccountItemClickListener implements AdapterView.OnItemClickListener {

    final CommonLoginActivity activity;

    CommonLoginAccountItemClickListener(CommonLoginActivity commonLoginActivity) {
        this.activity=commonLoginActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter must hold User objects; anything else makes this cast throw
        // ClassCastException.
        User user = (User) parent.getItemAtPosition(position);
        activity.usernameEdit.setText(user.getUsername());
        // Placing the cursor after the last character of the filled name lets typing continue at
        // its end.
        activity.usernameEdit.setSelection(user.getUsername().length());
        activity.passwordEdit.setText(user.getPassword());
        activity.accountPopup.dismiss();
    }
}
