/*
 * Persists daily push items in a private SharedPreferences file and keeps lists of them sorted by
 * time of day. Each item is a JSON string stored under a decimal key "0", "1" and so on, and
 * K_SIZE holds the last key used. PushService reads the list, adds items with newItem, saves new
 * ones with saveItem and passes the sorted list to getNextItem.
 */
package com.fenbetra.mbzj;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDataItemMng
{
	private static final String K_SPKEY = "fenbetra_push";				//当前文件保存的key
	public static final String K_SIZE = "size";						//存储中的key，最后一条push的序号
	public static final String K_TITLE = "title";					//json中存在的key，push标题
	public static final String K_MSG = "msg";						//json中存在的key，push消息内容
	public static final String K_EXT = "ext";						//json中存在的key，push扩展字段
	public static final String K_HOUR = "hour";						//json中存在的key，push触发时刻
	public static final String K_MINUTE = "minute";					//json中存在的key，push触发分钟
	public static final String K_SECOND = "second";					//json中存在的key，push触发秒
	private SharedPreferences shared_preference = null;
	
	//根据时间从小到大排序
	private static class SortByTime implements Comparator<PushDataItem>
	{
		/**
		 * Equal times give 0, and Collections.sort is stable, so such items keep their prior
		 * order.
		 */
		@Override
		public int compare(PushDataItem item1, PushDataItem item2)
		{
			if( item1.isLaterThan( item2 ) )
				return 1;
			return item2.isLaterThan( item1 ) ? -1 : 0;
		}
	}
	
	public PushDataItemMng( Service service )
	{
		shared_preference = service.getSharedPreferences( K_SPKEY, Context.MODE_PRIVATE );
	}
	
	/**
	 * Returns "0" when nothing has been saved, otherwise the last key plus one. Example: K_SIZE
	 * "2" gives "3".
	 */
	private String nextKey()
	{
		String curKey = read( K_SIZE );
		if( curKey == null )
		{
			return "0";
		}
		else
		{
			int max = Integer.valueOf( curKey );
			return String.valueOf( max + 1 );
		}
	}
	
	private String read( String key )
	{
		return shared_preference.getString( key, null );
	}
	
	private void updateKey( String newMax )
	{
		try {
			write( K_SIZE, newMax );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void write( String key, String value )
	{
		shared_preference.edit().putString( key, value ).commit();
	}
	
	public void clear()
	{
		// Removes every item and K_SIZE as well, so numbering restarts at "0".
		shared_preference.edit().clear().commit();
	}
	
	//从列表中读取出下一个最近时间
	public PushDataItem getNextItem( ArrayList<PushDataItem> list )
	{
		PushDataItem nextItem = null;
		
		if( list.size() > 0 )
		{
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis( System.currentTimeMillis() );
			int curHour = c.get(Calendar.HOUR_OF_DAY) ;
			int curMinute = c.get( Calendar.MINUTE );
			int curSecond = c.get( Calendar.SECOND );
			
			//找到比当前时间大的时间列表
			for( PushDataItem item : list )
			{
				// The list must already be sorted ascending, as readItems and newItem leave it, so
				// the first item strictly after now is the nearest one. An empty list gives null.
				if( item.isLaterThan(curHour, curMinute, curSecond) )
				{
					nextItem = item;
					break;
				}
			}
			
			//没找到，说明都比他小，那就找出最小的
			if( nextItem == null )
			{
				// All items are at or before now, so the earliest one fires next, tomorrow.
				// Example: items at 08:00 and 20:00, checked at 21:00, give 08:00.
				nextItem = list.get( 0 );
			}
			
		}
		return nextItem;
	}

	/**
	 * 插入新的消息push
	 * */
	public boolean newItem( ArrayList<PushDataItem> list, PushDataItem item )
	{
		//检测重复
		boolean isRepeat = false;
		for( PushDataItem o : list )
		{
			if( o.isEqual( item ) )
			{
				isRepeat = true;
				break;
			}
		}
		
		// A duplicate leaves the list unchanged. A new item is added and the list is re-sorted but
		// not saved; the caller saves it with saveItem.
		if( !isRepeat ) 
		{
			list.add( item );
			Collections.sort( list, new SortByTime() );
			return true;
		}
		
		return false;
	}
	
	/**
	 * 从本地读取所有的push消息并返回
	 * */
	public  ArrayList<PushDataItem> readItems()
	{
		ArrayList<PushDataItem> list = new ArrayList<PushDataItem>();
		try 
		{
			int size = Integer.valueOf( nextKey() );
			// The loop runs up to nextKey, one past the last key. That read, like any missing key,
			// returns null and is skipped. Example: K_SIZE "2" reads keys 0 to 3.
			for( int i = 0; i <= size; i++ )
			{
				String str = read( String.valueOf( i ) );
				if( str == null )	continue;
				JSONObject json = new JSONObject(str);
				
				PushDataItem item = new PushDataItem();
				item.setTitle( json.optString( K_TITLE ) );
				item.setMsg( json.optString( K_MSG ) );
				item.setExt( json.optString( K_EXT ) );
				item.setHour( json.optInt( K_HOUR ) );
				item.setMinute( json.optInt( K_MINUTE ) );
				item.setSecond( json.optInt( K_SECOND ) );
				
				list.add( item );
			}
		} 
		catch (Exception e) 
		{
			// An exception ends the loop but keeps the items already read, which are still sorted
			// below.
			e.printStackTrace();
		}
		
		Collections.sort( list, new SortByTime() );
		return list;
	}
	
	/**
	 * 存储push消息到本地
	 * */
	public void saveItem( PushDataItem item )
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put( K_TITLE, item.getTitle() );
			json.put( K_MSG, item.getMsg() );
			json.put( K_EXT, item.getExt() );
			json.put( K_HOUR, item.getHour() );
			json.put( K_MINUTE, item.getMinute() );
			json.put( K_SECOND, item.getSecond() );
			String key = nextKey();
			write( key, json.toString() );
			updateKey( key );
		}
		catch( JSONException je ) 
		{
			je.printStackTrace();
		}
	}
}
