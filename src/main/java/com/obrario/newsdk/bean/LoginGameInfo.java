/*
 * Holds a user name, game name and login time as three strings. It has an empty constructor for
 * filling through setters, a constructor that takes all three, and a toString that prints every
 * field.
 */
package com.obrario.newsdk.bean;

public class LoginGameInfo {
	private String userName;
	private String gameName;
	private String loginTime;

	public LoginGameInfo() {
		super();
	}

	/**
	 * Values are stored as given; nulls are accepted, and toString prints them as null.
	 */
	public LoginGameInfo(String userName, String gameName, String loginTime) {
		super();
		this.userName = userName;
		this.gameName = gameName;
		this.loginTime = loginTime;
	}

	public String getGameName() {
		return gameName;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public String getUserName() {
		return userName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		return "LoginGameInfo [userName=" + userName + ", gameName=" + gameName
				+ ", loginTime=" + loginTime + "]";
	}

}
