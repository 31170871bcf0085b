/*
 * A serializable holder for a login or account response. It carries status and message, an access
 * token with its type and two expiry values, a refresh token with its own two expiry values, and
 * user profile fields. Every field is set through a plain setter with no checks, and the long
 * fields stay 0 when never set. toString prints every field except platformId and extraInfo.
 */
package com.master.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class MasterGotUserInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String status;
	private String msg;
	private String accessToken;
	private String tokenType;
	/**
	 * expires and expiresIn are stored independently; nothing here derives one from the other or
	 * checks that they agree.
	 */
	private long expires;
	private long expiresIn;
	private String refreshToken;
	/**
	 * The refresh-token pair behaves like the access-token pair: two separate longs, each set only
	 * by its own setter.
	 */
	private long refreshTokenExpires;
	private long refreshTokenExpiresIn;
	private String id;
	private String passportId;
	private String userName;
	private String platformId;
	private String email;
	private String mobile;
	private String avatar;
	private String nickName;
	/**
	 * extraInfo is carried with getter and setter only and never appears in toString.
	 */
	private String extraInfo;

	public String getAccessToken() {
		return accessToken;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getEmail() {
		return email;
	}

	public long getExpires() {
		return expires;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public String getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMsg() {
		return msg;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPassportId() {
		return passportId;
	}

	public String getPlatformId() {
		return platformId;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public long getRefreshTokenExpires() {
		return refreshTokenExpires;
	}

	public long getRefreshTokenExpiresIn() {
		return refreshTokenExpiresIn;
	}

	public String getStatus() {
		return status;
	}

	public String getTokenType() {
		return tokenType;
	}

	public String getUserName() {
		return userName;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExpires(long expires) {
		this.expires = expires;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPassportId(String passportId) {
		this.passportId = passportId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setRefreshTokenExpires(long refreshTokenExpires) {
		this.refreshTokenExpires = refreshTokenExpires;
	}

	public void setRefreshTokenExpiresIn(long refreshTokenExpiresIn) {
		this.refreshTokenExpiresIn = refreshTokenExpiresIn;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Each field is printed as name:value on its own line, with a trailing newline after nickName.
	 */
	@Override
	public String toString() {
		return "status:"+status+"\nmsg:"+msg
				+"\naccessToken:"+accessToken+"\ntokenType:"
				+tokenType+"\nexpires:"+expires+"\nexpiresIn:"+expiresIn+"\nrefreshToken:"+refreshToken
				+"\nrefreshTokenExpires:"+refreshTokenExpires+"\nrefreshTokenExpiresIn:"+refreshTokenExpiresIn
				+"\nid:"+id+"\npassportId:"+passportId+"\nuserName:"+userName
				+"\nemail:"+email+"\nmobile:"+mobile+"\navatar:"
				+avatar+"\nnickName:"+nickName+"\n";
	}

}
