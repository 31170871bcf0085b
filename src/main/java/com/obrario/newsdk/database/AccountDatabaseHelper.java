/*
 * Opens gameinfo.db at version 1 and creates the account table on first use.
 */
package com.obrario.newsdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 账号数据库
 * 
 */
public class AccountDatabaseHelper extends SQLiteOpenHelper
{
	public AccountDatabaseHelper(Context context)
	{
		// The wrapper context makes the helper locate and open the file through
		// AccountDatabaseContext.
		super(new AccountDatabaseContext(context), "gameinfo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{

		// 保存本地登录的账号
		db.execSQL("create table tb_logininfo (_id integer primary key autoincrement,username varchar(20) not null,password varchar(20) not null)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}
}
