/*
 * Stores, in tb_readMsg of logingame.db, a pairing from a message id to a second id, with calls to
 * insert a pairing, look it up and delete it.
 */
package com.obrario.newsdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrario.newsdk.database.LoginGameDatabaseHelper;

public class ReadMsgDao
{
	private LoginGameDatabaseHelper dbHelper;
	
	public ReadMsgDao(Context context)
	{
		dbHelper = new LoginGameDatabaseHelper(context);
	}
	
	/**
	 * 删除消息
	 */
	public void deleteReadMsg(String msgId)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
		{
			db.delete("tb_readMsg", "msgId=?", new String[] { msgId });
			db.close();
		}
	}
	
	/**
	 * 保存已读消息
	 */
	public void saveReadMsg(String msgId, String deleteMsgId)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
		{
			ContentValues values = new ContentValues();
			values.put("msgId", msgId);
			values.put("deleteMsgId", deleteMsgId);
			
			// No check for an existing msgId is made, so saving the same id twice leaves two rows.
			db.insert("tb_readMsg", null, values);
			db.close();
		}
	}
	
	public String findDeletedMsgId(String msgId)
	{
		String deleteMsgId = null;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen())
		{
			Cursor cursor = db.query("tb_readMsg", new String[] { "deleteMsgId" }, "msgId=?", new String[] { msgId }, null, null, null);
			// Only the first matching row is read; null is returned when none matches or the
			// database is not open.
			if (cursor.moveToNext())
			{
				deleteMsgId = cursor.getString(0);
			}
			
			cursor.close();
			db.close();
		}
		
		return deleteMsgId;
	}
}
