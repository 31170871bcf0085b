/*
 * Keeps saved login accounts (username and password) in tb_logininfo of gameinfo.db and pairs them
 * with per-user game records held by a LoginGameDao. Saving and updating write to both stores, so
 * the account table and the login-game table are kept in step for each username. Each method opens
 * the database, runs one query or write and closes it again, so no connection is held between
 * calls.
 */
package com.obrario.newsdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrario.newsdk.bean.LoginGameInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.database.AccountDatabaseHelper;
import com.obrario.newsdk.pay.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class AccountDao
{
	private AccountDatabaseHelper dbHelper;
	
	private LoginGameDao loginGameDao;
	
	public AccountDao(Context context)
	{
		dbHelper = new AccountDatabaseHelper(context);
		
		loginGameDao = new LoginGameDao(context);
	}
	
	/**
	 * 通过用户名查找到user对象
	 * 
	 * @param username
	 *            用户名
	 * @return 找到的user
	 */
	public User findByUsername(String username)
	{
		User user = null;

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
		{
			// Only the first row matching the username is read; null comes back when no row
			// matches or the database is not open.
			Cursor cursor = db.query("tb_logininfo", new String[] { "password" }, "username=?", new String[] { username }, null, null, null);

			if (cursor.moveToNext())
			{
				String password = cursor.getString(0);

				user = new User();
				user.setUsername(username);
				user.setPassword(password);
			}

			cursor.close();
			db.close();
		}

		return user;
	}

	/**
	 * 获取本地账号
	 * 
	 * @return 账号列表
	 */
	public List<User> getAllAccounts()
	{
		List<User> list = null;

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
		{
			list = new ArrayList<User>();

			Cursor cursor = db.query("tb_logininfo", new String[] { "username", "password" }, null, null, null, null, null);
			while (cursor.moveToNext())
			{
				String username = cursor.getString(0);
				String password = cursor.getString(1);

				list.add(new User(username, password));
			}

			cursor.close();
			db.close();
		}

		// Joins in memory: each user takes the game name and login time from the first login-game
		// record with the same username, and users without a record keep those fields unset.
		List<LoginGameInfo> listInfos = loginGameDao.getAllLoginGames();
		if (list.size() > 0 && listInfos.size() > 0)
		{
			for (User u : list)
			{
				for (LoginGameInfo info : listInfos)
				{
					if (u.getUsername().equals(info.getUserName()))
					{
						u.setGamename(info.getGameName());
						u.setLogintime(info.getLoginTime());
						break;
					}
				}
			}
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
		// An existing username takes the update path, which also refreshes the login-game record;
		// a new one is inserted here and then saved to the login-game store, so both branches
		// write to both tables.
		if (findByUsername(user.getUsername()) != null)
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

				db.insert("tb_logininfo", null, values);
				db.close();
			}
			
			loginGameDao.save(user);
		}
	}

	/**
	 * 取最近保存的用户
	 * 
	 * @return 找到的user
	 */
	public User findLatest()
	{
		User user = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
		{
			// The highest _id is the last inserted row, so an account whose password was later
			// updated does not move to the front.
			Cursor cursor = db.query("tb_logininfo", new String[] { "username", "password" }, null, null, null, null, "_id DESC", "1");
			if (cursor.moveToNext())
			{
				String username = cursor.getString(0);
				String password = cursor.getString(1);

				user = new User();
				user.setUsername(username);
				user.setPassword(password);
			}

			cursor.close();
			db.close();
		}

		return user;
	}

	public void update(User user)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
		{
			ContentValues values = new ContentValues();
			values.put("password", user.getPassword());
			// Every row with this username gets the new password; the username is the key and is
			// not changed.
			db.update("tb_logininfo", values, "username=?", new String[] { user.getUsername() });
			LogUtil2.log("AccountDao", values.toString());
			db.close();
		}
		
		loginGameDao.update(user);
	}
	
	public User findLastLogin()
	{
		// Prefers the user with the latest login-game record; when that record's username has no
		// account row, the result is null rather than the fallback, and findLatest is used only
		// when no login-game record exists.
		LoginGameInfo info = loginGameDao.findLatest();
		if (info != null)
		{
			User user = findByUsername(info.getUserName());
			return user;
		}
		else
		{
			return findLatest();
		}
	}
}
