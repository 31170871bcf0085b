/*
 * Wraps a Context so that SQLiteOpenHelper resolves the account database file through
 * getDatabasePath here, which makes sure the database directory and an empty file exist before
 * SQLite opens it. Both open overrides route through that path.
 */
package com.obrario.newsdk.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 账号数据库的上下文
 * 
 */
public class AccountDatabaseContext extends ContextWrapper
{

	public AccountDatabaseContext(Context base)
	{
		super(base);
	}

	@Override
	public File getDatabasePath(String name)
	{
		boolean isSuccess = true;
		File realDatabasePath = null;

		// 判断sd卡是否存在
		boolean sdExist = android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		// When external storage is not mounted, nothing is created and the wrapped context's
		// default path is returned.
		if (!sdExist)
		{
			Log.e("AccountDataBaseContext", "SD卡不存在，请加载SD卡");
			isSuccess = false;
		}
		else
		{
			// 路径判断：应用私有的数据库目录，其他应用读不到
			File dirPath = super.getDatabasePath(name).getParentFile();
			if (!dirPath.exists())
			{
				dirPath.mkdirs();
			}

			realDatabasePath = new File(dirPath, name);
			if (!realDatabasePath.exists())
			{
				try
				{
					// An empty file is fine for SQLite, which treats it as a new database; if
					// creation fails or throws, the wrapped context's default path is used
					// instead.
					isSuccess = realDatabasePath.createNewFile();
				}
				catch (IOException e)
				{
					isSuccess = false;
					e.printStackTrace();
				}
			}
		}

		return isSuccess ? realDatabasePath : super.getDatabasePath(name);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory)
	{
		// The mode and factory arguments are not passed on; the file opens with a null cursor
		// factory.
		SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
		return result;
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler)
	{
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
	}
}
