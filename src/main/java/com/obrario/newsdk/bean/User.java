package com.obrario.newsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Account record (username, password, game name, login time) that travels through a Parcel. The
 * fields are written and read in that fixed order.
 */
public class User implements Parcelable {
	private String username;
	private String password;
	private String gamename;
	private String logintime;

	public User() {
	}

	public User(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getGamename() {
		return gamename;
	}

	public String getLogintime() {
		return logintime;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setGamename(String gamename) {
		this.gamename = gamename;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
		dest.writeString(password);
		dest.writeString(gamename);
		dest.writeString(logintime);
	}

	public static final Creator<User> CREATOR = new Creator<User>() {
		@Override
		public User createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the first string read becomes username
			// and the second becomes password. This matches the order in writeToParcel.
			User user = new User(in.readString(), in.readString());
			user.gamename = in.readString();
			user.logintime = in.readString();
			return user;
		}

		@Override
		public User[] newArray(int size) {
			return new User[size];
		}
	};
}
