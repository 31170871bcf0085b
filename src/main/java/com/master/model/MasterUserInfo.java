/*
 * Mutable, serializable holder for an account's login result and game role: token, ids, profile
 * fields and zone. Each field is null until its setter runs, and no getter substitutes a default.
 * GameActivity reads the token, user, passport, nickname, zone and extra info after login, while
 * pay sets only roleId on a new instance.
 */
package com.master.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class MasterUserInfo implements Serializable {

	/**
	 * Java serialization checks this id against the stored one when reading, so changing it
	 * rejects forms written earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String accessToken;
	private String userId;
	private String passportId;
	private String userName;
	private String email;
	private String mobile;
	private String avatar;
	private String nickName;
	private String extraInfo;
	/**
	 * The role and zone fields below describe a game character rather than the account.
	 */
	private String roleId;
	private String gameGrade;
	private String zoneId;
	private String zoneName;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassportId() {
		return passportId;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getGameGrade() {
		return gameGrade;
	}

	public void setGameGrade(String gameGrade) {
		this.gameGrade = gameGrade;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
}
