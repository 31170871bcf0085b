package com.obrario.newsdk.interf;

public interface LoginCallback {
    /**
     * Receives the logged-in user's name, user id and session id.
     */
    public void loginSuccess(String username, String userid, String sessionid);
    public void loginFailed();
}
