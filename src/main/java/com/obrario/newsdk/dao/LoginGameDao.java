/*
 * Records, per username, the game last logged into and when, in tb_logingame of logingame.db. save
 * inserts a row for a new username or hands over to update, which rewrites password, game name and
 * time; both stamp the current time in milliseconds as text. findLatest reads that time back to
 * pick the most recent login, and AccountDao uses these rows to fill game details into its
 * accounts.
 */
package com.obrario.newsdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrario.newsdk.bean.LoginGameInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.database.LoginGameDatabaseHelper;
import com.obrario.newsdk.pay.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class LoginGameDao
{
	private LoginGameDatabaseHelper dbHelper;

	public LoginGameDao(Context context)
	{
		dbHelper = new LoginGameDatabaseHelper(context);
	}

	/**
	 * 获取登录游戏列表
	 * 
	 * @return 登录游戏列表
	 */
	public List<LoginGameInfo> getAllLoginGames()
	{
		List<LoginGameInfo> list = null;

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
		{
			list = new ArrayList<LoginGameInfo>();

			Cursor cursor = db.query("tb_logingame", new String[] { "username", "gamename", "logintime" }, null, null, null, null, null);
			while (cursor.moveToNext())
			{
				String username = cursor.getString(0);
				String gamename = cursor.getString(1);
				String logintime = cursor.getString(2);

				list.add(new LoginGameInfo(username, gamename, logintime));
			}

			cursor.close();
			db.close();
		}

		return list;
	}

	/**
	 *存或更新账号信息
	 * 
	 * @param user 账号信息
	 */
	public void save(User user)
	{
		// Keeps one row per username as long as every write comes through this method.
		if (exists(user.getUsername()))
		{
			update(user);
		}
		else
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db.isOpen())
			{
				ContentValues values = new ContentValues();
				values.put("username", user.getUsername());
				values.put("password", user.getPassword());
				values.put("gamename", user.getGamename());
				// All columns of the table are not null, so username, password and game name must
				// be non-null for the insert to store a row.
				values.put("logintime", String.valueOf(System.currentTimeMillis()));

				db.insert("tb_logingame", null, values);
				db.close();
			}
		}
	}

	/**
	 * 该用户是否登录过游戏
	 * 
	 * @param username
	 *            用户名
	 * @return true为有登录记录
	 */
	public boolean exists(String username)
	{
		boolean isExist = false;

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
		{
			Cursor cursor = db.query("tb_logingame", new String[] { "password" }, "username=?", new String[] { username }, null, null, null);

			// True when at least one row matches; the password column is selected only so the
			// query has a column to return.
			isExist = cursor.moveToNext();

			cursor.close();
			db.close();
		}

		return isExist;
	}

	/**
	 * 获取用户最近一次登录的游戏
	 * 
	 * @return 游戏信息
	 */
	public LoginGameInfo findLatest()
	{
		LoginGameInfo info = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
		{
			// Ordering is on the text column, so it follows numeric order only while the
			// millisecond strings have the same number of digits, e.g. "999" sorts above "1000".
			Cursor cursor = db.query("tb_logingame", new String[] { "username", "gamename", "logintime" }, null, null, null, null, "logintime DESC", "1");
			if (cursor.moveToNext())
			{
				String username = cursor.getString(0);
				String gamename = cursor.getString(1);
				String logintime = cursor.getString(2);

				info = new LoginGameInfo(username, gamename, logintime);
			}

			cursor.close();
			db.close();
		}

		return info;
	}

	public void update(User user)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
		{
			ContentValues values = new ContentValues();
			values.put("password", user.getPassword());
			values.put("gamename", user.getGamename());
			// Refreshing the time on each save is what puts the most recently saved user first in
			// findLatest.
			values.put("logintime", String.valueOf(System.currentTimeMillis()));
			
			db.update("tb_logingame", values, "username=?", new String[] { user.getUsername() });
			LogUtil2.log("LoginGameDao", values.toString());
			db.close();
		}
	}
}
