/*
 * Sticky started service that keeps local push alarms scheduled with AlarmManager.
 * SERVICE_ACTION_PUSH_ADD stores a daily item and reschedules, SERVICE_ACTION_PUSH_ADD_ONETIME
 * sets one alarm after a delay, SERVICE_ACTION_PUSH reschedules from storage, and
 * SERVICE_ACTION_PUSH_CLEAR wipes storage and cancels the recorded alarms. Alarms broadcast the
 * RECEIVER actions to PushBroadcastReceiver, which reaches this service through the static
 * instance to post the notification.
 */
package com.fenbetra.mbzj;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("NewApi")
public class PushService extends Service
{
	public static final String SERVICE_ACTION_PUSH = "com.service.fenbetra.push";
	public static final String SERVICE_ACTION_PUSH_ADD = "com.service.fenbetra.push.add";
	public static final String SERVICE_ACTION_PUSH_ADD_ONETIME = "com.service.fenbetra.push.add.onetime";
	public static final String SERVICE_ACTION_PUSH_CLEAR = "com.service.fenbetra.push.clear";
	public static final String RECEIVER_ACTION_PUSH = "com.receiver.fenbetra.action.push";
	public static final String RECEIVER_ACTION_PUSH_ADD_ONETIME = "com.receiver.fenbetra.action.push.onetime";
	
	private PushDataItemMng mMng = null;
	/**
	 * Set in onCreate; getInstance returns null until then.
	 */
	private static PushService mInstance = null;
    
    public static PushService getInstance()
    {
    	return mInstance;
    }
    
	/**
	 * Schedules the nearest item, and each item set for the same time of day; each firing restarts
	 * the service, which schedules the next one.
	 */
	private void fireNextPush( ArrayList<PushDataItem> list )
	{
		//从列表中取出下一个最近的push时间
		PushDataItem item = mMng.getNextItem( list );
		
		//触发拉起程序push
		if( item == null )
		{
			return;
		}
		else
		{
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis( System.currentTimeMillis() );
			c.set(Calendar.HOUR_OF_DAY, item.getHour());
			c.set(Calendar.MINUTE, item.getMinute());
			c.set(Calendar.SECOND, item.getSecond());
			
			// The Calendar keeps today's date and the current milliseconds. A time at most one
			// second ahead counts as passed and moves to the next day. Example: an item at
			// 08:00:00 checked at 09:15 gives 08:00:00 tomorrow.
			if( c.getTimeInMillis() <= System.currentTimeMillis() + 1000 )
			{
				//比当前时间还小，那直接拖到明天
				c.add( Calendar.DATE, 1 );
			}
			
			long time = c.getTimeInMillis();
			
			Intent intent = new Intent();
			intent.setAction(RECEIVER_ACTION_PUSH);
			intent.putExtra( PushDataItemMng.K_TITLE, item.getTitle() );
			intent.putExtra( PushDataItemMng.K_MSG, item.getMsg() );
			intent.putExtra( PushDataItemMng.K_EXT, item.getExt() );
			
			//每个item生成一个唯一ID，用来同时激发多个push
			int request_code = item.hashCode();
			
			// The request code comes from the item's hashCode, so items that differ in text or
			// time get separate PendingIntents and alarms. Rescheduling the same item reuses its
			// PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras.
			PendingIntent sender = PendingIntent.getBroadcast( this, request_code, intent, PendingIntent.FLAG_UPDATE_CURRENT );
			// Recorded so that SERVICE_ACTION_PUSH_CLEAR can cancel it; the list grows with each
			// scheduling.
			sentIntents.add( sender );
			
			AlarmManager am = (AlarmManager)getSystemService( ALARM_SERVICE );
			am.cancel(sender);
			
			Log.i("fireNextPush", "fireNextPush,now time:" + System.currentTimeMillis() + ",next time:" + time);
			
			// From KitKat on, set may be deferred by the system, so setExact keeps the alarm on
			// time.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
			{
				am.setExact(AlarmManager.RTC_WAKEUP, time, sender);
			}
			else 
			{
				am.set( AlarmManager.RTC_WAKEUP, time, sender );
			}
			
			// Other items at the same time of day as the chosen one are scheduled by recursion.
			// Each level drops one item, so it ends at an empty list. Example: three items at
			// 20:00 give three alarms, then a fourth call that returns.
			ArrayList<PushDataItem> sameTime = new ArrayList<PushDataItem>();
			for( PushDataItem o : list )
				if( o != item && o.isTimeEqual( item.getHour(), item.getMinute(), item.getSecond() ) ) sameTime.add( o );
			fireNextPush( sameTime );
		}
	}
	
	private void firePush( String title, String msg, String ext, int delayTime)
	{
		Calendar c = Calendar.getInstance();
		
		// The delay is in seconds and is multiplied as a long, so a large delay does not overflow
		// int. Example: 90 gives now + 90000 ms.
		c.setTimeInMillis( System.currentTimeMillis() + delayTime * 1000L );
		
		long time = c.getTimeInMillis();
		
		Intent intent = new Intent();
		intent.setAction( RECEIVER_ACTION_PUSH_ADD_ONETIME );
		intent.putExtra( PushDataItemMng.K_TITLE, title );
		intent.putExtra( PushDataItemMng.K_MSG, msg );
		intent.putExtra( PushDataItemMng.K_EXT, ext );
		
	
		AlarmManager am = (AlarmManager)getSystemService( ALARM_SERVICE );
		// The request code mixes the text with the fire time in seconds, so the same text at
		// different seconds gets separate alarms. FLAG_CANCEL_CURRENT replaces any PendingIntent
		// with the same code.
		PendingIntent sender = PendingIntent.getBroadcast( this, hashCode( title, msg, ext, time ), intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		sentIntents.add( sender );
		
		am.cancel( sender );
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
		{
			am.setExact(AlarmManager.RTC_WAKEUP, time, sender);
		}
		else 
		{
			am.set( AlarmManager.RTC_WAKEUP, time, sender );
		}
	}
	
	private int hashCode( String title, String msg, String ext, long time )
	{
		//时间转成s
		String str = new StringBuilder("").append( title ).append( msg ).append( ext ).append( time / 1000 ).toString();
		
		return str.hashCode();
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		mInstance = this;
		mMng = new PushDataItemMng( this );
	}
	   
	ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

	    super.onStartCommand(intent, START_STICKY, startId);
	    // A null intent means the system restarted this sticky service after its process was
	    // killed, so the alarms are rebuilt from storage.
	    if( intent == null )
	    {
	    	fireNextPush( mMng.readItems() );
		    return START_STICKY;
	    }
	    
	    if( intent.getAction() == null )
	    	return START_STICKY;
	    
	    if( intent.getAction().equals( SERVICE_ACTION_PUSH_ADD ) )
	    {
	    	PushDataItem item = new PushDataItem();
	    	item.setTitle( intent.getStringExtra( PushDataItemMng.K_TITLE ) );
	    	item.setMsg( intent.getStringExtra( PushDataItemMng.K_MSG ) );
	    	// A missing ext is kept as "", as it reads back from storage, so a repeated add matches.
	    	item.setExt( intent.hasExtra( PushDataItemMng.K_EXT ) ? intent.getStringExtra( PushDataItemMng.K_EXT ) : "" );
	    	// Hour, minute and second arrive as decimal string extras; a missing or non-numeric
	    	// one throws NumberFormatException.
	    	item.setHour( Integer.parseInt( intent.getStringExtra( PushDataItemMng.K_HOUR ) ) );
	    	item.setMinute( Integer.parseInt( intent.getStringExtra( PushDataItemMng.K_MINUTE ) ) );
	    	item.setSecond( Integer.parseInt( intent.getStringExtra( PushDataItemMng.K_SECOND ) ) );
	    	
	    	ArrayList<PushDataItem> list = mMng.readItems();
	    	boolean newItem = mMng.newItem( list, item );
	    	//新的，保存下来
	    	if( newItem )
	    	{
	    		mMng.saveItem( item );
	    	}
	    	
	    	//无论新的还是旧的，都要重新计算定时
	    	fireNextPush( list );
	    }
	    else if( intent.getAction().equals( SERVICE_ACTION_PUSH_ADD_ONETIME ) )
	    {
	    	String title = intent.getStringExtra( PushDataItemMng.K_TITLE );
	    	String msg = intent.getStringExtra( PushDataItemMng.K_MSG );
	    	String ext = intent.getStringExtra( PushDataItemMng.K_EXT );
	    	String delaySecond_str = intent.getStringExtra( "delaySecond" );
	    	int delaySecond = Integer.parseInt( delaySecond_str );
	    	
	    	firePush( title, msg, ext, delaySecond );
	    }
	    else if( intent.getAction().equals( SERVICE_ACTION_PUSH ) )
	    {
	    	fireNextPush( mMng.readItems() );
	    }
	    else if( intent.getAction().equals( SERVICE_ACTION_PUSH_CLEAR ) ) 
	    {
	    	System.out.println("pushNotification:SERVICE_ACTION_PUSH_CLEAR" );
			//清空管理器里的所有闹钟
			mMng.clear();
			// Only the PendingIntents this instance recorded in sentIntents are cancelled.
			for( int i = 0; i < sentIntents.size(); i++ )
			{
				System.out.println("pushNotification:cancel AlarmManager");
				AlarmManager am = (AlarmManager)getSystemService( ALARM_SERVICE );
				am.cancel( sentIntents.get( i ) );
			}
			sentIntents.clear();
	    }
	    return START_STICKY;
    }

	/**
	 * Posts a local notification with the given title and message through XGPushManager; the
	 * receiver calls this when an alarm fires.
	 */
	public void pushNotification( String title, String msg, String ext  )
	{
		System.out.println("pushNotification in pushservice:" + title + ",msg:" + msg);
		XGLocalMessage localMsg = new XGLocalMessage();
		localMsg.setType(1);
		localMsg.setTitle( title );
		localMsg.setContent(msg);
		XGPushManager.addLocalNotification( this, localMsg );
	}
	
}
