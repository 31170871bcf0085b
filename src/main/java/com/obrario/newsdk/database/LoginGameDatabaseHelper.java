/*
 * Opens logingame.db at version 1, creating the login-game and message tables on first use;
 * LoginGameDao and ReadMsgDao each build their own instance.
 */
package com.obrario.newsdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginGameDatabaseHelper extends SQLiteOpenHelper
{
	public LoginGameDatabaseHelper(Context context)
	{
		super(new LoginGameDatabaseContext(context), "logingame.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// 保存登录游戏记录及已读消息
		db.execSQL("create table tb_logingame (_id integer primary key autoincrement,username varchar(20) not null,password varchar(20) not null,gamename varchar(20) not null,logintime varchar(20) not null)");
		// onCreate runs only for a new database file, so a table added here does not appear in a
		// file that already exists at version 1.
		db.execSQL("create table tb_readMsg (_id integer primary key autoincrement,msgId varchar(20) not null,deleteMsgId varchar(20) not null)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}
}
