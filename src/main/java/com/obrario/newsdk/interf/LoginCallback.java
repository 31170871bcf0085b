package com.obrario.newsdk.interf;

public interface LoginCallback {
    /**
     * Receives the logged-in user's id, account name and token.
     */
    public void loginSuccess(String userId, String accountName, String token);
    public void loginFailed();
}
