/*
 * Holds one daily push: title, message, extra text, and a time of day as hour, minute and second.
 * isLaterThan orders items for sorting and for choosing the next alarm, isEqual detects
 * duplicates, and hashCode supplies the alarm request code.
 */
package com.fenbetra.mbzj;

public class PushDataItem
{
	private String title;
	private String msg;
	private String ext;
	private int hour;
	private int minute;
	private int second;
	
	public String getExt() {
		return ext;
	}

	public int getHour()
	{
		return hour;
	}

	public int getMinute()
	{
		return minute;
	}

	public String getMsg()
	{
		return msg;
	}

	public int getSecond()
	{
		return second;
	}

	public String getTitle()
	{
		return title;
	}
	
	@Override
	public int hashCode() {
		
		// Built from title, msg and the three time parts, so the same text at different times
		// gives different request codes.
		String str = new StringBuilder("").append( title ).append( msg ).append( msg ).append( hour ).append( minute ).append( second ).toString();
		return str.hashCode();
	}
	
	public boolean isEqual( PushDataItem o )
	{
		// All six fields must match. This item's strings are dereferenced, so they must be set.
		if( title.equals( o.getTitle()) && msg.equals( o.getMsg() ) && ext.equals( o.getExt() ) 
				&& hour == o.getHour() && minute == o.getMinute() && second == o.getSecond() )
			return true;
		
		return false;
	}

	/**
	 * Tests whether this item is strictly later by time of day, comparing hour, then minute, then
	 * second, so an equal time gives false. Example: 08:30:00 against 08:29:59 has equal hours and
	 * 30 > 29 minutes, so the result is true.
	 */
	public boolean isLaterThan( int hor, int min, int sec )
	{
		//自身比参数时间晚
		if( getHour() > hor 
				|| (getHour() == hor && getMinute() > min)
				|| ( getHour() == hor && getMinute() == min && getSecond() > sec )	)
		{
			return true;
		}
		return false;
	}
	
	public boolean isLaterThan( PushDataItem A )
	{
		//自身比A晚
		if( getHour() > A.getHour() 
				|| (getHour() == A.getHour() && getMinute() > A.getMinute())
				|| ( getHour() == A.getHour() && getMinute() == A.getMinute() && getSecond() > A.getSecond() )	)
		{
			return true;
		}
		return false;
	}
	
	public boolean isTimeEqual( int hor, int min, int sec )
	{
		if( hour == hor && minute == min && second == sec )
			return true;
		return false;
	}
	
	public void setExt( String str )
	{
		ext = str;
	}
	
	public void setHour( int h )
	{
		hour = h;
	}
	
	public void setMinute( int m )
	{
		minute = m;
	}
	
	public void setMsg( String str )
	{
		msg = str;
	}
	
	public void setSecond( int s )
	{
		second = s;
	}
	
	public void setTitle( String str )
	{
		title = str;
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append( title ).append( " " )
				.append( msg ).append( " - " )
				.append( hour ).append( ":" )
				.append( minute ).append( ":" )
				.append( second )
				.toString();
	}
}
